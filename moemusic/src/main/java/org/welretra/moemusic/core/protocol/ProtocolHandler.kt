/*
 * Serves the client protocol: handle decodes a payload with the adapter of the packet it came on,
 * picks a branch by the decoded message's type, and returns the response paired with its packet
 * id. Each request branch runs inside answer, which turns a thrown error into the response's
 * failure text, while decoding and the sync branch run outside it. Selection sessions persist
 * between requests, so a submit that yields choices can be paged later by session id. welcome and
 * snapshotPush build the two messages the server sends without a request.
 */
package org.welretra.moemusic.core.protocol

import com.squareup.wire.Message
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException
import org.welretra.moemusic.api.LocalizedText
import org.welretra.moemusic.api.MoeMusicUser
import org.welretra.moemusic.api.SearchableMusicSource
import org.welretra.moemusic.api.UserFacingException
import org.welretra.moemusic.api.client.ClientSelectionPage
import org.welretra.moemusic.api.client.ContentFilterMutationTarget
import org.welretra.moemusic.api.model.ContentFilterRuleAction
import org.welretra.moemusic.api.model.SearchQuery
import org.welretra.moemusic.api.model.TrackAddMode
import org.welretra.moemusic.api.model.TrackInfo
import org.welretra.moemusic.api.permission.MoeMusicPermission
import org.welretra.moemusic.api.service.IdentifierSubmitOutcome
import org.welretra.moemusic.api.service.PlaybackAction
import org.welretra.moemusic.api.service.SelectionSubmitOutcome
import org.welretra.moemusic.core.i18n.Localization
import org.welretra.moemusic.core.permission.PermissionNodes
import org.welretra.moemusic.core.playback.toProto
import org.welretra.moemusic.core.protocol.proto.ContentFilterActionProto
import org.welretra.moemusic.core.protocol.proto.ContentFilterActionRequest
import org.welretra.moemusic.core.protocol.proto.ContentFilterActionResponse
import org.welretra.moemusic.core.protocol.proto.ContentFilterTargetProto
import org.welretra.moemusic.core.protocol.proto.IdentifierSubmitRequest
import org.welretra.moemusic.core.protocol.proto.IdentifierSubmitResponse
import org.welretra.moemusic.core.protocol.proto.PlaybackControlRequest
import org.welretra.moemusic.core.protocol.proto.PlaybackControlResponse
import org.welretra.moemusic.core.protocol.proto.PlaybackSnapshotPush
import org.welretra.moemusic.core.protocol.proto.PlaybackSnapshotPushReason
import org.welretra.moemusic.core.protocol.proto.QueueClearRequest
import org.welretra.moemusic.core.protocol.proto.QueueClearResponse
import org.welretra.moemusic.core.protocol.proto.QueueClearScopeProto
import org.welretra.moemusic.core.protocol.proto.QueueRemoveRequest
import org.welretra.moemusic.core.protocol.proto.QueueRemoveResponse
import org.welretra.moemusic.core.protocol.proto.QueueRequest
import org.welretra.moemusic.core.protocol.proto.QueueResponse
import org.welretra.moemusic.core.protocol.proto.SearchRequest
import org.welretra.moemusic.core.protocol.proto.SearchResponse
import org.welretra.moemusic.core.protocol.proto.SearchSourceInfo
import org.welretra.moemusic.core.protocol.proto.SelectionPageRequest
import org.welretra.moemusic.core.protocol.proto.SelectionPageResponse
import org.welretra.moemusic.core.protocol.proto.SelectionSubmitRequest
import org.welretra.moemusic.core.protocol.proto.SelectionSubmitResponse
import org.welretra.moemusic.core.protocol.proto.ServerWelcome
import org.welretra.moemusic.core.protocol.proto.SyncRequest
import org.welretra.moemusic.core.protocol.proto.SyncResponse
import org.welretra.moemusic.core.protocol.proto.TrackAddModeProto
import org.welretra.moemusic.core.protocol.proto.TrackInfoProto
import org.welretra.moemusic.core.protocol.proto.TrackSubmitRequest
import org.welretra.moemusic.core.protocol.proto.TrackSubmitResponse
import org.welretra.moemusic.core.protocol.proto.UiBootstrapRequest
import org.welretra.moemusic.core.protocol.proto.UiBootstrapResponse
import org.welretra.moemusic.core.protocol.proto.UiCapabilitySnapshot
import org.welretra.moemusic.core.runtime.ServerRuntime
import org.welretra.moemusic.core.submission.addedText

