/*
 * Collects track fields in mutable properties and turns them into a TrackInfoImpl on build. The
 * four required fields come through the constructor, and the rest start as null or false.
 */
package org.welretra.moemusic.api.model

import org.welretra.moemusic.api.LocalizedText
import org.welretra.moemusic.api.service.FilterVerdict

class TrackInfoBuilder(
    var id: String,
    var title: String,
    var artists: List<ArtistInfo>,
    var durationMs: Long,
) {
    var coverUrl: String? = null
    var sourceId: String? = null
    var album: String? = null
    var submittedByUserName: String? = null
    var unavailableReason: LocalizedText? = null
    var sourceFilterVerdict: FilterVerdict? = null
    var lyricLrc: String? = null
    var secondaryLyricLrc: String? = null
    var lyricsFetched: Boolean = false
    var loudness: LoudnessInfo? = null
    var queueEntryId: String? = null

    /**
     * Passes each property's current value into the new TrackInfoImpl, so reassigning a builder
     * property afterwards leaves tracks that were already built unchanged.
     */
    fun build(): TrackInfo = TrackInfoImpl(
        id = id,
        title = title,
        artists = artists,
        durationMs = durationMs,
        coverUrl = coverUrl,
        sourceId = sourceId,
        album = album,
        submittedByUserName = submittedByUserName,
        unavailableReason = unavailableReason,
        sourceFilterVerdict = sourceFilterVerdict,
        lyricLrc = lyricLrc,
        secondaryLyricLrc = secondaryLyricLrc,
        lyricsFetched = lyricsFetched,
        loudness = loudness,
        queueEntryId = queueEntryId,
    )
}
