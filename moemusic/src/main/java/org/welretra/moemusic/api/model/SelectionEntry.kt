/*
 * Declares a sealed search-row contract with four required values and optional fields, plus a
 * factory function that creates entries through SelectionEntryBuilder.
 */
package org.welretra.moemusic.api.model

import org.welretra.moemusic.api.LocalizedText
import org.welretra.moemusic.api.service.FilterVerdict

/**
 * User-facing search row.
 */
sealed interface SelectionEntry {
    val selectionId: String
    val title: String
    val artists: List<ArtistInfo>
    val durationMs: Long
    /**
     * Optional fields default to null and kind to TRACK, so implementations override only what
     * they carry.
     */
    val sourceId: String?
        get() = null
    val album: String?
        get() = null
    val unavailableReason: LocalizedText?
        get() = null
    val sourceFilterVerdict: FilterVerdict?
        get() = null
    val kind: SelectionEntryKind
        get() = SelectionEntryKind.TRACK

    /**
     * Because the interface is sealed, only implementations in this module supply this builder.
     */
    fun toBuilder(): SelectionEntryBuilder
}

/**
 * Passes the four required values to the builder, runs configure on it, then calls build(); the
 * default empty block leaves the builder unchanged before build().
 */
fun SelectionEntry(
    selectionId: String,
    title: String,
    artists: List<ArtistInfo>,
    durationMs: Long,
    configure: SelectionEntryBuilder.() -> Unit = {},
): SelectionEntry = SelectionEntryBuilder(selectionId, title, artists, durationMs).apply(configure).build()
