package org.welretra.moemusic.api.model

/**
 * Where a client fetches a track's media, with the request headers it sends.
 */
data class PlaybackResource(
    val url: String,
    val headers: Map<String, String> = emptyMap(),
)

class PlaybackResourceBuilder(var url: String) {
    var headers: Map<String, String> = emptyMap()

    fun build(): PlaybackResource = PlaybackResource(url, headers)
}

fun PlaybackResource(url: String, configure: PlaybackResourceBuilder.() -> Unit): PlaybackResource =
    PlaybackResourceBuilder(url).apply(configure).build()
