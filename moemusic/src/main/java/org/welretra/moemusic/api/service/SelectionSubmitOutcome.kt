/*
 * A selection submission ends in one of two sealed cases: a submitted track with its add result,
 * or candidate entries with their source id, so a `when` over it needs no else branch.
 */
package org.welretra.moemusic.api.service

import org.welretra.moemusic.api.model.SelectionEntry
import org.welretra.moemusic.api.model.TrackAddResult
import org.welretra.moemusic.api.model.TrackInfo

sealed interface SelectionSubmitOutcome {
    data class Submitted(val track: TrackInfo, val result: TrackAddResult) : SelectionSubmitOutcome
    data class Choices(val entries: List<SelectionEntry>, val sourceId: String) : SelectionSubmitOutcome
}
