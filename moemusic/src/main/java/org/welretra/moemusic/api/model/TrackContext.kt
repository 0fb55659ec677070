/*
 * Pairs a track with its playback resource, its state and two server monotonic times, which both
 * default to zero.
 */
package org.welretra.moemusic.api.model

data class TrackContext(
    val track: TrackInfo,
    val playback: PlaybackResource,
    val state: PlaybackState,
    val serverResumeMonotonic: Long = 0L,
    val serverStartMonotonic: Long = 0L,
)
