/*
 * Read-only view of search rows from one source, defaulting to no further pages and no failure.
 */
package org.welretra.moemusic.api.model

import org.welretra.moemusic.api.LocalizedText

sealed interface SearchResult {
    val entries: List<SelectionEntry>
    val sourceId: String
    val total: Int
    val hasMore: Boolean
        get() = false
    val failure: LocalizedText?
        get() = null

    fun toBuilder(): SearchResultBuilder
}
