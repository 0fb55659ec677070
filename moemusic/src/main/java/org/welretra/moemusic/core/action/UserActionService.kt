/*
 * The public methods run their rate-limit checks first and the permission check second, and only
 * then call the runtime's search, submission, identifier-resolution or playback services. Removing
 * or clearing queue entries lets the user who submitted them act on their own entries without
 * queue control. A skip from a user who lacks playback control but holds the vote permission
 * becomes a vote. Votes are counted per playing entry in voteTrack and votes, and both are guarded
 * by one lock on votes.
 */
package org.welretra.moemusic.core.action

import java.util.UUID
import kotlin.math.ceil
import org.welretra.moemusic.api.LocalizedText
import org.welretra.moemusic.api.MoeMusicUser
import org.welretra.moemusic.api.PermissionDeniedException
import org.welretra.moemusic.api.UserFacingException
import org.welretra.moemusic.api.model.SearchQuery
import org.welretra.moemusic.api.model.SearchResult
import org.welretra.moemusic.api.model.TrackAddMode
import org.welretra.moemusic.api.model.TrackInfo
import org.welretra.moemusic.api.service.IUserActionService
import org.welretra.moemusic.api.service.IdentifierResolutionOutcome
import org.welretra.moemusic.api.service.IdentifierSubmitOutcome
import org.welretra.moemusic.api.service.PlaybackAction
import org.welretra.moemusic.api.service.PlaybackActionOutcome
import org.welretra.moemusic.api.service.QueueClearOutcome
import org.welretra.moemusic.api.service.QueueRemoveOutcome
import org.welretra.moemusic.api.service.QueueRemoveResult
import org.welretra.moemusic.api.service.SelectionSubmitOutcome
import org.welretra.moemusic.api.service.SubmitOutcome
import org.welretra.moemusic.core.permission.PermissionNodes
import org.welretra.moemusic.core.playback.ServerPlaybackController
import org.welretra.moemusic.core.runtime.ServerRuntime
import org.welretra.moemusic.core.session.UserSessionRegistry

/**
 * What users do, each call checked against the rate limit for its action, then the permission,
 * then run through the server's services.
 */
class UserActionService(private val runtime: ServerRuntime) : IUserActionService {
    /**
     * These getters read the runtime on every access, so each call uses whatever service the
     * runtime holds at that moment.
     */
    private val permissions get() = runtime.permissionService
    private val rateLimits get() = runtime.rateLimitService
    private val controller: ServerPlaybackController get() = runtime.playbackController
    /**
     * The entry that the current votes belong to. It is compared by identity, so a new entry
     * starts a fresh count, even when it is the same track queued again.
     */
    private var voteTrack: ServerPlaybackController.Entry? = null
    /**
     * Ids of the users who voted against voteTrack. Because it is a set, a user who votes twice
     * counts once.
     */
    private val votes = mutableSetOf<UUID>()

    override suspend fun search(query: SearchQuery, submitter: MoeMusicUser?): SearchResult {
        rateLimits.checkSearch(submitter)
        permissions.require(PermissionNodes.SEARCH, submitter)
        return runtime.searchService.search(query, submitter)
    }

    override suspend fun submitBySourceAndId(
        sourceId: String,
        trackId: String,
        submitter: MoeMusicUser?,
        mode: TrackAddMode,
    ): SubmitOutcome? {
        checkSubmit(submitter)
        // An unknown source and track pair returns null here. submitIdentifier, by contrast,
        // throws for NotFound.
        val track = runtime.trackSubmissionService.trackOf(sourceId, trackId, submitter) ?: return null
        return runtime.trackSubmissionService.submitResolvedFromSource(track, submitter, mode)
    }

    override suspend fun submitBySelection(
        sourceId: String,
        selectionId: String,
        submitter: MoeMusicUser?,
        mode: TrackAddMode,
    ): SelectionSubmitOutcome {
        // A selection counts against both the selection limit and the submit limit, because
        // checkSubmit runs next.
        rateLimits.checkSelection(submitter)
        checkSubmit(submitter)
        return runtime.trackSubmissionService.submitBySelection(sourceId, selectionId, submitter, mode)
    }

    override suspend fun submitResolved(track: TrackInfo, submitter: MoeMusicUser?, mode: TrackAddMode): SubmitOutcome {
        checkSubmit(submitter)
        return runtime.trackSubmissionService.submitResolved(track, submitter, mode)
    }

    override suspend fun submitIdentifier(
        identifier: String,
        submitter: MoeMusicUser?,
        mode: TrackAddMode,
    ): IdentifierSubmitOutcome {
        checkSubmit(submitter)
        // A resolved identifier is submitted and wrapped in the result. Choices go back to the
        // user to pick from. Blocked and NotFound become UserFacingExceptions that carry the
        // message to show.
        return when (val outcome = runtime.identifierResolutionService.resolve(identifier, submitter)) {
            is IdentifierResolutionOutcome.Resolved ->
                runtime.trackSubmissionService.submitResolvedFromSource(outcome.track, submitter, mode)
                    .let { IdentifierSubmitOutcome.Submitted(it.track, it.result) }
            is IdentifierResolutionOutcome.Choices -> IdentifierSubmitOutcome.Choices(outcome.entries, outcome.sourceId)
            is IdentifierResolutionOutcome.Blocked -> throw UserFacingException(outcome.message)
            IdentifierResolutionOutcome.NotFound ->
                throw UserFacingException(LocalizedText.key("error.moemusic.identifier.not_found", identifier))
        }
    }

    private fun checkSubmit(submitter: MoeMusicUser?) {
        rateLimits.checkSubmit(submitter)
        permissions.require(PermissionNodes.SUBMIT, submitter)
    }

