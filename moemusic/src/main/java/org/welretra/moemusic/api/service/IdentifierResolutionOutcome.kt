/*
 * Resolving an identifier ends in one of four cases: a single track, several entries, a block
 * carrying a localized message, or nothing found.
 */
package org.welretra.moemusic.api.service

import org.welretra.moemusic.api.LocalizedText
import org.welretra.moemusic.api.model.SelectionEntry
import org.welretra.moemusic.api.model.TrackInfo

sealed interface IdentifierResolutionOutcome {
    data class Resolved(
        val track: TrackInfo,
        val sourceId: String,
    ) : IdentifierResolutionOutcome
    data class Choices(val entries: List<SelectionEntry>, val sourceId: String) : IdentifierResolutionOutcome
    data class Blocked(val message: LocalizedText, val sourceId: String) : IdentifierResolutionOutcome
    /**
     * The only case without a source id.
     */
    data object NotFound : IdentifierResolutionOutcome
}
