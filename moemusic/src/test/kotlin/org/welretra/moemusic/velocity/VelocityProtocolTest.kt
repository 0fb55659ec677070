/*
 * Sends protobuf requests as a client's plugin messages through a ConsoleProxy and decodes the
 * answers the plugin sends back on the response channels. Before each test the config is written
 * with one selection choice per page and at most two active selection sessions, and then the
 * plugin is loaded. ask encodes a Wire message to hex and issues "<player> send <channel> <hex>".
 * It then waits until a message on the response channel shows up among those received after the
 * send, and decodes the first such message with that channel's adapter. submit and snapshots build
 * on ask and on each player's list of received messages. One test shuts the proxy down and checks
 * session expiry on its own runtime with a manual clock.
 */
package org.welretra.moemusic.velocity

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import consoleproxy.ConsoleProxy
import java.nio.file.Files
import java.nio.file.Path
import java.util.HexFormat
import kotlin.test.AfterTest
import kotlin.test.BeforeTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlin.test.assertTrue
import org.junit.jupiter.api.io.TempDir
import org.welretra.moemusic.core.config.MoeMusicConfig
import org.welretra.moemusic.core.permission.PermissionNodes
import org.welretra.moemusic.core.protocol.PacketId
import org.welretra.moemusic.core.protocol.PacketIds
import org.welretra.moemusic.core.protocol.SelectionSessions
import org.welretra.moemusic.core.protocol.proto.ContentFilterActionProto
import org.welretra.moemusic.core.protocol.proto.ContentFilterActionRequest
import org.welretra.moemusic.core.protocol.proto.ContentFilterActionResponse
import org.welretra.moemusic.core.protocol.proto.IdentifierSubmitRequest
import org.welretra.moemusic.core.protocol.proto.IdentifierSubmitResponse
import org.welretra.moemusic.core.protocol.proto.PlaybackControlAction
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
import org.welretra.moemusic.core.runtime.ServerRuntimeCoordinator
import org.welretra.moemusic.core.runtime.configJson
import org.welretra.moemusic.testing.ManualClock
import org.welretra.moemusic.testing.TestSource
import org.welretra.moemusic.testing.eventually
import org.welretra.moemusic.testing.startRuntime
import org.welretra.moemusic.testing.testConfig

/** Request bytes sent as the stand-in delivers a client's plugin messages, and the answers read back. */
class VelocityProtocolTest {
    @TempDir
    lateinit var dir: Path

    private lateinit var proxy: ConsoleProxy
    /**
     * One choice per page makes the two tracks of album:1 span two pages. Two active sessions make
     * the third opened session evict the first.
     */
    private val config = testConfig.copy(media = testConfig.media.copy(maxSelectionResultsPerPage = 1, maxActiveSelectionSessions = 2))

    @BeforeTest
    fun start() {
        Files.createDirectories(dir.resolve("moemusic"))
        Files.writeString(dir.resolve("moemusic/config.json"), configJson.encodeToString(MoeMusicConfig.serializer(), config))
        // No console output is needed here, since every answer is read from the player's received
        // plugin messages.
        proxy = ConsoleProxy(dir) {}
        proxy.load(javaClass.classLoader)
    }

    @AfterTest
    fun stop() = proxy.shutdown()

    private fun received(player: String) = proxy.player(player).pluginMessages()

    /** Sends [request] from the client of [player], and reads the answer on [response]'s channel. */
    private fun <R : Any> ask(player: String, packet: PacketId, request: Message<*, *>, response: PacketId): R {
        // The count taken before sending lets ask skip everything already received, so an answer
        // to an earlier request on the same channel is never read by mistake.
        val before = received(player).size
        proxy.handle("$player send ${packet.channel} ${HexFormat.of().formatHex(request.encode())}")
        eventually { received(player).drop(before).any { it.channel() == response.channel } }
        // R must be the message type that response.adapter decodes. A mismatch is not caught here
        // and only fails where the caller uses the result.
        @Suppress("UNCHECKED_CAST")
        return response.adapter.decode(received(player).drop(before).first { it.channel() == response.channel }.data()) as R
    }

