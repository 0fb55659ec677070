/*
 * Immutable data-class form of SearchResult, so equality and hashing compare all five fields.
 */
package org.welretra.moemusic.api.model

import org.welretra.moemusic.api.LocalizedText

data class SearchResultImpl(
    override val entries: List<SelectionEntry>,
    override val sourceId: String,
    override val total: Int,
    override val hasMore: Boolean,
    override val failure: LocalizedText?,
) : SearchResult {
    /**
     * The constructor takes only the three required fields, so hasMore and failure are copied
     * afterwards; building the unedited builder yields a result equal to this one.
     */
    override fun toBuilder(): SearchResultBuilder =
        SearchResultBuilder(
            entries,
            sourceId,
            total,
        ).also {
            it.hasMore = hasMore
            it.failure = failure
        }
}
