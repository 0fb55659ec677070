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
        val TRACK: ContentFilterMutationTarget = ContentFilterMutationTarget("TRACK")
        val ARTIST: ContentFilterMutationTarget = ContentFilterMutationTarget("ARTIST")

        /** All known filter targets. */
        val entries: List<ContentFilterMutationTarget> =
            listOf(
                TRACK,
                ARTIST,
            )

        /** Creates a target from its stable identifier. */
        fun of(id: String): ContentFilterMutationTarget =
            ContentFilterMutationTarget(id)
    }
}