/** The version of the protocol this server speaks. */
const val PROTOCOL_VERSION = 1

/**
 * Answers the clients' request messages through the same services the /music command uses. A
 * refusal or error goes into the response's failure, as text in the user's language.
 */
class ProtocolHandler(private val runtime: ServerRuntime) {
    /**
     * One session store for every user of this handler: identifier and selection submits open a
     * session for their choices, and SelectionPageRequest reads further pages by id, reporting
     * expired where the store returns no page.
     */
    val selections = SelectionSessions(runtime)

    /**
     * The response to the request [payload] on [packet], received at [receivedAt] on the server's
     * monotonic clock; null where [packet] carries no request. A payload that does not decode
     * throws.
     */
    suspend fun handle(packet: PacketId, payload: ByteArray, user: MoeMusicUser, receivedAt: Long): Pair<PacketId, Message<*, *>>? {
        // Decoding happens before answer, so a bad payload throws out of handle instead of
        // becoming a failure response. A packet whose adapter decodes a response or push type
        // matches no branch and yields null.
        val request = packet.adapter.decode(payload)
        val actions = runtime.userActionService
        return when (request) {
            is SearchRequest -> PacketIds.SEARCH_RESPONSE to answer(user, { SearchResponse(request.request_id, failure = it) }) {
                // An empty source_id becomes null, and a limit of zero or less becomes
                // Int.MAX_VALUE, so limit 0 sets no cap; the offset is passed on unchanged and
                // echoed back through the query.
                val query = SearchQuery(request.query, request.source_id.ifEmpty { null }, request.limit.takeIf { it > 0 } ?: Int.MAX_VALUE, request.offset)
                val result = actions.search(query, user)
                // A failure inside the search result is sent beside whatever entries came back,
                // without going through answer.
                SearchResponse(
                    request_id = request.request_id,
                    entries = result.entries.map { it.toProto() },
                    source_id = result.sourceId,
                    query = request.query,
                    offset = query.offset,
                    total = result.total,
                    failure = result.failure?.let { text(it, user) }.orEmpty(),
                    has_more = result.hasMore,
                )
            }
            is TrackSubmitRequest -> PacketIds.TRACK_SUBMIT_RESPONSE to answer(user, { TrackSubmitResponse(request.request_id, failure = it) }) {
                // A null outcome means the source and id named no track; it is reported as
                // not_found with the requested track id.
                val outcome = actions.submitBySourceAndId(request.source_id, request.track_id, user, request.mode.toApi())
                    ?: throw UserFacingException(LocalizedText.key("error.moemusic.track.not_found", request.track_id))
                // success carries the message built by addedText for the queued track, localized
                // for the user.
                TrackSubmitResponse(request.request_id, track_id = outcome.track.id, track_title = outcome.track.title, success = added(outcome.track, user))
            }
            is IdentifierSubmitRequest -> PacketIds.IDENTIFIER_SUBMIT_RESPONSE to answer(user, { IdentifierSubmitResponse(request.request_id, failure = it) }) {
                // A Submitted outcome answers with the queued track. A Choices outcome opens a
                // selection session and sends its first page with the session id, offset, total
                // and has_more.
                when (val outcome = actions.submitIdentifier(request.identifier, user, request.mode.toApi())) {
                    is IdentifierSubmitOutcome.Submitted ->
                        IdentifierSubmitResponse(request.request_id, track_id = outcome.track.id, track_title = outcome.track.title, success = added(outcome.track, user))
                    is IdentifierSubmitOutcome.Choices -> selections.open(outcome.entries).let { page ->
                        IdentifierSubmitResponse(request.request_id, choices = page.choices.map { it.toProto() }, offset = page.offset, total = page.total, has_more = page.hasMore, session_id = page.sessionId)
                    }
                }
            }
            is SelectionSubmitRequest -> PacketIds.SELECTION_SUBMIT_RESPONSE to answer(user, { SelectionSubmitResponse(request.request_id, failure = it) }) {
                // Same two outcomes as an identifier submit, so picking a choice can lead to a
                // further list and a new session.
                when (val outcome = actions.submitBySelection(request.source_id, request.selection_id, user, request.mode.toApi())) {
                    is SelectionSubmitOutcome.Submitted ->
                        SelectionSubmitResponse(request.request_id, track_id = outcome.track.id, track_title = outcome.track.title, success = added(outcome.track, user))
                    is SelectionSubmitOutcome.Choices -> selections.open(outcome.entries).let { page ->
                        SelectionSubmitResponse(request.request_id, choices = page.choices.map { it.toProto() }, offset = page.offset, total = page.total, has_more = page.hasMore, session_id = page.sessionId)
                    }
                }
            }
            is SelectionPageRequest -> PacketIds.SELECTION_PAGE_RESPONSE to answer(user, { SelectionPageResponse(request.request_id, session_id = request.session_id, failure = it) }) {
                // The rate limit is checked on every page request, before the session lookup.
                runtime.rateLimitService.checkSelection(user)
                // A null page, from an unknown or ended session, becomes the expired error; the
                // failure response still echoes the session id.
                val page: ClientSelectionPage = selections.page(request.session_id, request.offset, request.limit)
                    ?: throw UserFacingException(LocalizedText.key("error.moemusic.selection.expired"))
                SelectionPageResponse(request.request_id, page.sessionId, page.choices.map { it.toProto() }, page.offset, page.total, page.hasMore)
            }
            is QueueRequest -> PacketIds.QUEUE_RESPONSE to answer(user, { QueueResponse(request.request_id, failure = it) }) {
                val (tracks, total) = queuePage(user, request.offset, request.limit)
                // has_more compares the end of this page with the whole queue: offset 20 with 10
                // tracks out of 35 gives 30 < 35, so true.
                QueueResponse(request.request_id, tracks, offset = request.offset, total = total, has_more = request.offset + tracks.size < total)
            }
            is QueueRemoveRequest -> PacketIds.QUEUE_REMOVE_RESPONSE to answer(user, { QueueRemoveResponse(request.request_id, failure = it) }) {
                // An empty queue_entry_id becomes null before the removal.
                val outcome = actions.removeQueuedTrackByEntryId(request.source_id, request.track_id, request.queue_entry_id.ifEmpty { null }, user)
                QueueRemoveResponse(request.request_id, failure = outcome.failure?.let { text(it, user) }.orEmpty())
            }
            is QueueClearRequest -> PacketIds.QUEUE_CLEAR_RESPONSE to answer(user, { QueueClearResponse(request.request_id, failure = it) }) {
                // SELF clears the requester's own tracks by their id. USER parses target_user_id
                // as a UUID and reports bad_user where it does not parse. An unspecified scope is
                // refused with no_scope.
                val outcome = when (request.scope) {
                    QueueClearScopeProto.QUEUE_CLEAR_SCOPE_ALL -> actions.clearQueue(requester = user)
                    QueueClearScopeProto.QUEUE_CLEAR_SCOPE_SELF -> actions.clearQueue(targetUserId = user.id, requester = user)
                    QueueClearScopeProto.QUEUE_CLEAR_SCOPE_USER -> actions.clearQueue(
                        targetUserId = runCatching { UUID.fromString(request.target_user_id) }.getOrNull()
                            ?: throw UserFacingException(LocalizedText.key("error.moemusic.queue.bad_user", request.target_user_id)),
                        requester = user,
                    )
                    QueueClearScopeProto.QUEUE_CLEAR_SCOPE_UNSPECIFIED -> throw UserFacingException(LocalizedText.key("error.moemusic.queue.no_scope"))
                }
                // The cleared message is sent only when there is no failure: removedCount 3 gives
                // the cleared text with 3, while a failure leaves the message empty.
                val failure = outcome.failure?.let { text(it, user) }.orEmpty()
                QueueClearResponse(
                    request.request_id,
                    outcome.removedCount,
                    failure,
                    if (failure.isEmpty()) text(LocalizedText.key("action.moemusic.queue.cleared", outcome.removedCount), user) else "",
                )
            }
            is PlaybackControlRequest -> PacketIds.PLAYBACK_CONTROL_RESPONSE to answer(user, { PlaybackControlResponse(request.request_id, failure = it) }) {
                // The wire action maps to PlaybackAction by name; a name PlaybackAction lacks
                // makes valueOf throw IllegalArgumentException, which answer turns into the
                // internal error text.
                val outcome = actions.controlPlayback(PlaybackAction.valueOf(request.action.name), user, request.position_ms)
                PlaybackControlResponse(request.request_id, outcome.failure?.let { text(it, user) }.orEmpty(), outcome.success?.let { text(it, user) }.orEmpty())
            }
            is ContentFilterActionRequest -> PacketIds.CONTENT_FILTER_ACTION_RESPONSE to answer(user, {
                // A failure echoes target, source and value, just as the success response does.
                ContentFilterActionResponse(request.request_id, failure = it, target = request.target, source_id = request.source_id, value_id = request.value_id)
            }) {
                // The manage node is required before any rule is changed.
                runtime.permissionService.require(PermissionNodes.CONTENT_FILTER_MANAGE, user)
                // Any action other than BAN is treated as UNBAN, and below, any target other than
                // ARTIST is treated as TRACK.
                val ban = request.action == ContentFilterActionProto.CONTENT_FILTER_ACTION_BAN
                val blocked = runtime.contentFilterService.mutate(
                    if (ban) ContentFilterRuleAction.BAN else ContentFilterRuleAction.UNBAN,
                    if (request.target == ContentFilterTargetProto.CONTENT_FILTER_TARGET_ARTIST) ContentFilterMutationTarget.ARTIST else ContentFilterMutationTarget.TRACK,
                    request.source_id,
                    request.value_id,
                )
                // blocked is what mutate returns; it picks the blocked or allowed text and is sent
                // as blocked_now.
                ContentFilterActionResponse(
                    request.request_id,
                    success = text(LocalizedText.key(if (blocked) "action.moemusic.content_filter.blocked" else "action.moemusic.content_filter.allowed", request.value_id), user),
                    target = request.target,
                    source_id = request.source_id,
                    value_id = request.value_id,
                    blocked_now = blocked,
                )
            }
            is UiBootstrapRequest -> PacketIds.UI_BOOTSTRAP_RESPONSE to answer(user, { UiBootstrapResponse(request.request_id, failure = it) }) {
                // Used for the queue check and for each capability flag.
                val has = { node: MoeMusicPermission -> runtime.permissionService.has(node, user) }
                // queuePage requires QUEUE_VIEW, so without that node the user gets an empty list
                // and total 0 instead of a failed bootstrap. With it, the first page from offset 0
                // is sent, and queue_has_more tells whether the queue holds more than that page.
                val (tracks, total) = if (has(PermissionNodes.QUEUE_VIEW)) queuePage(user, 0, request.queue_limit) else emptyList<TrackInfoProto>() to 0
                UiBootstrapResponse(
                    request.request_id,
                    tracks,
                    capabilities = UiCapabilitySnapshot(
                        has_search_permission = has(PermissionNodes.SEARCH),
                        has_queue_view_permission = has(PermissionNodes.QUEUE_VIEW),
                        has_submit_permission = has(PermissionNodes.SUBMIT),
                        has_submit_skip_autoplay_permission = has(PermissionNodes.SUBMIT_SKIP_AUTOPLAY),
                        has_queue_control_permission = has(PermissionNodes.QUEUE_CONTROL),
                        has_vote_permission = has(PermissionNodes.VOTE),
                        has_playback_control_permission = has(PermissionNodes.PLAYBACK_CONTROL),
                        has_content_filter_manage_permission = has(PermissionNodes.CONTENT_FILTER_MANAGE),
                        has_submit_duplicate_permission = has(PermissionNodes.SUBMIT_DUPLICATE),
                    ),
                    queue_total = total,
                    queue_has_more = tracks.size < total,
                )
            }
            is SyncRequest -> PacketIds.SYNC_RESPONSE to SyncResponse(request.client_send_monotonic, receivedAt, runtime.clock())
            else -> null
        }
    }

