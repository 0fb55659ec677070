/*
 * Defines a music provider that must resolve tracks for playback and may also look up, select and
 * suggest tracks. Only resolve and id have no default.
 */
package org.welretra.moemusic.api

import org.welretra.moemusic.api.model.PlaybackResolution
import org.welretra.moemusic.api.model.SelectionResolveResult
import org.welretra.moemusic.api.model.TrackInfo

interface MusicSource {
    val id: String

    /**
     * Falls back to the id as plain text.
     */
    val displayName: LocalizedText
        get() = LocalizedText.plain(id)

    suspend fun resolve(track: TrackInfo, submitter: MoeMusicUser? = null): PlaybackResolution?

    suspend fun getTrackInfo(trackId: String, submitter: MoeMusicUser? = null): UserResult<TrackInfo?> = UserResult.Success(null)

    /**
     * By default this delegates to getTrackInfo. A found track is wrapped as
     * SelectionResolveResult.Track, null stays null, and errors pass through unchanged.
     */
    suspend fun resolveSelection(selectionId: String, submitter: MoeMusicUser? = null): UserResult<SelectionResolveResult?> {
        return when (val result = getTrackInfo(selectionId, submitter)) {
            is UserResult.Success -> UserResult.Success(result.value?.let(SelectionResolveResult::Track))
            is UserResult.Error -> result
        }
    }

    suspend fun getAutoplayTracks(): List<TrackInfo> = emptyList()
}
