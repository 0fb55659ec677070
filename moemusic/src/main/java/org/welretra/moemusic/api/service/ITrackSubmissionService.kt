package org.welretra.moemusic.api.service

import org.welretra.moemusic.api.MoeMusicUser
import org.welretra.moemusic.api.model.TrackAddMode
import org.welretra.moemusic.api.model.TrackInfo

/**
 * All four entry points suspend and share the same defaults: no submitter and NORMAL mode.
 * Submitting by selection returns SelectionSubmitOutcome, while the other three return
 * SubmitOutcome.
 */
public interface ITrackSubmissionService {
    /**
     * Submit a track by its `(sourceId, trackId)` composite key.
     */
    public suspend fun submitBySourceAndId(
        sourceId: String,
        trackId: String,
        submitter: MoeMusicUser? = null,
        mode: TrackAddMode = TrackAddMode.NORMAL,
    ): SubmitOutcome

    /**
     * Submit a track by a selection identifier belonging to the source [sourceId].
     */
    public suspend fun submitBySelection(
        sourceId: String,
        selectionId: String,
        submitter: MoeMusicUser? = null,
        mode: TrackAddMode = TrackAddMode.NORMAL,
    ): SelectionSubmitOutcome

    /**
     * Submit an already-resolved [track] directly.
     */
    public suspend fun submitResolved(
        track: TrackInfo,
        submitter: MoeMusicUser? = null,
        mode: TrackAddMode = TrackAddMode.NORMAL,
    ): SubmitOutcome

    /**
     * Submit an already-resolved [track] that comes from its source; see also [submitResolved].
     */
    public suspend fun submitResolvedFromSource(
        track: TrackInfo,
        submitter: MoeMusicUser? = null,
        mode: TrackAddMode = TrackAddMode.NORMAL,
    ): SubmitOutcome
}
