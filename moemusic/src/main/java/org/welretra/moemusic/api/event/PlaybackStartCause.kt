package org.welretra.moemusic.api.event

@JvmInline
public value class PlaybackStartCause
private constructor(public val id: String) {
    public companion object {
        /** Started from the beginning of a newly selected track. */
        public val NEW_TRACK: PlaybackStartCause = of("NEW_TRACK")

        /** Started from a mid-track position. */
        public val CATCH_UP: PlaybackStartCause = of("CATCH_UP")

        /**
         * Declared after the constants so both are initialized; of accepts any other id, which
         * this list omits.
         */
        public val entries: List<PlaybackStartCause> = listOf(NEW_TRACK, CATCH_UP)

        public fun of(id: String): PlaybackStartCause = PlaybackStartCause(id)
    }
}
