/*
 * Holds search-result fields in mutable form; build passes the current values to a new
 * SearchResultImpl, so reassigning a field afterwards leaves earlier results unchanged.
 */
package org.welretra.moemusic.api.model

import org.welretra.moemusic.api.LocalizedText

/** Mutable builder for [SearchResult]. */
class SearchResultBuilder(
    var entries: List<SelectionEntry>,
    var sourceId: String,
    var total: Int,
) {
    var hasMore: Boolean = false
    var failure: LocalizedText? = null

    fun build(): SearchResult = SearchResultImpl(
        entries,
        sourceId,
        total,
        hasMore,
        failure,
    )
}
