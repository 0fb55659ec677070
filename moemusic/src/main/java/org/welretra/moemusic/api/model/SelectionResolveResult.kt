package org.welretra.moemusic.api.model

/** Resolve result: either a concrete [Track] or a list of [Choices] to render. */
sealed interface SelectionResolveResult {
    /**
     * The resolution ended in one concrete track, so nothing is left to choose.
     */
    data class Track(val track: TrackInfo) : SelectionResolveResult
    data class Choices(val entries: List<SelectionEntry>) : SelectionResolveResult
}
