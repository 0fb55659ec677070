/*
 * Adds a track named by a source id and a track id through the shared user action service. It then
 * reports the added track, or a not-found failure, to the command source.
 */
package org.welretra.moemusic.velocity

import com.velocitypowered.api.command.CommandSource
import org.welretra.moemusic.api.LocalizedText
import org.welretra.moemusic.api.model.TrackAddMode
import org.welretra.moemusic.core.runtime.ServerRuntimeCoordinator

internal suspend fun addSubmissionById(
    sourceId: String,
    trackId: String,
    submitter: VelocityUser,
    selectedMode: TrackAddMode,
    receiver: VelocityMusicCommand,
    source: CommandSource,
) {
  try {
    val result =
        ServerRuntimeCoordinator.userActionService.submitBySourceAndId(
            sourceId, trackId, submitter, selectedMode)
    receiver.respond(source) {
      // A null result is reported as track not found, and trackId goes into the message so the
      // user sees which id failed.
      if (result == null) {
        VelocityChat.failure(source, LocalizedText.key("error.moemusic.track.not_found", trackId))
      } else {
        receiver.submitted(source, result.track)
      }
    }
  } catch (error: Exception) {
    // Errors from the lookup or the reply go to failLater.
    receiver.failLater(source, error)
  }
}
