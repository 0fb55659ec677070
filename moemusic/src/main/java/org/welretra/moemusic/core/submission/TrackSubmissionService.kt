/*
 * Turns a source and track id, a selection id, or an already resolved track into a queued entry.
 * Every path ends in submitResolvedFromSource, which checks, in this order, the mode's
 * permissions, the content filter, the per-user caps and duplicates, then enqueues on the playback
 * controller. An unknown source id, or a source's UserResult.Error, becomes a UserFacingException.
 */
package org.welretra.moemusic.core.submission

import org.welretra.moemusic.api.LocalizedText
import org.welretra.moemusic.api.MoeMusicUser
import org.welretra.moemusic.api.MusicSource
import org.welretra.moemusic.api.UserFacingException
import org.welretra.moemusic.api.UserResult
import org.welretra.moemusic.api.event.OnTrackSubmitted
import org.welretra.moemusic.api.model.SelectionResolveResult
import org.welretra.moemusic.api.model.TrackAddMode
import org.welretra.moemusic.api.model.TrackInfo
import org.welretra.moemusic.api.service.FilterVerdict
import org.welretra.moemusic.api.service.ITrackSubmissionService
import org.welretra.moemusic.api.service.SelectionSubmitOutcome
import org.welretra.moemusic.api.service.SubmitOutcome
import org.welretra.moemusic.core.identifier.ofSource
import org.welretra.moemusic.core.permission.PermissionNodes
import org.welretra.moemusic.core.runtime.ServerRuntime

/**
 * Checks a submission, queues it and fires OnTrackSubmitted. Each refusal throws a
 * UserFacingException with its own message.
 */
class TrackSubmissionService(private val runtime: ServerRuntime) : ITrackSubmissionService {
    override suspend fun submitBySourceAndId(
        sourceId: String,
        trackId: String,
        submitter: MoeMusicUser?,
        mode: TrackAddMode,
    ): SubmitOutcome {
        // A source that finds no such track gives a not-found error naming the track id.
        val track = trackOf(sourceId, trackId, submitter)
            ?: throw UserFacingException(LocalizedText.key("error.moemusic.track.not_found", trackId))
        return submitResolvedFromSource(track, submitter, mode)
    }

    /** The source's track, with its source set; null where the source has no such track. */
    suspend fun trackOf(sourceId: String, trackId: String, submitter: MoeMusicUser?): TrackInfo? {
        val source = source(sourceId)
        return source.getTrackInfo(trackId, submitter).orThrow()?.ofSource(source)
    }

    override suspend fun submitBySelection(
        sourceId: String,
        selectionId: String,
        submitter: MoeMusicUser?,
        mode: TrackAddMode,
    ): SelectionSubmitOutcome {
        val source = source(sourceId)
        // Null means not found. Choices are returned with their filter verdicts for the caller to
        // pick from, and nothing is queued. A single track is submitted at once.
        return when (val result = source.resolveSelection(selectionId, submitter).orThrow()) {
            null -> throw UserFacingException(LocalizedText.key("error.moemusic.track.not_found", selectionId))
            is SelectionResolveResult.Choices ->
                SelectionSubmitOutcome.Choices(runtime.contentFilterService.withVerdicts(result.entries, source.id), source.id)
            is SelectionResolveResult.Track -> submitResolvedFromSource(result.track.ofSource(source), submitter, mode)
                .let { SelectionSubmitOutcome.Submitted(it.track, it.result) }
        }
    }

    /**
     * Runs exactly the same checks. The track is not resolved again, and its source is not set
     * here.
     */
    override suspend fun submitResolved(track: TrackInfo, submitter: MoeMusicUser?, mode: TrackAddMode): SubmitOutcome =
        submitResolvedFromSource(track, submitter, mode)

    override suspend fun submitResolvedFromSource(
        track: TrackInfo,
        submitter: MoeMusicUser?,
        mode: TrackAddMode,
    ): SubmitOutcome {
        val permissions = runtime.permissionService
        // Every mode needs the submit permission. Skip-autoplay and play-now each need one more.
        permissions.require(PermissionNodes.SUBMIT, submitter)
        when (mode) {
            TrackAddMode.SKIP_AUTOPLAY -> permissions.require(PermissionNodes.SUBMIT_SKIP_AUTOPLAY, submitter)
            TrackAddMode.PLAY_NOW -> permissions.require(PermissionNodes.PLAYBACK_CONTROL, submitter)
            TrackAddMode.NORMAL -> Unit
        }
        val verdict = runtime.contentFilterService.verdict(track)
        // The bypass permission overrides a Reject. Any other verdict passes.
        if (verdict is FilterVerdict.Reject && !permissions.allows(PermissionNodes.CONTENT_FILTER_BYPASS, submitter)) {
            throw UserFacingException(verdict.reason)
        }
        val controller = runtime.playbackController
        // A null submitter skips the length and per-user queue limits. Permissions, the content
        // filter and the duplicate check still apply.
        if (submitter != null) {
            val media = runtime.config.media
            // Only tracks strictly longer than the limit are refused. A track of exactly
            // maxPlayerTrackDurationSeconds passes.
            if (track.durationMs > media.maxPlayerTrackDurationSeconds * 1000L) {
                throw UserFacingException(LocalizedText.key("error.moemusic.submit.track_too_long", media.maxPlayerTrackDurationSeconds))
            }
            // Only entries whose submitter id matches count. Example: with a 5-track cap and 5
            // queued, the sixth is refused. With 4 queued totalling 3000 s and a 3600 s cap, a 700
            // s track makes 3700 and is refused.
            val own = controller.entries().filter { it.submitter?.id == submitter.id }
            if (own.size >= media.maxPlayerTotalQueuedTracks) {
                throw UserFacingException(LocalizedText.key("error.moemusic.submit.too_many_tracks", media.maxPlayerTotalQueuedTracks))
            }
            if (own.sumOf { it.track.durationMs } + track.durationMs > media.maxPlayerTotalQueuedDurationSeconds * 1000L) {
                throw UserFacingException(
                    LocalizedText.key("error.moemusic.submit.queue_too_long", media.maxPlayerTotalQueuedDurationSeconds),
                )
            }
        }
        // A duplicate is matched on source id and track id together, across every queued entry
        // from any submitter.
        val queued = controller.entries().any { it.track.sourceId == track.sourceId && it.track.id == track.id }
        if (queued && !permissions.allows(PermissionNodes.SUBMIT_DUPLICATE, submitter)) {
            throw UserFacingException(LocalizedText.key("error.moemusic.submit.duplicate", track.title))
        }
        // The event and the outcome carry the entry the controller returned, not the input track.
        val (added, result) = controller.enqueue(track, submitter, mode)
        runtime.eventBus.fire(OnTrackSubmitted(added, submitter, mode, result))
        return SubmitOutcome(added, result)
    }

    private fun source(sourceId: String): MusicSource =
        runtime.source(sourceId) ?: throw UserFacingException(LocalizedText.key("error.moemusic.search.unknown_source", sourceId))

    private fun <T> UserResult<T>.orThrow(): T = when (this) {
        is UserResult.Success -> value
        is UserResult.Error -> throw UserFacingException(message)
    }
}

/** What a user is told of a submitted [track]: its title, and its artists where it has any. */
fun addedText(track: TrackInfo): LocalizedText =
    if (track.artists.isEmpty()) {
        LocalizedText.key("action.moemusic.submit.added_without_artists", track.title)
    } else {
        // Artist display names are joined with joinToString's default comma-and-space separator.
        LocalizedText.key("action.moemusic.submit.added", track.title, track.artists.joinToString { it.displayName })
    }
