/*
 * Submits the submitter's pick from a selection through the shared user action service and answers
 * the command source. A Submitted outcome reports the resulting track, and a Choices outcome lists
 * the entries still to choose from.
 */
package org.welretra.moemusic.velocity

import com.velocitypowered.api.command.CommandSource
import org.welretra.moemusic.api.model.TrackAddMode
import org.welretra.moemusic.api.service.SelectionSubmitOutcome
import org.welretra.moemusic.core.runtime.ServerRuntimeCoordinator

internal suspend fun VelocityMusicCommand.submitSelection(
    sourceId: String,
    selectionId: String,
    submitter: VelocityUser,
    selectedMode: TrackAddMode,
    source: CommandSource,
) {
    try {
        when (val result = ServerRuntimeCoordinator.userActionService.submitBySelection(
            sourceId,
            selectionId,
            submitter,
            selectedMode,
        )) {
            is SelectionSubmitOutcome.Submitted -> respond(source) {
                submitted(source, result.track)
            }

            is SelectionSubmitOutcome.Choices -> respond(source) {
                choices(source, result.entries)
            }
        }
    } catch (e: Exception) {
        // Exceptions raised in this try, including those from the service call, are caught and
        // handed to failLater with the source.
        failLater(source, e)
    }
}
