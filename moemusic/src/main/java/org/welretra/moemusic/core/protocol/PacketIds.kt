/*
 * Names each packet's channel and pairs it with the Wire adapter of its message type.
 * ProtocolHandler decodes a payload with the adapter of the packet it arrived on and answers each
 * request with the matching response packet. SERVER_WELCOME and PLAYBACK_SNAPSHOT_PUSH have no
 * request partner and are built by the handler's welcome and snapshotPush.
 */
package org.welretra.moemusic.core.protocol

import com.squareup.wire.ProtoAdapter
import org.welretra.moemusic.core.protocol.proto.ContentFilterActionRequest
import org.welretra.moemusic.core.protocol.proto.ContentFilterActionResponse
import org.welretra.moemusic.core.protocol.proto.IdentifierSubmitRequest
import org.welretra.moemusic.core.protocol.proto.IdentifierSubmitResponse
import org.welretra.moemusic.core.protocol.proto.PlaybackControlRequest
import org.welretra.moemusic.core.protocol.proto.PlaybackControlResponse
import org.welretra.moemusic.core.protocol.proto.PlaybackSnapshotPush
import org.welretra.moemusic.core.protocol.proto.QueueClearRequest
import org.welretra.moemusic.core.protocol.proto.QueueClearResponse
import org.welretra.moemusic.core.protocol.proto.QueueRemoveRequest
import org.welretra.moemusic.core.protocol.proto.QueueRemoveResponse
import org.welretra.moemusic.core.protocol.proto.QueueRequest
import org.welretra.moemusic.core.protocol.proto.QueueResponse
import org.welretra.moemusic.core.protocol.proto.SearchRequest
import org.welretra.moemusic.core.protocol.proto.SearchResponse
import org.welretra.moemusic.core.protocol.proto.SelectionPageRequest
import org.welretra.moemusic.core.protocol.proto.SelectionPageResponse
import org.welretra.moemusic.core.protocol.proto.SelectionSubmitRequest
import org.welretra.moemusic.core.protocol.proto.SelectionSubmitResponse
import org.welretra.moemusic.core.protocol.proto.ServerWelcome
import org.welretra.moemusic.core.protocol.proto.SyncRequest
import org.welretra.moemusic.core.protocol.proto.SyncResponse
import org.welretra.moemusic.core.protocol.proto.TrackSubmitRequest
import org.welretra.moemusic.core.protocol.proto.TrackSubmitResponse
import org.welretra.moemusic.core.protocol.proto.UiBootstrapRequest
import org.welretra.moemusic.core.protocol.proto.UiBootstrapResponse

/**
 * Every message of the protocol; requests come from the client, the rest from the server.
 */
object PacketIds {
    /**
     * Every channel gets the moemusic: prefix: packet with sync_request has channel
     * moemusic:sync_request, which is also what PacketId.toString returns.
     */
    private fun packet(name: String, adapter: ProtoAdapter<*>) = PacketId("moemusic:$name", adapter)

