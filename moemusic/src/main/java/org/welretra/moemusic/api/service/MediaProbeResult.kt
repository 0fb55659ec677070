/*
 * Carries probed media's millisecond duration, title, artist and optional artwork URL.
 */
package org.welretra.moemusic.api.service

data class MediaProbeResult(
    val durationMs: Long,
    val title: String,
    val artist: String,
    val artworkUrl: String? = null,
)