    /**
     * Every submit uses request id 1 and the "test" source; the tests only vary the player and the
     * track id.
     */
    private fun submit(player: String, trackId: String) =
        ask<TrackSubmitResponse>(player, PacketIds.TRACK_SUBMIT_REQUEST, TrackSubmitRequest(1, "test", trackId), PacketIds.TRACK_SUBMIT_RESPONSE)

    /**
     * Gathers every snapshot push the player has received so far, decoded, not just those since
     * the last request.
     */
    private fun snapshots(player: String) = received(player)
        .filter { it.channel() == PacketIds.PLAYBACK_SNAPSHOT_PUSH.channel }
        .map { PlaybackSnapshotPush.ADAPTER.decode(it.data()) }

    @Test
    fun `search request`() {
        // The answer echoes request id 7 and carries two of the three tracks matching "a", with
        // has_more set because one match is left out.
        val response = ask<SearchResponse>("alice", PacketIds.SEARCH_REQUEST, SearchRequest(7, "a", "", 2), PacketIds.SEARCH_RESPONSE)
        assertEquals(7, response.request_id)
        assertEquals(listOf("t1", "t2"), response.entries.map { it.selection_id })
        assertEquals(3, response.total)
        assertTrue(response.has_more)
        // An unknown source name comes back as failure text inside a normal response, not as a
        // missing reply.
        val failed = ask<SearchResponse>("alice", PacketIds.SEARCH_REQUEST, SearchRequest(8, "a", "nowhere"), PacketIds.SEARCH_RESPONSE)
        assertEquals("There is no searchable source named nowhere.", failed.failure)
    }

    @Test
    fun `track submit request`() {
        assertEquals(TrackSubmitResponse(1, track_id = "t1", track_title = "Alpha", success = "Added Alpha - Ayane."), submit("alice", "t1"))
        assertEquals("No track nope.", submit("alice", "nope").failure)
        // alice's first submit only fills the queue. The answer asserted is bob's, which shows
        // that the duplicate check covers tracks submitted by others.
        assertEquals("Alpha is already in the queue.", submit("alice", "t1").let { submit("bob", "t1") }.failure)
    }

    @Test
    fun `identifier submit request`() {
        // With one choice per page, album:1 yields only t1 of its two tracks, plus has_more and a
        // session id for fetching further pages.
        val choices = ask<IdentifierSubmitResponse>("alice", PacketIds.IDENTIFIER_SUBMIT_REQUEST, IdentifierSubmitRequest(3, "album:1"), PacketIds.IDENTIFIER_SUBMIT_RESPONSE)
        assertEquals(listOf("t1"), choices.choices.map { it.selection_id })
        assertEquals(2, choices.total)
        assertTrue(choices.has_more && choices.session_id.isNotEmpty())
        // A plain track id given as an identifier is added directly instead of opening choices.
        val submitted = ask<IdentifierSubmitResponse>("alice", PacketIds.IDENTIFIER_SUBMIT_REQUEST, IdentifierSubmitRequest(4, "t2"), PacketIds.IDENTIFIER_SUBMIT_RESPONSE)
        assertEquals("Added Beta - Bob.", submitted.success)
        val missing = ask<IdentifierSubmitResponse>("alice", PacketIds.IDENTIFIER_SUBMIT_REQUEST, IdentifierSubmitRequest(5, "zzz"), PacketIds.IDENTIFIER_SUBMIT_RESPONSE)
        assertEquals("Nothing found for zzz.", missing.failure)
    }

    @Test
    fun `selection submit request`() {
        // The source-scoped selection request opens the same two-track choice list for album:1.
        val choices = ask<SelectionSubmitResponse>("alice", PacketIds.SELECTION_SUBMIT_REQUEST, SelectionSubmitRequest(1, "test", "album:1"), PacketIds.SELECTION_SUBMIT_RESPONSE)
        assertEquals(2, choices.total)
        // A track id in the same request adds that track, and the answer names it.
        val submitted = ask<SelectionSubmitResponse>("alice", PacketIds.SELECTION_SUBMIT_REQUEST, SelectionSubmitRequest(2, "test", "t3"), PacketIds.SELECTION_SUBMIT_RESPONSE)
        assertEquals("t3", submitted.track_id)
        assertEquals("Added Gamma - Cy.", submitted.success)
    }

