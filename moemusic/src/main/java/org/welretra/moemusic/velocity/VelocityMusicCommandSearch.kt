/*
 * Runs a paged track search and sends the results as one multiline chat message. The page number
 * becomes an offset, and the shared service runs the search. The reply has a header with one
 * selection line per entry, or a no-results line, then an optional footer. A failure in the result
 * replaces the listing.
 */
package org.welretra.moemusic.velocity

import com.velocitypowered.api.command.CommandSource
import org.welretra.moemusic.api.LocalizedText
import org.welretra.moemusic.api.model.SearchQuery
import org.welretra.moemusic.core.permission.PermissionNodes
import org.welretra.moemusic.core.runtime.ServerRuntimeCoordinator
import org.welretra.moemusic.velocity.VelocityMusicCommand.Companion.ParsedSearch

internal suspend fun searchTracks(
    parsed: ParsedSearch,
    pageSize: Int,
    submitter: VelocityUser,
    receiver: VelocityMusicCommand,
    source: CommandSource,
) {
  try {
    // Pages start at 1: page 3 with pageSize 10 gives offset (3-1)*10 = 20, so entries 21 to 30
    // are returned.
    val query =
        SearchQuery(
            parsed.query,
            parsed.sourceId,
            pageSize,
            (parsed.page - 1) * pageSize,
        )
    val result = ServerRuntimeCoordinator.userActionService.search(query, submitter)
    receiver.respond(source) {
      // A failure is shown on its own, and return@respond skips both the listing and the footer.
      result.failure?.let {
        VelocityChat.failure(source, it)
        return@respond
      }
      VelocityChat.multiline(
          source,
          buildList {
            if (result.entries.isEmpty()) {
              add(
                  receiver.prefixed(
                      source, LocalizedText.key("action.moemusic.search.no_results")))
            } else {
              add(
                  receiver.prefixed(
                      source,
                      LocalizedText.key(
                          "action.moemusic.search.header",
                          result.entries.size,
                      ),
                  ))
              // Both permission flags are read once and passed to every selection line.
              val canBypass =
                  receiver.hasPermission(source, PermissionNodes.CONTENT_FILTER_BYPASS)
              val canSeeDetail =
                  receiver.hasPermission(source, PermissionNodes.CONTENT_FILTER_MANAGE)
              result.entries.forEachIndexed { index, entry ->
                add(receiver.selectionLine(source, index, entry, canBypass, canSeeDetail))
              }
            }
            // The footer gets result.sourceId rather than parsed.sourceId, and it is added only
            // when searchFooter returns non-null.
            receiver
                .searchFooter(
                    source,
                    parsed,
                    result.sourceId,
                    result.total,
                    pageSize,
                    result.hasMore,
                )
                ?.let(::add)
          },
      )
    }
  } catch (error: Exception) {
    receiver.failLater(source, error)
  }
}
