package org.welretra.moemusic.api.model

/** Value object identifying search-row content shape. */
@JvmInline
value class SelectionEntryKind private constructor(val id: String) {
    /**
     * Returns the raw id, for example TRACK.
     */
    override fun toString(): String = id

    companion object {
        val TRACK: SelectionEntryKind = SelectionEntryKind("TRACK")
        val CONTAINER: SelectionEntryKind = SelectionEntryKind("CONTAINER")
        val UNKNOWN: SelectionEntryKind = SelectionEntryKind("UNKNOWN")

        /**
         * Holds only the three predefined kinds, so ids created through of are absent.
         */
        val entries: List<SelectionEntryKind> =
            listOf(
                TRACK,
                CONTAINER,
                UNKNOWN,
            )

        /**
         * Accepts any id, so of("TRACK") equals TRACK, because a value class compares its wrapped
         * string.
         */
        fun of(id: String): SelectionEntryKind = SelectionEntryKind(id)
    }
}
