package org.welretra.moemusic.api.service

import java.util.UUID

import org.welretra.moemusic.api.MoeMusicUser
import org.welretra.moemusic.api.model.SearchQuery
import org.welretra.moemusic.api.model.SearchResult
import org.welretra.moemusic.api.model.TrackAddMode
import org.welretra.moemusic.api.model.TrackInfo

/**
 * Implementations must accept a null user, since every acting-user parameter defaults to null.
 * clearQueue and removeQueuedTrackByEntryId have default bodies; unless overridden, clearQueue
 * removes nothing and returns QueueClearOutcome(0).
 */
interface IUserActionService {
    suspend fun search(query: SearchQuery, submitter: MoeMusicUser? = null): SearchResult
    /**
     * Unlike submitBySelection and submitIdentifier, this returns a nullable outcome, so callers
     * must handle null.
     */
    suspend fun submitBySourceAndId(
        sourceId: String,
        trackId: String,
        submitter: MoeMusicUser? = null,
        mode: TrackAddMode = TrackAddMode.NORMAL,
    ): SubmitOutcome?
    suspend fun submitBySelection(
        sourceId: String,
        selectionId: String,
        submitter: MoeMusicUser? = null,
        mode: TrackAddMode = TrackAddMode.NORMAL,
    ): SelectionSubmitOutcome

    /**
     * Submit a track that the caller has already resolved.
     */
    suspend fun submitResolved(
        track: TrackInfo,
        submitter: MoeMusicUser? = null,
        mode: TrackAddMode = TrackAddMode.NORMAL,
    ): SubmitOutcome?

    suspend fun submitIdentifier(
        identifier: String,
        submitter: MoeMusicUser? = null,
        mode: TrackAddMode = TrackAddMode.NORMAL,
    ): IdentifierSubmitOutcome
    /**
     * This is also the fallback for removeQueuedTrackByEntryId, so it must work even where entry
     * ids exist.
     */
    fun removeQueuedTrack(sourceId: String, trackId: String, requester: MoeMusicUser? = null): QueueRemoveOutcome

    // By default the entry id is ignored and the track is removed by source and track id.
    fun removeQueuedTrackByEntryId(
        sourceId: String,
        trackId: String,
        queueEntryId: String?,
        requester: MoeMusicUser? = null,
    ): QueueRemoveOutcome = removeQueuedTrack(sourceId, trackId, requester)

    /**
     * Clears queued tracks matching optional target filters.
     *
     * @param targetUserId when non-null, only entries submitted by this user are removed
     * @param targetUserName submitter name for matching
     * @param requester who runs the operation
     */
    fun clearQueue(
        targetUserId: UUID? = null,
        targetUserName: String? = null,
        requester: MoeMusicUser? = null,
    ): QueueClearOutcome = QueueClearOutcome(0)

    /**
     * positionMs defaults to 0 for every action, including ones that may not use it.
     */
    fun controlPlayback(
        action: PlaybackAction,
        requester: MoeMusicUser? = null,
        positionMs: Long = 0L,
    ): PlaybackActionOutcome
}