    @Test
    fun `selection page request, with the oldest session dropped and an old one expired`() {
        fun open() = ask<SelectionSubmitResponse>("alice", PacketIds.SELECTION_SUBMIT_REQUEST, SelectionSubmitRequest(1, "test", "album:1"), PacketIds.SELECTION_SUBMIT_RESPONSE).session_id
        fun page(session: String, offset: Int) =
            ask<SelectionPageResponse>("alice", PacketIds.SELECTION_PAGE_REQUEST, SelectionPageRequest(9, session, offset, 5), PacketIds.SELECTION_PAGE_RESPONSE)
        val first = open()
        // Offset 1 of two choices returns t2, the last one, so has_more is false; the expected
        // response echoes offset 1 and total 2.
        val second = page(first, 1)
        assertEquals(listOf("t2"), second.choices.map { it.selection_id })
        assertEquals(SelectionPageResponse(9, first, second.choices, 1, 2, false), second)
        // Two more opens exceed the two-session limit, so the oldest session, first, is dropped.
        open()
        open()
        assertEquals("Those choices have expired; search again.", page(first, 0).failure)

        // The expiry part runs against its own runtime on a manual clock, so the proxy's runtime
        // is shut down first.
        proxy.shutdown()
        val clock = ManualClock()
        val sessions = SelectionSessions(startRuntime(dir.resolve("core"), config, clock))
        val id = sessions.open(listOf(TestSource.entry(TestSource.tracks[0]))).sessionId
        // After nine minutes the session still answers its first page.
        clock.now += 9 * 60_000
        assertEquals(1, sessions.page(id, 0, 0)!!.total)
        // One more minute, ten in all, and the session is gone, so page returns null.
        clock.now += 60_000
        assertNull(sessions.page(id, 0, 0))
        // Stops the runtime started in this test.
        ServerRuntimeCoordinator.stop()
    }

    @Test
    fun `queue request`() {
        submit("alice", "t1")
        submit("alice", "t2")
        submit("bob", "t3")
        // Of three submitted tracks the total counts two, and the single entry returned is the
        // second of those two, bob's t3. This matches the request's trailing fields as offset 1
        // and limit 1.
        val response = ask<QueueResponse>("alice", PacketIds.QUEUE_REQUEST, QueueRequest(2, 1, 1), PacketIds.QUEUE_RESPONSE)
        assertEquals(listOf("t3"), response.tracks.map { it.id })
        assertEquals("bob", response.tracks.single().submitted_by_player_name)
        assertEquals(2, response.total)
        assertEquals(false, response.has_more)
    }

    @Test
    fun `queue remove request`() {
        submit("alice", "t1")
        submit("alice", "t2")
        // After two submits the queue lists only t2. Its queue_entry_id is what the remove request
        // must carry.
        val entry = ask<QueueResponse>("alice", PacketIds.QUEUE_REQUEST, QueueRequest(1), PacketIds.QUEUE_RESPONSE).tracks.single().queue_entry_id
        val request = QueueRemoveRequest(4, "test", "t2", entry)
        // bob may not remove alice's entry without extra permission.
        assertEquals("You do not have permission to do that.", ask<QueueRemoveResponse>("bob", PacketIds.QUEUE_REMOVE_REQUEST, request, PacketIds.QUEUE_REMOVE_RESPONSE).failure)
        // A successful removal answers with just the echoed request id, 4.
        assertEquals(QueueRemoveResponse(4), ask<QueueRemoveResponse>("alice", PacketIds.QUEUE_REMOVE_REQUEST, request, PacketIds.QUEUE_REMOVE_RESPONSE))
        // Repeating the same removal fails because the entry is already gone.
        assertEquals("That track is not in the queue.", ask<QueueRemoveResponse>("alice", PacketIds.QUEUE_REMOVE_REQUEST, request, PacketIds.QUEUE_REMOVE_RESPONSE).failure)
    }

