package org.welretra.moemusic.api.client

/**
 * Client-safe content-filter target choices.
 *
 * @property id stable target identifier.
 */
@JvmInline
value class ContentFilterMutationTarget private constructor(val id: String) {
    /**
     * of accepts any identifier unchecked, so it can return targets that are absent from entries.
     */
    companion object {
        /**
         * Equality compares only id, so of("TRACK") equals TRACK.
         */
        val TRACK: org.welretra.moemusic.api.client.ContentFilterMutationTarget = ContentFilterMutationTarget("TRACK")
        val ARTIST: org.welretra.moemusic.api.client.ContentFilterMutationTarget = ContentFilterMutationTarget("ARTIST")

        /** All known filter targets. */
        val entries: List<org.welretra.moemusic.api.client.ContentFilterMutationTarget> =
            listOf(
                TRACK,
                ARTIST,
            )

        /** Creates a target from its stable identifier. */
        fun of(id: String): org.welretra.moemusic.api.client.ContentFilterMutationTarget =
            ContentFilterMutationTarget(id)
    }
}
