package org.welretra.moemusic.api.model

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
