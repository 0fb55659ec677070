package org.welretra.moemusic.api.model

/**
 * A search for [query] in the source [sourceId] (null: the server's default source), [limit]
 * entries from [offset] on.
 */
data class SearchQuery(
    val query: String,
    val sourceId: String? = null,
    val limit: Int,
    val offset: Int = 0,
)
