package org.welretra.moemusic.api.model

import org.welretra.moemusic.api.LocalizedText
import org.welretra.moemusic.api.service.FilterVerdict

/**
 * Track metadata known by the API layer.
 */
sealed interface TrackInfo {
    /**
     * Sealed: every implementation must live in this module and package.
     */
    val id: String
    val title: String
    val artists: List<ArtistInfo>
    val durationMs: Long

    /**
     * Optional metadata defaults to null, and lyricsFetched to false, so implementations override
     * only what they carry.
     */
    val coverUrl: String? get() = null
    val sourceId: String? get() = null
    val album: String? get() = null
    val submittedByUserName: String? get() = null
    val unavailableReason: LocalizedText? get() = null
    val sourceFilterVerdict: FilterVerdict? get() = null
    val lyricLrc: String? get() = null
    val secondaryLyricLrc: String? get() = null
    val lyricsFetched: Boolean get() = false
    val loudness: LoudnessInfo? get() = null
    val queueEntryId: String? get() = null

    /**
     * Gives a mutable builder for deriving an edited copy.
     */
    fun toBuilder(): TrackInfoBuilder
}

/**
 * configure runs after the required fields are set, so it can override any of them.
 */
fun TrackInfo(
    id: String,
    title: String,
    artists: List<ArtistInfo>,
    durationMs: Long,
    configure: TrackInfoBuilder.() -> Unit = {},
): TrackInfo = TrackInfoBuilder(id, title, artists, durationMs).apply(configure).build()
