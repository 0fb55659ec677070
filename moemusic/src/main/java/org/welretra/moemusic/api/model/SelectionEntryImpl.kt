/*
 * Immutable data-class form of a search row; together with SelectionEntryBuilder it lets a row be
 * copied, edited and rebuilt.
 */
package org.welretra.moemusic.api.model

import org.welretra.moemusic.api.LocalizedText
import org.welretra.moemusic.api.service.FilterVerdict

data class SelectionEntryImpl(
    override val selectionId: String,
    override val title: String,
    override val artists: List<ArtistInfo>,
    override val durationMs: Long,
    override val sourceId: String?,
    override val album: String?,
    override val unavailableReason: LocalizedText?,
    override val sourceFilterVerdict: FilterVerdict?,
    override val kind: SelectionEntryKind,
) : SelectionEntry {
    /**
     * Passes the four required fields to the constructor, then copies the five optional ones,
     * including kind, so toBuilder().build() returns a row equal to this one, since a data class
     * compares every constructor field.
     */
    override fun toBuilder(): SelectionEntryBuilder =
        SelectionEntryBuilder(
            selectionId,
            title,
            artists,
            durationMs,
        ).also {
            it.sourceId = sourceId
            it.album = album
            it.unavailableReason = unavailableReason
            it.sourceFilterVerdict = sourceFilterVerdict
            it.kind = kind
        }
}
