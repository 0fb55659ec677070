package org.welretra.moemusic.api.service

import org.welretra.moemusic.api.MoeMusicUser
import org.welretra.moemusic.api.model.TrackAddMode
import org.welretra.moemusic.api.model.TrackAddResult
import org.welretra.moemusic.api.model.TrackContext
import org.welretra.moemusic.api.model.TrackInfo

/**
 * The server's queue and the track that plays. The controls answer false when nothing plays, or
 * when playback is already in the state asked for.
 */
public interface IPlaybackController {
    /** The track that plays or is paused; null when nothing plays. */
    public val current: TrackContext?

    /** The queued tracks, next first. */
    public fun queue(): List<TrackInfo>

    /** The current track's position, 0 when nothing plays. */
    public fun positionMs(): Long

    public suspend fun add(
        track: TrackInfo,
        submitter: MoeMusicUser? = null,
        mode: TrackAddMode = TrackAddMode.NORMAL,
    ): TrackAddResult

    public fun pause(): Boolean

    public fun resume(): Boolean

    public fun seek(positionMs: Long): Boolean

    /** Ends playback and leaves the queue as it is. */
    public fun stop(): Boolean

    /** Ends the current track; the next one starts in the background. */
    public fun skip(): Boolean
}