    @Test
    fun `queue clear request`() {
        submit("alice", "t1")
        submit("alice", "t2")
        submit("bob", "t3")
        fun clear(player: String, scope: QueueClearScopeProto, target: String = "") =
            ask<QueueClearResponse>(player, PacketIds.QUEUE_CLEAR_REQUEST, QueueClearRequest(6, scope, target), PacketIds.QUEUE_CLEAR_RESPONSE)
        // Clearing the whole queue needs a permission alice lacks, but clearing her own entries
        // does not. Only t2 of hers counts as queued, hence a count of 1.
        assertEquals("You do not have permission to do that.", clear("alice", QueueClearScopeProto.QUEUE_CLEAR_SCOPE_ALL).failure)
        assertEquals(QueueClearResponse(6, 1, success = "Removed 1 tracks from the queue."), clear("alice", QueueClearScopeProto.QUEUE_CLEAR_SCOPE_SELF))
        // A USER target must parse as a player id; "x" does not.
        assertEquals("x is not a player id.", clear("alice", QueueClearScopeProto.QUEUE_CLEAR_SCOPE_USER, "x").failure)
        proxy.handle("carol grant ${PermissionNodes.QUEUE_CONTROL.node}")
        // Once granted queue control, carol clears bob's one queued track by his UUID.
        assertEquals(1, clear("carol", QueueClearScopeProto.QUEUE_CLEAR_SCOPE_USER, proxy.player("bob").uniqueId.toString()).removed_count)
    }

    @Test
    fun `playback control request`() {
        submit("alice", "t3")
        val pause = PlaybackControlRequest(2, PlaybackControlAction.PAUSE)
        // Pause is refused until alice is granted the playback control node.
        assertEquals("You do not have permission to do that.", ask<PlaybackControlResponse>("alice", PacketIds.PLAYBACK_CONTROL_REQUEST, pause, PacketIds.PLAYBACK_CONTROL_RESPONSE).failure)
        proxy.handle("alice grant ${PermissionNodes.PLAYBACK_CONTROL.node}")
        assertEquals(PlaybackControlResponse(2, success = "Playback paused."), ask(("alice"), PacketIds.PLAYBACK_CONTROL_REQUEST, pause, PacketIds.PLAYBACK_CONTROL_RESPONSE))
    }

    @Test
    fun `content filter action request`() {
        // No action is set, so the message's default action applies, and the answer shows it
        // blocks the track.
        val ban = ContentFilterActionRequest(5, value_id = "t2", source_id = "test")
        assertEquals("You do not have permission to do that.", ask<ContentFilterActionResponse>("alice", PacketIds.CONTENT_FILTER_ACTION_REQUEST, ban, PacketIds.CONTENT_FILTER_ACTION_RESPONSE).failure)
        proxy.handle("alice grant ${PermissionNodes.CONTENT_FILTER_MANAGE.node}")
        val banned = ask<ContentFilterActionResponse>("alice", PacketIds.CONTENT_FILTER_ACTION_REQUEST, ban, PacketIds.CONTENT_FILTER_ACTION_RESPONSE)
        assertEquals(ContentFilterActionResponse(5, success = "t2 is blocked now.", source_id = "test", value_id = "t2", blocked_now = true), banned)
        // Once the track is banned, a submit by another player is refused with the block reason.
        assertEquals("This track is blocked on this server.", submit("bob", "t2").failure)
        val unban = ban.copy(action = ContentFilterActionProto.CONTENT_FILTER_ACTION_UNBAN)
        // Changing only the action to unban answers with blocked_now false.
        assertEquals(false, ask<ContentFilterActionResponse>("alice", PacketIds.CONTENT_FILTER_ACTION_REQUEST, unban, PacketIds.CONTENT_FILTER_ACTION_RESPONSE).blocked_now)
    }

