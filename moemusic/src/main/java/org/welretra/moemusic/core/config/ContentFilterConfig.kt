package org.welretra.moemusic.core.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Tracks blocked by source and track id, and artists blocked by their effectiveId.
 */
@Serializable
data class ContentFilterConfig(
    @SerialName("blocked_tracks")
    val blockedTracks: List<BlockedTrack> = listOf(),
    @SerialName("blocked_artists")
    val blockedArtists: List<String> = listOf(),
)

@Serializable
data class BlockedTrack(
    @SerialName("source_id")
    val sourceId: String,
    @SerialName("track_id")
    val trackId: String,
)
