/*
 * Parses /music arguments and routes each subcommand. search, add, addid and select check their
 * words on the calling thread, then pass the player's snapshot to a coroutine in the plugin's
 * scope; system answers at once from the runtime. The other public methods build the replies:
 * prefixed lines, clickable selection entries, and a search footer whose next-page command comes
 * back through execute. respond and failLater turn a thrown error into a chat message. Words that
 * do not fit answer with the usage line before anything is launched.
 */
package org.welretra.moemusic.velocity

import com.velocitypowered.api.command.CommandSource
import com.velocitypowered.api.command.SimpleCommand
import com.velocitypowered.api.proxy.Player
import kotlin.math.ceil
import kotlinx.coroutines.launch
import net.kyori.adventure.text.Component
import net.kyori.adventure.text.event.ClickEvent
import net.kyori.adventure.text.event.HoverEvent
import net.kyori.adventure.text.format.NamedTextColor
import org.welretra.moemusic.api.LocalizedText
import org.welretra.moemusic.api.MoeMusicApi
import org.welretra.moemusic.api.UserFacingException
import org.welretra.moemusic.api.model.ArtistInfo
import org.welretra.moemusic.api.model.SelectionEntry
import org.welretra.moemusic.api.model.TrackAddMode
import org.welretra.moemusic.api.model.TrackInfo
import org.welretra.moemusic.api.permission.MoeMusicPermission
import org.welretra.moemusic.api.service.FilterVerdict
import org.welretra.moemusic.core.permission.PermissionNodes
import org.welretra.moemusic.core.runtime.ServerRuntimeCoordinator
import org.welretra.moemusic.core.submission.addedText

/**
 * /music: search, add, addid, select and system. The service calls run in the plugin's scope and
 * answer when they return.
 */
class VelocityMusicCommand(private val plugin: MoeMusicVelocityPlugin) : SimpleCommand {
    override fun execute(invocation: SimpleCommand.Invocation) {
        val source = invocation.source()
        val args = invocation.arguments().toList()
        val rest = args.drop(1)
        // The first word is the subcommand, matched without case; rest holds the words after it.
        when (args.firstOrNull()?.lowercase()) {
            "search" -> {
                // A trailing source id counts only if the runtime knows it, so a last word that
                // names no source stays in the query; a failed parse gives the usage line.
                val parsed = ParsedSearch.parse(rest) { ServerRuntimeCoordinator.runtime.source(it) != null } ?: return usage(source)
                // The page holds at most 8 entries and never more than the configured per-page
                // limit: with a limit of 5, pageSize is 5.
                val pageSize = minOf(SEARCH_PAGE_SIZE, ServerRuntimeCoordinator.runtime.config.media.maxSearchResultsPerPage)
                asUser(source) { searchTracks(parsed, pageSize, it, this, source) }
            }
            "add" -> {
                // add takes one argument plus an optional mode, so rest[0] exists whenever mode
                // returns non-null.
                val mode = mode(rest, 1) ?: return usage(source)
                asUser(source) { addSubmission(rest[0], it, mode, this, source) }
            }
            "addid" -> {
                // addid needs two words before the optional mode: `addid a b` gives NORMAL, and a
                // third word must name a mode.
                val mode = mode(rest, 2) ?: return usage(source)
                asUser(source) { addSubmissionById(rest[0], rest[1], it, mode, this, source) }
            }
            "select" -> {
                // The two words are the source id and selection id that selectionLine writes into
                // its click command.
                val mode = mode(rest, 2) ?: return usage(source)
                asUser(source) { submitSelection(rest[0], rest[1], it, mode, source) }
            }
            "system" -> system(source)
            else -> usage(source)
        }
    }

    /** The mode word after [count] arguments; NORMAL without one, null where the words do not fit. */
    private fun mode(args: List<String>, count: Int): TrackAddMode? = when (args.size) {
        count -> TrackAddMode.NORMAL
        // The mode word is upper-cased and its dashes become underscores, so `a-b` matches only an
        // entry named A_B; an unknown word gives null and so the usage line.
        count + 1 -> TrackAddMode.entries.firstOrNull { it.name == args[count].uppercase().replace('-', '_') }
        else -> null
    }

