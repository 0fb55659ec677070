package org.welretra.moemusic.api.client

import org.welretra.moemusic.api.model.SelectionEntry

/**
 * Client-safe paged result for selection choices.
 *
 * @property sessionId session token the page belongs to.
 * @property choices entries visible on this page.
 * @property offset zero-based start offset for [choices] within the underlying selection source.
 * @property total total number of entries available from that source.
 * @property hasMore whether another page can be loaded.
 * @property failureMessage failure detail when the page could not be loaded, otherwise null.
 */
data class ClientSelectionPage(
    val sessionId: String,
    val choices: List<SelectionEntry> = listOf(),
    val offset: Int = 0,
    val total: Int = choices.size,
    val hasMore: Boolean = false,
    val failureMessage: String? = null,
)
