/*
 * Holds every TrackInfo field as a read-only value. toBuilder copies each field back into a
 * TrackInfoBuilder, so a caller can change some of them and build a new track.
 */
package org.welretra.moemusic.api.model

import org.welretra.moemusic.api.LocalizedText
import org.welretra.moemusic.api.service.FilterVerdict

data class TrackInfoImpl(
    override val id: String,
    override val title: String,
    override val artists: List<ArtistInfo>,
    override val durationMs: Long,
    override val coverUrl: String?,
    override val sourceId: String?,
    override val album: String?,
    override val submittedByUserName: String?,
    override val unavailableReason: LocalizedText?,
    override val sourceFilterVerdict: FilterVerdict?,
    override val lyricLrc: String?,
    override val secondaryLyricLrc: String?,
    override val lyricsFetched: Boolean,
    override val loudness: LoudnessInfo?,
    override val queueEntryId: String?,
) : TrackInfo {
    /**
     * The four required fields go through the constructor, and the eleven optional ones are set
     * afterwards. A field added to this class must also be copied here, or toBuilder().build()
     * resets it to the builder's default.
     */
    override fun toBuilder(): TrackInfoBuilder =
        TrackInfoBuilder(id, title, artists, durationMs).also {
            it.coverUrl = coverUrl
            it.sourceId = sourceId
            it.album = album
            it.submittedByUserName = submittedByUserName
            it.unavailableReason = unavailableReason
            it.sourceFilterVerdict = sourceFilterVerdict
            it.lyricLrc = lyricLrc
            it.secondaryLyricLrc = secondaryLyricLrc
            it.lyricsFetched = lyricsFetched
            it.loudness = loudness
            it.queueEntryId = queueEntryId
        }
}