    /** Accepts the client: the protocol version, the sources, and a first time sync. */
    fun welcome(user: MoeMusicUser): ServerWelcome {
        // With no client send time to echo, the initial sync uses the same instant for receive and
        // send.
        val now = runtime.clock()
        return ServerWelcome(
            accepted = true,
            server_protocol_version = PROTOCOL_VERSION,
            initial_time_sync = SyncResponse(server_recv_monotonic = now, server_send_monotonic = now),
            sources = runtime.sources().map { SearchSourceInfo(it.id, text(it.displayName, user), it is SearchableMusicSource) },
            default_source_id = runtime.defaultSource()?.id.orEmpty(),
        )
    }

    /**
     * The playback controller's current snapshot, tagged with reason, for the server to push
     * without a request.
     */
    fun snapshotPush(reason: PlaybackSnapshotPushReason): PlaybackSnapshotPush =
        PlaybackSnapshotPush(runtime.playbackController.snapshot(), reason)

    /** Up to [limit] queued tracks from [offset], capped by max_queue_results_per_page, and the queue's length. */
    private fun queuePage(user: MoeMusicUser, offset: Int, limit: Int): Pair<List<TrackInfoProto>, Int> {
        // Both checks run before the queue is read, for every caller, bootstrap included.
        runtime.rateLimitService.checkQueueRead(user)
        runtime.permissionService.require(PermissionNodes.QUEUE_VIEW, user)
        val queue = runtime.playbackController.queue()
        val cap = runtime.config.media.maxQueueResultsPerPage
        // A limit in 1..cap is used as given; anything else becomes cap. With cap 50, limit 10
        // gives 10, while 0 or 80 give 50. A negative offset counts as 0.
        return queue.drop(offset.coerceAtLeast(0)).take(if (limit in 1..cap) limit else cap).map { it.toProto() } to queue.size
    }