    private fun usage(source: CommandSource) = VelocityChat.failure(source, LocalizedText.key("command.moemusic.usage"))

    private fun asUser(source: CommandSource, block: suspend (VelocityUser) -> Unit) {
        // Non-player sources such as the console are refused here, before any coroutine is
        // launched.
        val player = source as? Player ?: return VelocityChat.failure(source, LocalizedText.key("command.moemusic.players_only"))
        // The user is captured before launching, and the block receives that value rather than the
        // Player.
        val user = VelocityUser.snapshot(player)
        // The plugin's scope has a SupervisorJob, so one failing command does not cancel the
        // others, and proxy shutdown waits up to 5 seconds for running ones.
        plugin.scope.launch { block(user) }
    }

    private fun system(source: CommandSource) {
        val runtime = ServerRuntimeCoordinator.runtime
        // Plugins and sources are each sorted with their comparator before being joined with ", ".
        val plugins = runtime.plugins.sortedWith(VelocityMusicCommandSystemPluginComparator()).joinToString { it.id }
        val sources = runtime.sources().sortedWith(VelocityMusicCommandSystemSourceComparator())
            .joinToString { "${it.id} (${VelocityChat.text(source, it.displayName)})" }
        VelocityChat.multiline(
            source,
            listOf(
                prefixed(source, LocalizedText.key("command.moemusic.system.header", MoeMusicApi.API_VERSION)),
                prefixed(source, LocalizedText.key("command.moemusic.system.plugins", plugins)),
                prefixed(source, LocalizedText.key("command.moemusic.system.sources", sources)),
            ),
        )
    }

    /** Runs [block], which answers the source; an error it throws is shown instead. */
    fun respond(source: CommandSource, block: () -> Unit) {
        try {
            block()
        } catch (error: Exception) {
            // Any Exception is turned into a chat reply here instead of propagating to the caller.
            failLater(source, error)
        }
    }

    /** Shows a UserFacingException's message; any other error is logged and shown as internal. */
    fun failLater(source: CommandSource, error: Exception) {
        // A UserFacingException is shown as it is and not logged; only other errors reach the log.
        if (error is UserFacingException) return VelocityChat.failure(source, error.userMessage)
        plugin.logger.error("/music failed", error)
        VelocityChat.failure(source, LocalizedText.key("error.moemusic.internal"))
    }

    fun submitted(source: CommandSource, track: TrackInfo) {
        source.sendMessage(prefixed(source, addedText(track)))
    }

    fun choices(source: CommandSource, entries: List<SelectionEntry>) {
        // Both permissions are looked up once for the whole list, not once per entry.
        val canBypass = hasPermission(source, PermissionNodes.CONTENT_FILTER_BYPASS)
        val canSeeDetail = hasPermission(source, PermissionNodes.CONTENT_FILTER_MANAGE)
        VelocityChat.multiline(
            source,
            listOf(prefixed(source, LocalizedText.key("action.moemusic.select.header"))) +
                entries.mapIndexed { index, entry -> selectionLine(source, index, entry, canBypass, canSeeDetail) },
        )
    }

    fun prefixed(source: CommandSource, text: LocalizedText): Component =
        Component.text()
            .append(Component.text("[MoeMusic] ", NamedTextColor.LIGHT_PURPLE))
            .append(Component.text(VelocityChat.text(source, text)))
            .build()

    /** A player's permission as the server's permission service rules it; the console has all. */
    fun hasPermission(source: CommandSource, permission: MoeMusicPermission): Boolean =
        source !is Player || ServerRuntimeCoordinator.runtime.permissionService.has(permission, VelocityUser.snapshot(source))

