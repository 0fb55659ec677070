package org.welretra.moemusic.core.media

import org.welretra.moemusic.api.LocalizedText
import org.welretra.moemusic.api.MoeMusicUser
import org.welretra.moemusic.api.MusicSource
import org.welretra.moemusic.api.UserResult
import org.welretra.moemusic.api.model.PlaybackResolution
import org.welretra.moemusic.api.model.PlaybackResource
import org.welretra.moemusic.api.model.TrackInfo
import org.welretra.moemusic.api.model.toArtistInfos
import org.welretra.moemusic.api.service.IMediaProbeService

/**
 * The built-in source of tracks given by their http(s) URL: the URL is the track id, probed for
 * its details and played as it is.
 */
class DirectUrlMusicSource(private val probe: IMediaProbeService) : MusicSource {
    override val id: String = ID

    override val displayName: LocalizedText = LocalizedText.key("source.moemusic.url")

    /**
     * Playback uses the track id as the resource, which getTrackInfo set to the URL itself, with
     * no further probing.
     */
    override suspend fun resolve(track: TrackInfo, submitter: MoeMusicUser?): PlaybackResolution =
        PlaybackResolution(PlaybackResource(track.id))

    override suspend fun getTrackInfo(trackId: String, submitter: MoeMusicUser?): UserResult<TrackInfo?> {
        if (!trackId.startsWith("http://") && !trackId.startsWith("https://")) return UserResult.Success(null)
        // A probe error is passed on unchanged; on success a blank artist is dropped, so the track
        // has no artists rather than one empty name.
        return when (val result = probe.probeHttp(trackId)) {
            is UserResult.Error -> result
            is UserResult.Success -> UserResult.Success(
                TrackInfo(
                    id = trackId,
                    title = result.value.title,
                    artists = listOf(result.value.artist).filter(String::isNotBlank).toArtistInfos(),
                    durationMs = result.value.durationMs,
                ) { sourceId = ID },
            )
        }
    }

    companion object {
        /**
         * IdentifierResolutionService ranks the source with this id last.
         */
        const val ID = "url"
    }
}