    val SEARCH_REQUEST = packet("search_request", SearchRequest.ADAPTER)
    val SEARCH_RESPONSE = packet("search_response", SearchResponse.ADAPTER)
    val TRACK_SUBMIT_REQUEST = packet("track_submit_request", TrackSubmitRequest.ADAPTER)
    val TRACK_SUBMIT_RESPONSE = packet("track_submit_response", TrackSubmitResponse.ADAPTER)
    /**
     * A response here may carry a selection session id and a first page of choices instead of a
     * track; the client pages through them with SELECTION_PAGE_REQUEST.
     */
    val IDENTIFIER_SUBMIT_REQUEST = packet("identifier_submit_request", IdentifierSubmitRequest.ADAPTER)
    val IDENTIFIER_SUBMIT_RESPONSE = packet("identifier_submit_response", IdentifierSubmitResponse.ADAPTER)
    /**
     * Like the identifier pair, a selection submit can answer with a further list of choices and a
     * new session.
     */
    val SELECTION_SUBMIT_REQUEST = packet("selection_submit_request", SelectionSubmitRequest.ADAPTER)
    val SELECTION_SUBMIT_RESPONSE = packet("selection_submit_response", SelectionSubmitResponse.ADAPTER)
    val SELECTION_PAGE_REQUEST = packet("selection_page_request", SelectionPageRequest.ADAPTER)
    val SELECTION_PAGE_RESPONSE = packet("selection_page_response", SelectionPageResponse.ADAPTER)
    /**
     * QUEUE_REQUEST asks for a page of the playback queue by offset and limit; the response gives
     * the total and whether more follows.
     */
    val QUEUE_REQUEST = packet("queue_request", QueueRequest.ADAPTER)
    val QUEUE_RESPONSE = packet("queue_response", QueueResponse.ADAPTER)
    val QUEUE_REMOVE_REQUEST = packet("queue_remove_request", QueueRemoveRequest.ADAPTER)
    val QUEUE_REMOVE_RESPONSE = packet("queue_remove_response", QueueRemoveResponse.ADAPTER)
    val QUEUE_CLEAR_REQUEST = packet("queue_clear_request", QueueClearRequest.ADAPTER)
    val QUEUE_CLEAR_RESPONSE = packet("queue_clear_response", QueueClearResponse.ADAPTER)
    val PLAYBACK_CONTROL_REQUEST = packet("playback_control_request", PlaybackControlRequest.ADAPTER)
    val PLAYBACK_CONTROL_RESPONSE = packet("playback_control_response", PlaybackControlResponse.ADAPTER)
    val CONTENT_FILTER_ACTION_REQUEST = packet("content_filter_action_request", ContentFilterActionRequest.ADAPTER)
    val CONTENT_FILTER_ACTION_RESPONSE = packet("content_filter_action_response", ContentFilterActionResponse.ADAPTER)
    val UI_BOOTSTRAP_REQUEST = packet("ui_bootstrap_request", UiBootstrapRequest.ADAPTER)
    val UI_BOOTSTRAP_RESPONSE = packet("ui_bootstrap_response", UiBootstrapResponse.ADAPTER)
    /**
     * The response echoes the client's send time beside the server's receive and send times on its
     * monotonic clock.
     */
    val SYNC_REQUEST = packet("sync_request", SyncRequest.ADAPTER)
    val SYNC_RESPONSE = packet("sync_response", SyncResponse.ADAPTER)
    val SERVER_WELCOME = packet("server_welcome", ServerWelcome.ADAPTER)
    /**
     * Carries the playback controller's snapshot and a reason; snapshotPush builds it.
     */
    val PLAYBACK_SNAPSHOT_PUSH = packet("playback_snapshot_push", PlaybackSnapshotPush.ADAPTER)

    /**
     * Written out by hand with all 26 packets in declaration order, so a new packet must be added
     * here too. Object properties initialize top to bottom, so this list must stay below the
     * values it names, or it would hold nulls.
     */
    val entries: List<PacketId> = listOf(
        SEARCH_REQUEST, SEARCH_RESPONSE, TRACK_SUBMIT_REQUEST, TRACK_SUBMIT_RESPONSE,
        IDENTIFIER_SUBMIT_REQUEST, IDENTIFIER_SUBMIT_RESPONSE, SELECTION_SUBMIT_REQUEST,
        SELECTION_SUBMIT_RESPONSE, SELECTION_PAGE_REQUEST, SELECTION_PAGE_RESPONSE, QUEUE_REQUEST,
        QUEUE_RESPONSE, QUEUE_REMOVE_REQUEST, QUEUE_REMOVE_RESPONSE, QUEUE_CLEAR_REQUEST,
        QUEUE_CLEAR_RESPONSE, PLAYBACK_CONTROL_REQUEST, PLAYBACK_CONTROL_RESPONSE,
        CONTENT_FILTER_ACTION_REQUEST, CONTENT_FILTER_ACTION_RESPONSE, UI_BOOTSTRAP_REQUEST,
        UI_BOOTSTRAP_RESPONSE, SYNC_REQUEST, SYNC_RESPONSE, SERVER_WELCOME, PLAYBACK_SNAPSHOT_PUSH,
    )
}
