/*
 * Wraps an outcome id string in an inline class whose instances come only from its three constants
 * or from of.
 */
package org.welretra.moemusic.api.model

@JvmInline
value class TrackAddResult private constructor(val id: String) {
    companion object {
        val QUEUED = TrackAddResult("QUEUED")
        val INTERRUPTING_AUTOPLAY = TrackAddResult("INTERRUPTING_AUTOPLAY")
        val PLAYING_NOW = TrackAddResult("PLAYING_NOW")

        fun of(id: String): TrackAddResult = TrackAddResult(id)
        /**
         * Holds just the three constants, so ids created through of never appear here.
         */
        val entries: List<TrackAddResult> = listOf(QUEUED, INTERRUPTING_AUTOPLAY, PLAYING_NOW)
    }
}
