/*
 * Mutable builder for search rows: id, title, artists and duration are required up front, the
 * other fields default to null and kind to TRACK.
 */
package org.welretra.moemusic.api.model

import org.welretra.moemusic.api.LocalizedText
import org.welretra.moemusic.api.service.FilterVerdict

class SelectionEntryBuilder(
    var selectionId: String,
    var title: String,
    var artists: List<ArtistInfo>,
    var durationMs: Long,
) {
    var sourceId: String? = null
    var album: String? = null
    var unavailableReason: LocalizedText? = null
    var sourceFilterVerdict: FilterVerdict? = null
    var kind: SelectionEntryKind = SelectionEntryKind.TRACK

    /**
     * Arguments are positional, and sourceId and album are both String?, so swapping them here
     * would still compile while storing each in the wrong field.
     */
    fun build(): SelectionEntry = SelectionEntryImpl(
        selectionId,
        title,
        artists,
        durationMs,
        sourceId,
        album,
        unavailableReason,
        sourceFilterVerdict,
        kind,
    )
}