    /**
     * One entry, clickable to select it. An entry the filter rejects shows as blocked, and stays
     * selectable only with [canBypass]; [canSeeDetail] shows the reason.
     */
    fun selectionLine(
        source: CommandSource,
        index: Int,
        entry: SelectionEntry,
        canBypass: Boolean,
        canSeeDetail: Boolean,
    ): Component {
        val reject = entry.sourceFilterVerdict as? FilterVerdict.Reject
        // Minutes are not capped at 60 and seconds are zero-padded: 3_725_000 ms gives 62:05.
        val duration = "%d:%02d".format(entry.durationMs / 60_000, entry.durationMs / 1_000 % 60)
        var line = Component.text()
            .append(Component.text("${index + 1}. ", NamedTextColor.GRAY))
            .append(Component.text(entry.title))
            .append(Component.text(" - ${artistNames(entry.artists)} ($duration)", NamedTextColor.GRAY))
        // A rejected entry is marked as blocked; the reason is appended only for viewers with the
        // manage permission.
        if (reject != null) {
            line = line.append(Component.text(" " + VelocityChat.text(source, LocalizedText.key("action.moemusic.select.blocked")), NamedTextColor.RED))
            if (canSeeDetail) line = line.append(Component.text(" (${VelocityChat.text(source, reject.reason)})", NamedTextColor.RED))
        }
        val sourceId = entry.sourceId
        // The click action is added only when the entry is allowed or the viewer can bypass, and
        // it has a source id; otherwise the line is plain text.
        if ((reject == null || canBypass) && sourceId != null) {
            val command = "/music select $sourceId ${entry.selectionId}"
            line = line.clickEvent(ClickEvent.runCommand(command)).hoverEvent(HoverEvent.showText(Component.text(command)))
        }
        return line.build()
    }

    /** Page n of m, and the next page's command where there is more; null where nothing was found. */
    fun searchFooter(
        source: CommandSource,
        parsed: ParsedSearch,
        sourceId: String,
        total: Int,
        pageSize: Int,
        hasMore: Boolean,
    ): Component? {
        // There is no footer when nothing was found and no further page exists; a total of 0 with
        // hasMore still gets one.
        if (total <= 0 && !hasMore) return null
        // pages is the largest of 1, the count the total implies, and the pages known to exist:
        // total 17 with pageSize 8 gives 3; total 0 on page 2 with hasMore also gives 3.
        val pages = maxOf(1, ceil(total / pageSize.toDouble()).toInt(), if (hasMore) parsed.page + 1 else parsed.page)
        val footer = prefixed(source, LocalizedText.key("action.moemusic.search.page", parsed.page, pages))
        if (!hasMore) return footer
        // The command lists query, source and page + 1 in the order ParsedSearch.parse reads them
        // back from the end.
        val next = "/music search ${parsed.query} $sourceId ${parsed.page + 1}"
        return footer.append(
            Component.text(" " + VelocityChat.text(source, LocalizedText.key("action.moemusic.search.next")), NamedTextColor.AQUA)
                .clickEvent(ClickEvent.runCommand(next)),
        )
    }

    private fun artistNames(artists: List<ArtistInfo>): String = artists.joinToString { it.displayName }

    companion object {
        /**
         * The most entries a search page shows; the config's per-page limit can lower it further.
         */
        const val SEARCH_PAGE_SIZE = 8

        /** `search <query> [source] [page]`: the query may hold spaces; pages count from 1. */
        data class ParsedSearch(val query: String, val sourceId: String?, val page: Int) {
            companion object {
                fun parse(args: List<String>, isSource: (String) -> Boolean): ParsedSearch? {
                    var words = args
                    // The page is taken from the end, and only while more than one word remains,
                    // so a lone number is the query: `[lofi, 2]` gives page 2, and `[2]` gives
                    // query 2 on page 1.
                    val page = words.lastOrNull()?.takeIf { words.size > 1 }?.toIntOrNull()?.also { words = words.dropLast(1) } ?: 1
                    // The source is then read from the new last word, again only if a word would
                    // be left: `[lofi, demo, 2]`, with demo known, gives query lofi, source demo,
                    // page 2.
                    val sourceId = words.lastOrNull()?.takeIf { words.size > 1 && isSource(it) }?.also { words = words.dropLast(1) }
                    // Both removals leave at least one word, so words is empty only when args was;
                    // a page below 1 is refused.
                    if (words.isEmpty() || page < 1) return null
                    return ParsedSearch(words.joinToString(" "), sourceId, page)
                }
            }
        }
    }
}
