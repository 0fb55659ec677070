/*
 * Turns a typed identifier into a track, a list of choices, a block or nothing by calling
 * resolveSelection on the runtime's sources. A single track gets its source id filled in and is
 * then judged by the content filter in resolved, where the submitter's bypass permission can
 * override a rejection. Choices are returned with a filter verdict for each entry. Only
 * user-facing errors are remembered from one source to the next, while other exceptions are logged
 * and skipped.
 */
package org.welretra.moemusic.core.identifier

import org.welretra.moemusic.api.LocalizedText
import org.welretra.moemusic.api.MoeMusicUser
import org.welretra.moemusic.api.MusicSource
import org.welretra.moemusic.api.UserFacingException
import org.welretra.moemusic.api.UserResult
import org.welretra.moemusic.api.model.SelectionResolveResult
import org.welretra.moemusic.api.model.TrackInfo
import org.welretra.moemusic.api.service.FilterVerdict
import org.welretra.moemusic.api.service.IIdentifierResolutionService
import org.welretra.moemusic.api.service.IdentifierResolutionOutcome
import org.welretra.moemusic.core.media.DirectUrlMusicSource
import org.welretra.moemusic.core.permission.PermissionNodes
import org.welretra.moemusic.core.runtime.ServerRuntime

/**
 * Asks each source in turn, the default source first and the direct-URL source last; the first
 * that answers gives the outcome. Where none answers but one failed, its error is thrown.
 */
class IdentifierResolutionService(private val runtime: ServerRuntime) : IIdentifierResolutionService {
    override suspend fun resolve(identifier: String, submitter: MoeMusicUser?): IdentifierResolutionOutcome {
        val value = identifier.trim()
        var firstError: LocalizedText? = null
        // sortedBy is stable, so sources of the same rank keep the order of runtime.sources():
        // with default y and sources [url, x, y] the order becomes [y, x, url]. The branches are
        // tried in order, so a default source whose id is url still ranks 0, and with no default
        // source no id matches the first branch.
        val sources = runtime.sources().sortedBy {
            when (it.id) {
                runtime.defaultSource()?.id -> 0
                DirectUrlMusicSource.ID -> 2
                else -> 1
            }
        }
        for (source in sources) {
            val answer = try {
                source.resolveSelection(value, submitter)
            } catch (error: UserFacingException) {
                UserResult.Error(error.userMessage)
            } catch (error: Exception) {
                // Such a failure is logged and counts as neither an error nor an answer; if every
                // source throws this way, the outcome is NotFound.
                runtime.logger.error("Source {} failed to resolve {}", source.id, value, error)
                continue
            }
            when (answer) {
                is UserResult.Error -> firstError = firstError ?: answer.message
                is UserResult.Success -> when (val result = answer.value) {
                    null -> continue
                    is SelectionResolveResult.Track -> return resolved(result.track.ofSource(source), source.id, submitter)
                    is SelectionResolveResult.Choices -> return IdentifierResolutionOutcome.Choices(
                        runtime.contentFilterService.withVerdicts(result.entries, source.id),
                        source.id,
                    )
                }
            }
        }
        // An error surfaces only after every source was asked and none answered; of several
        // errors, the earliest source's is thrown.
        firstError?.let { throw UserFacingException(it) }
        return IdentifierResolutionOutcome.NotFound
    }

    /**
     * A null submitter can never bypass, so a track the filter rejects always comes back Blocked
     * for it.
     */
    private fun resolved(track: TrackInfo, sourceId: String, submitter: MoeMusicUser?): IdentifierResolutionOutcome =
        when (val verdict = runtime.contentFilterService.verdict(track)) {
            is FilterVerdict.Reject ->
                if (submitter != null && runtime.permissionService.has(PermissionNodes.CONTENT_FILTER_BYPASS, submitter)) {
                    IdentifierResolutionOutcome.Resolved(track, sourceId)
                } else {
                    IdentifierResolutionOutcome.Blocked(verdict.reason, sourceId)
                }
            FilterVerdict.Allow -> IdentifierResolutionOutcome.Resolved(track, sourceId)
        }
}

/** The track with its source set, where the source left it out. */
internal fun TrackInfo.ofSource(source: MusicSource): TrackInfo =
    if (sourceId != null) this else toBuilder().also { it.sourceId = source.id }.build()
