/*
 * Submits a user-supplied identifier through the shared user action service and tells the command
 * source the outcome: either the track that was added, or a list of choices.
 */
package org.welretra.moemusic.velocity

import com.velocitypowered.api.command.CommandSource
import org.welretra.moemusic.api.model.TrackAddMode
import org.welretra.moemusic.api.service.IdentifierSubmitOutcome
import org.welretra.moemusic.core.runtime.ServerRuntimeCoordinator

internal suspend fun addSubmission(
    value: String,
    submitter: VelocityUser,
    mode: TrackAddMode,
    receiver: VelocityMusicCommand,
    source: CommandSource,
) {
  try {
    val outcome =
        ServerRuntimeCoordinator.userActionService.submitIdentifier(value, submitter, mode)
    receiver.respond(source) {
      // Submitted reports the added track, and Choices lists the candidate entries for the user to
      // pick from.
      when (outcome) {
        is IdentifierSubmitOutcome.Submitted -> receiver.submitted(source, outcome.track)
        is IdentifierSubmitOutcome.Choices -> receiver.choices(source, outcome.entries)
      }
    }
  } catch (error: Exception) {
    // Exceptions from the submission or the reply go to failLater instead of escaping this suspend
    // function.
    receiver.failLater(source, error)
  }
}
