/*
 * Picks the source, clamps the request and runs the source's search, turning every error into a
 * failed SearchResult instead of throwing. A successful result is rebuilt with the source's id and
 * a trimmed, filtered entry list.
 */
package org.welretra.moemusic.core.search

import org.welretra.moemusic.api.LocalizedText
import org.welretra.moemusic.api.MoeMusicUser
import org.welretra.moemusic.api.SearchableMusicSource
import org.welretra.moemusic.api.UserFacingException
import org.welretra.moemusic.api.UserResult
import org.welretra.moemusic.api.model.SearchQuery
import org.welretra.moemusic.api.model.SearchResult
import org.welretra.moemusic.api.model.SearchResultBuilder
import org.welretra.moemusic.api.service.ISearchService
import org.welretra.moemusic.core.runtime.ServerRuntime

/**
 * Searches the query's source, else the default source, with the limit capped by
 * max_search_results_per_page. Failures come back in the result, and each entry carries the
 * content filter's verdict.
 */
class SearchService(private val runtime: ServerRuntime) : ISearchService {
    override suspend fun search(query: SearchQuery, submitter: MoeMusicUser?): SearchResult {
        // Example: a sourceId of "  " trims to empty and becomes null, so the default source's id
        // is used. With no default source, the id is empty.
        val sourceId = query.sourceId?.trim()?.ifEmpty { null } ?: runtime.defaultSource()?.id.orEmpty()
        fun failure(text: LocalizedText) = SearchResultBuilder(emptyList(), sourceId, 0).also { it.failure = text }.build()
        // A registered source that cannot search gets the same unknown-source failure as an
        // unregistered id.
        val source = runtime.source(sourceId) as? SearchableMusicSource
            ?: return failure(LocalizedText.key("error.moemusic.search.unknown_source", sourceId))
        // Example: with a cap of 20, limit 0 becomes 1 and limit 50 becomes 20. The cap must be at
        // least 1, or coerceIn throws.
        val limit = query.limit.coerceIn(1, runtime.config.media.maxSearchResultsPerPage)
        val result = try {
            source.search(query.copy(sourceId = source.id, limit = limit, offset = query.offset.coerceAtLeast(0)), submitter)
        } catch (error: UserFacingException) {
            // A UserFacingException's own message is shown as it is. Any other exception is logged
            // and shown only as a generic internal error.
            UserResult.Error(error.userMessage)
        } catch (error: Exception) {
            runtime.logger.error("Search in {} failed", source.id, error)
            UserResult.Error(LocalizedText.key("error.moemusic.internal"))
        }
        return when (result) {
            is UserResult.Error -> failure(result.message)
            is UserResult.Success -> result.value.toBuilder().also { builder ->
                builder.sourceId = source.id
                // take(limit) also trims a source that returns more entries than were asked for.
                builder.entries = runtime.contentFilterService.withVerdicts(builder.entries.take(limit), source.id)
            }.build()
        }
    }
}
