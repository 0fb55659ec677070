/*
 * Submitting an identifier yields either the track with its add result, or several entries from
 * one source instead.
 */
package org.welretra.moemusic.api.service

import org.welretra.moemusic.api.model.SelectionEntry
import org.welretra.moemusic.api.model.TrackAddResult
import org.welretra.moemusic.api.model.TrackInfo

sealed interface IdentifierSubmitOutcome {
    data class Submitted(
        val track: TrackInfo,
        val result: TrackAddResult,
    ) : IdentifierSubmitOutcome
    data class Choices(val entries: List<SelectionEntry>, val sourceId: String) : IdentifierSubmitOutcome
}