    @Test
    fun `ui bootstrap request`() {
        submit("alice", "t1")
        submit("alice", "t2")
        submit("bob", "t3")
        // With queue_limit 1 bob gets only the first queued entry, t2, of a queue total of two, so
        // queue_has_more is set.
        val response = ask<UiBootstrapResponse>("bob", PacketIds.UI_BOOTSTRAP_REQUEST, UiBootstrapRequest(3, queue_limit = 1), PacketIds.UI_BOOTSTRAP_RESPONSE)
        assertEquals(listOf("t2"), response.tracks.map { it.id })
        assertEquals(2, response.queue_total)
        assertTrue(response.queue_has_more)
        val capabilities = response.capabilities!!
        // These capabilities are bob's defaults with no grants: search, queue view, submit and
        // vote are on, while queue control, playback control and duplicate submit are off.
        assertTrue(capabilities.has_search_permission && capabilities.has_queue_view_permission && capabilities.has_submit_permission && capabilities.has_vote_permission)
        assertTrue(!capabilities.has_queue_control_permission && !capabilities.has_playback_control_permission && !capabilities.has_submit_duplicate_permission)
    }

    @Test
    fun `sync request`() {
        // The client's send stamp is echoed unchanged. The server's receive stamp is at least 1
        // and no later than its send stamp.
        val response = ask<SyncResponse>("alice", PacketIds.SYNC_REQUEST, SyncRequest(42), PacketIds.SYNC_RESPONSE)
        assertEquals(42, response.client_send_monotonic)
        assertTrue(response.server_recv_monotonic in 1..response.server_send_monotonic)
    }

    @Test
    fun `a client that registers is welcomed, snapshots follow new tracks and a join catches up`() {
        // Registering triggers a ServerWelcome. Its source list puts url first and test second,
        // and only test is searchable.
        proxy.handle("alice register")
        val welcome = ServerWelcome.ADAPTER.decode(received("alice").single { it.channel() == PacketIds.SERVER_WELCOME.channel }.data())
        assertTrue(welcome.accepted)
        assertEquals("test", welcome.default_source_id)
        assertEquals(listOf("url" to false, "test" to true), welcome.sources.map { it.id to it.searchable })
        assertEquals("Test tracks", welcome.sources[1].display_name)

        // Submitting a track pushes a NEW_TRACK snapshot to the registered client, carrying the
        // track id and its playback URL.
        submit("alice", "t3")
        eventually { snapshots("alice").isNotEmpty() }
        val push = snapshots("alice").single()
        assertEquals(PlaybackSnapshotPushReason.PLAYBACK_SNAPSHOT_PUSH_REASON_NEW_TRACK, push.reason)
        assertEquals("t3", push.snapshot!!.track!!.id)
        assertEquals("https://media.test/t3.ogg", push.snapshot!!.playback!!.url)

        // A client that registers while a track is current receives a CATCH_UP snapshot of that
        // track.
        proxy.handle("bob register")
        val catchUp = snapshots("bob").single()
        assertEquals(PlaybackSnapshotPushReason.PLAYBACK_SNAPSHOT_PUSH_REASON_CATCH_UP, catchUp.reason)
        assertEquals("t3", catchUp.snapshot!!.track!!.id)
    }

    @Test
    fun `an oversized snapshot is sent without its lyrics`() {
        proxy.player("alice")
        submit("bob", "lyrics")
        eventually { snapshots("alice").isNotEmpty() }
        // The lyrics track's text is longer than MAX_PAYLOAD_BYTES, so its snapshot still arrives,
        // but with lyric_lrc emptied.
        val snapshot = snapshots("alice").single().snapshot!!
        assertEquals("lyrics", snapshot.track!!.id)
        assertEquals("", snapshot.lyric_lrc)
        assertTrue(TestSource.tracks.last().lyricLrc!!.length > VelocityProtocol.MAX_PAYLOAD_BYTES)
    }

    @Test
    fun `a payload that does not decode is dropped`() {
        // These bytes do not decode as a SearchRequest. After a pause, no answer has arrived for
        // them.
        proxy.handle("alice send ${PacketIds.SEARCH_REQUEST.channel} ffff")
        Thread.sleep(200)
        assertEquals(emptyList(), received("alice"))
        // A valid request afterwards is still answered, so the bad payload left the channel
        // working.
        assertEquals(1, ask<SearchResponse>("alice", PacketIds.SEARCH_REQUEST, SearchRequest(1, "Alpha"), PacketIds.SEARCH_RESPONSE).total)
    }
}