    /**
     * Matching is by source and track id, so when the same track is queued twice, the first copy
     * goes.
     */
    override fun removeQueuedTrack(sourceId: String, trackId: String, requester: MoeMusicUser?): QueueRemoveOutcome =
        remove(requester) { it.track.sourceId == sourceId && it.track.id == trackId }

    override fun removeQueuedTrackByEntryId(
        sourceId: String,
        trackId: String,
        queueEntryId: String?,
        requester: MoeMusicUser?,
    ): QueueRemoveOutcome =
        if (queueEntryId == null) {
            // With no entry id, this falls back to matching by source and track id.
            removeQueuedTrack(sourceId, trackId, requester)
        } else {
            remove(requester) { it.track.queueEntryId == queueEntryId }
        }

    /** The first entry [matches] picks goes, where the requester submitted it or has queue control. */
    private fun remove(requester: MoeMusicUser?, matches: (ServerPlaybackController.Entry) -> Boolean): QueueRemoveOutcome {
        rateLimits.checkQueueMutation(requester)
        val entry = controller.entries().firstOrNull(matches)
            ?: return QueueRemoveOutcome(QueueRemoveResult.NOT_FOUND, LocalizedText.key("error.moemusic.queue.not_found"))
        // A null requester is never an owner, so it can remove an entry only with queue control.
        val owner = requester != null && entry.submitter?.id == requester.id
        if (!owner && !permissions.allows(PermissionNodes.QUEUE_CONTROL, requester)) {
            return QueueRemoveOutcome(QueueRemoveResult.FORBIDDEN, PermissionDeniedException().userMessage)
        }
        // Removal is by identity, so another entry with equal values that was queued separately
        // stays.
        controller.removeWhere { it === entry }
        return QueueRemoveOutcome(QueueRemoveResult.REMOVED)
    }

    override fun clearQueue(targetUserId: UUID?, targetUserName: String?, requester: MoeMusicUser?): QueueClearOutcome {
        rateLimits.checkQueueMutation(requester)
        // A user may clear their own entries, as they may remove them one by one.
        val own = requester != null && targetUserId == requester.id
        if (!own && !permissions.allows(PermissionNodes.QUEUE_CONTROL, requester)) {
            return QueueClearOutcome(0, PermissionDeniedException().userMessage)
        }
        // The target id wins over the name, and the name is matched ignoring case. With neither
        // given, every entry goes. Only queue control can reach that case, because own needs a
        // target id equal to the requester's.
        val removed = controller.removeWhere { entry ->
            when {
                targetUserId != null -> entry.submitter?.id == targetUserId
                targetUserName != null -> entry.track.submittedByUserName.equals(targetUserName, ignoreCase = true)
                else -> true
            }
        }
        return QueueClearOutcome(removed.size)
    }

    override fun controlPlayback(action: PlaybackAction, requester: MoeMusicUser?, positionMs: Long): PlaybackActionOutcome {
        // Skips have their own rate limit, separate from the other playback controls.
        if (action == PlaybackAction.SKIP) rateLimits.checkSkip(requester) else rateLimits.checkPlaybackControl(requester)
        if (!permissions.allows(PermissionNodes.PLAYBACK_CONTROL, requester)) {
            // A denied skip becomes a vote only for a known user with VOTE. Everyone else gets the
            // permission-denied message.
            if (action == PlaybackAction.SKIP && requester != null && permissions.has(PermissionNodes.VOTE, requester)) return vote(requester)
            return PlaybackActionOutcome(failure = PermissionDeniedException().userMessage)
        }
        val done = when (action) {
            PlaybackAction.PAUSE -> controller.pause()
            PlaybackAction.RESUME -> controller.resume()
            PlaybackAction.SEEK -> controller.seek(positionMs)
            PlaybackAction.STOP -> controller.stop()
            PlaybackAction.SKIP -> controller.skip()
        }
        return if (done) {
            // The success key comes from the action name; for example, SEEK gives
            // "action.moemusic.playback.seek".
            PlaybackActionOutcome(success = LocalizedText.key("action.moemusic.playback.${action.name.lowercase()}"))
        } else {
            PlaybackActionOutcome(failure = LocalizedText.key("error.moemusic.playback.not_applicable"))
        }
    }

    /** Counts a vote to skip the current track, and skips it once the votes reach the share required. */
    private fun vote(user: MoeMusicUser): PlaybackActionOutcome {
        rateLimits.checkVote(user)
        val playing = controller.playingEntry()
            ?: return PlaybackActionOutcome(failure = LocalizedText.key("error.moemusic.playback.not_applicable"))
        // The identity check, the reset, the add and the count all happen under one lock, so
        // concurrent votes cannot mix up the counts of two entries.
        val (count, required) = synchronized(votes) {
            if (voteTrack !== playing) {
                voteTrack = playing
                votes.clear()
            }
            votes += user.id
            // Example: with 5 sessions at 50 percent, the required count is ceil(2.5) = 3 votes.
            // With no sessions, present is taken as 1, so at least one vote is always required.
            val present = UserSessionRegistry.sessions().size.coerceAtLeast(1)
            votes.size to ceil(present * runtime.config.voteRequiredPercent / 100.0).toInt().coerceAtLeast(1)
        }
        if (count < required) return PlaybackActionOutcome(success = LocalizedText.key("action.moemusic.vote.counted", count, required))
        // The skip's Boolean result is ignored. The stored votes stay tied to the old entry until
        // the next vote sees a different entry playing.
        controller.skip()
        return PlaybackActionOutcome(success = LocalizedText.key("action.moemusic.vote.passed"))
    }
}