    private fun added(track: TrackInfo, user: MoeMusicUser): String =
        text(addedText(track), user)

    private fun text(text: LocalizedText, user: MoeMusicUser): String = Localization.text(text, user.locale)

    /**
     * Maps each wire mode to the add mode of the same name.
     */
    private fun TrackAddModeProto.toApi(): TrackAddMode = when (this) {
        TrackAddModeProto.TRACK_ADD_MODE_NORMAL -> TrackAddMode.NORMAL
        TrackAddModeProto.TRACK_ADD_MODE_SKIP_AUTOPLAY -> TrackAddMode.SKIP_AUTOPLAY
        TrackAddModeProto.TRACK_ADD_MODE_PLAY_NOW -> TrackAddMode.PLAY_NOW
    }

    /** [block]'s response, or [failed]'s with the error as text where it throws. */
    private suspend fun <M> answer(user: MoeMusicUser, failed: (String) -> M, block: suspend () -> M): M =
        try {
            block()
        } catch (error: UserFacingException) {
            // The error's own message, localized with the user's locale, becomes the failure.
            failed(text(error.userMessage, user))
        } catch (error: CancellationException) {
            // CancellationException is an Exception, so it must be caught before the general case
            // and rethrown; otherwise a cancelled coroutine would send a failure response instead
            // of stopping.
            throw error
        } catch (error: Exception) {
            // Any other error is logged with the user's display name, and the client gets only the
            // generic internal text.
            runtime.logger.error("A request from {} failed", user.displayName, error)
            failed(text(LocalizedText.key("error.moemusic.internal"), user))
        }
}
