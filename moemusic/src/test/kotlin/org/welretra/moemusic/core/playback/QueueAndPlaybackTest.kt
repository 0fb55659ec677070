/*
 * Drives the playback controller and user action service of a fully started runtime with a
 * ManualClock, so a track only ends when a test adds to clock.now and then calls tick. TestSource
 * supplies the tracks, and their durations (t1 1,000 ms, t2 2,000 ms, t3 3,000 ms) set the timing
 * of every test. Submissions go through the submit helper, which uses source "test" and throws a
 * NullPointerException when the source finds no track. The runtime is held by
 * ServerRuntimeCoordinator, so each test stops it afterwards and also resets the autoplay list,
 * which lives on the TestSource object.
 */
package org.welretra.moemusic.core.playback

import java.nio.file.Path
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertIs
import kotlin.test.assertNull
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.io.TempDir
import org.welretra.moemusic.api.LocalizedText
import org.welretra.moemusic.api.PermissionDeniedException
import org.welretra.moemusic.api.UserFacingException
import org.welretra.moemusic.api.event.OnTrackSubmitted
import org.welretra.moemusic.api.model.PlaybackState
import org.welretra.moemusic.api.model.TrackAddMode
import org.welretra.moemusic.api.model.TrackAddResult
import org.welretra.moemusic.api.service.IdentifierSubmitOutcome
import org.welretra.moemusic.api.service.PlaybackAction
import org.welretra.moemusic.api.service.PlaybackActionOutcome
import org.welretra.moemusic.api.service.QueueRemoveResult
import org.welretra.moemusic.core.config.BlockedTrack
import org.welretra.moemusic.core.config.ContentFilterConfig
import org.welretra.moemusic.core.config.MoeMusicConfig
import org.welretra.moemusic.core.config.PermissionsConfig
import org.welretra.moemusic.core.permission.PermissionNodes
import org.welretra.moemusic.core.runtime.ServerRuntime
import org.welretra.moemusic.core.runtime.ServerRuntimeCoordinator
import org.welretra.moemusic.core.session.UserSessionRegistry
import org.welretra.moemusic.testing.ManualClock
import org.welretra.moemusic.testing.TestSource
import org.welretra.moemusic.testing.TestUser
import org.welretra.moemusic.testing.eventually
import org.welretra.moemusic.testing.startRuntime
import org.welretra.moemusic.testing.testConfig

class QueueAndPlaybackTest {
    @TempDir
    lateinit var dir: Path

    /**
     * It starts at 1,000,000 and only changes when a test adds to now.
     */
    private val clock = ManualClock()
    private val alice = TestUser("alice")
    private val bob = TestUser("bob")
    /**
     * Level 2 passes nodes that alice and bob, at the default level 0, lack, such as playback and
     * queue control.
     */
    private val admin = TestUser("admin", level = 2)

    @AfterTest
    fun stop() {
        // The autoplay list lives on an object that outlives the test, so a list left here would
        // start autoplay in the next test.
        TestSource.autoplay = emptyList()
        ServerRuntimeCoordinator.stop()
    }

    private fun start(config: MoeMusicConfig = testConfig): ServerRuntime = startRuntime(dir, config, clock)

    private fun ServerRuntime.submit(trackId: String, user: TestUser? = alice, mode: TrackAddMode = TrackAddMode.NORMAL) =
        runBlocking { userActionService.submitBySourceAndId("test", trackId, user, mode) }!!

    /**
     * Null when nothing plays.
     */
    private val ServerRuntime.playingId get() = playbackController.current?.track?.id

    @Test
    fun `a submitted track plays, and the next one once its duration has passed`() = runBlocking {
        val runtime = start()
        val submitted = mutableListOf<OnTrackSubmitted>()
        // Collects every submission event, including those for tracks that later fail to play.
        runtime.eventBus.subscribe(OnTrackSubmitted::class.java) { submitted += it }

        val first = runtime.submit("t1")
        assertEquals(TrackAddResult.PLAYING_NOW, first.result)
        assertEquals("alice", first.track.submittedByUserName)
        assertEquals(listOf(first.track), submitted.map { it.track })
        // While t1 plays, any later submission is queued, even one that turns out to have no
        // playback.
        assertEquals(TrackAddResult.QUEUED, runtime.submit("broken").result)
        assertEquals(TrackAddResult.QUEUED, runtime.submit("t2", bob).result)
        assertEquals(listOf("broken", "t2"), runtime.playbackController.queue().map { it.id })
        val context = runtime.playbackController.current!!
        assertEquals("https://media.test/t1.ogg", context.playback.url)
        assertEquals(PlaybackState.PLAYING, context.state)

        // t1 lasts 1,000 ms: after 999 ms the tick leaves it playing, and one more millisecond
        // makes the elapsed time reach its duration, so the next tick moves on.
        clock.now += 999
        runtime.playbackController.tick()
        assertEquals("t1", runtime.playingId)
        clock.now += 1
        runtime.playbackController.tick()
        // "broken" gives no playback and is skipped.
        assertEquals("t2", runtime.playingId)
        assertEquals(emptyList(), runtime.playbackController.queue())
        // One event per submission; the skipped "broken" still fired one.
        assertEquals(3, submitted.size)
        // t2 lasts 2,000 ms and the queue is empty, so after this tick nothing plays.
        clock.now += 2_000
        runtime.playbackController.tick()
        assertNull(runtime.playbackController.current)
    }

    @Test
    fun `each mode gives its result, and autoplay yields to submissions`() {
        // tracks[2] is t3, offered as autoplay while the queue is empty.
        TestSource.autoplay = listOf(TestSource.tracks[2])
        val runtime = start()
        // Autoplay starts without any submission and not within the start call, so the test polls
        // for it.
        eventually { runtime.playingId == "t3" }

        // A normal submission queues behind autoplay instead of cutting it off.
        assertEquals(TrackAddResult.QUEUED, runtime.submit("t1").result)
        assertEquals("t3", runtime.playingId)
        // SKIP_AUTOPLAY ends the autoplay track and starts the head of the queue, t1, while the
        // new t2 is queued.
        val interrupting = runtime.submit("t2", admin, TrackAddMode.SKIP_AUTOPLAY)
        assertEquals(TrackAddResult.INTERRUPTING_AUTOPLAY, interrupting.result)
        assertEquals("t1", runtime.playingId)
        // Once a submitted track plays, SKIP_AUTOPLAY just queues.
        assertEquals(TrackAddResult.QUEUED, runtime.submit("t3", admin, TrackAddMode.SKIP_AUTOPLAY).result)
        // PLAY_NOW starts a new entry of t1 at once; its queueEntryId tells it apart from the
        // earlier t1 entry, which is dropped rather than requeued, so the queue still holds t2 and
        // t3.
        val now = runtime.submit("t1", admin, TrackAddMode.PLAY_NOW)
        assertEquals(TrackAddResult.PLAYING_NOW, now.result)
        assertEquals(now.track.queueEntryId, runtime.playbackController.current!!.track.queueEntryId)
        assertEquals(listOf("t2", "t3"), runtime.playbackController.queue().map { it.id })
    }

    @Test
    fun `each refusal has its own message`() {
        // Submitting needs level 1, t3 is blocked, a track may last 60 seconds, and the queue
        // limits are 3 tracks or 4 seconds.
        val runtime = start(
            testConfig.copy(
                permissions = PermissionsConfig(mapOf(PermissionNodes.SUBMIT.node to 1)),
                contentFilter = ContentFilterConfig(blockedTracks = listOf(BlockedTrack("test", "t3"))),
                media = testConfig.media.copy(maxPlayerTrackDurationSeconds = 60, maxPlayerTotalQueuedTracks = 3, maxPlayerTotalQueuedDurationSeconds = 4),
            ),
        )
        val user = TestUser("user", level = 1)
        fun refusal(trackId: String, who: TestUser = user, mode: TrackAddMode = TrackAddMode.NORMAL) =
            assertFailsWith<UserFacingException> { runtime.submit(trackId, who, mode) }.userMessage

        // The level-0 guest lacks the submit node, and the exception thrown is the
        // PermissionDeniedException subtype.
        assertIs<PermissionDeniedException>(assertFailsWith<UserFacingException> { runtime.submit("t1", TestUser("guest")) })
        // Level 1 is enough to submit but not to use PLAY_NOW.
        assertEquals(LocalizedText.key("error.moemusic.permission_denied"), refusal("t1", mode = TrackAddMode.PLAY_NOW))
        assertEquals(LocalizedText.key("error.moemusic.content_filter.track_blocked"), refusal("t3"))
        // The admin gets the blocked t3 past the filter, and it plays since nothing else does.
        assertEquals(TrackAddResult.PLAYING_NOW, runtime.submit("t3", admin).result)
        // "long" lasts 10,000,000 ms, far past 60 seconds, and the message carries the limit.
        assertEquals(LocalizedText.key("error.moemusic.submit.track_too_long", 60), refusal("long"))
        runtime.submit("t1", user)
        runtime.submit("t2", user)
        // The user's queued t1 and t2 make 3 seconds; another 2-second t2 would make 5, past the
        // limit of 4.
        assertEquals(LocalizedText.key("error.moemusic.submit.queue_too_long", 4), refusal("t2"))
        // The third user has nothing queued, but t1 already is, and the refusal names its title.
        assertEquals(LocalizedText.key("error.moemusic.submit.duplicate", "Alpha"), refusal("t1", TestUser("third", level = 1)))
        // A new runtime with room for one queued track: admin's t1 plays at once, alice's t2 takes
        // the one place, and her t3 is refused.
        val twice = start(testConfig.copy(media = testConfig.media.copy(maxPlayerTotalQueuedTracks = 1)))
        twice.submit("t1", admin)
        twice.submit("t2", alice)
        assertEquals(LocalizedText.key("error.moemusic.submit.too_many_tracks", 1), assertFailsWith<UserFacingException> { twice.submit("t3", alice) }.userMessage)
    }

    @Test
    fun `queued tracks are removed by their owner or by queue control, and cleared`() {
        val runtime = start()
        val actions = runtime.userActionService
        runtime.submit("t3", admin)
        val mine = runtime.submit("t1", alice).track
        runtime.submit("t2", bob)

        // Only the owner of a queued entry, or a holder of queue control, may remove it, and bob
        // is neither for alice's entry.
        assertEquals(QueueRemoveResult.FORBIDDEN, actions.removeQueuedTrackByEntryId("test", "t1", mine.queueEntryId, bob).result)
        assertEquals(QueueRemoveResult.REMOVED, actions.removeQueuedTrackByEntryId("test", "t1", mine.queueEntryId, alice).result)
        // Alice's only t1 entry is gone, so removing by track id finds nothing.
        assertEquals(QueueRemoveResult.NOT_FOUND, actions.removeQueuedTrack("test", "t1", alice).result)
        // The admin removes bob's track through queue control.
        assertEquals(QueueRemoveResult.REMOVED, actions.removeQueuedTrack("test", "t2", admin).result)

        runtime.submit("t1", alice)
        runtime.submit("t2", bob)
        // Clearing needs queue control, which alice lacks, so the outcome carries a failure
        // message instead of a count.
        assertEquals(LocalizedText.key("error.moemusic.permission_denied"), actions.clearQueue(requester = alice).failure)
        // Limited to bob, the clear removes his t2 and leaves alice's t1.
        assertEquals(1, actions.clearQueue(targetUserId = bob.id, requester = admin).removedCount)
        assertEquals(listOf("t1"), runtime.playbackController.queue().map { it.id })
        runtime.submit("t2", bob)
        // The user name matches regardless of case.
        assertEquals(1, actions.clearQueue(targetUserName = "ALICE", requester = admin).removedCount)
        runtime.submit("t1", alice)
        // With no target, every queued entry goes, here bob's t2 and alice's t1, while the playing
        // t3 stays.
        assertEquals(2, actions.clearQueue(requester = admin).removedCount)
        assertEquals("t3", runtime.playingId)
    }

    @Test
    fun `pause keeps the position, resume and seek go on from it, stop ends playback`() {
        val runtime = start()
        val actions = runtime.userActionService
        val controller = runtime.playbackController
        runtime.submit("t3", admin)
        runtime.submit("t1", admin)
        // Half a second into t3, which lasts 3,000 ms.
        clock.now += 500
        assertEquals(PlaybackActionOutcome(failure = LocalizedText.key("error.moemusic.permission_denied")), actions.controlPlayback(PlaybackAction.PAUSE, alice))
        assertEquals(PlaybackActionOutcome(success = LocalizedText.key("action.moemusic.playback.pause")), actions.controlPlayback(PlaybackAction.PAUSE, admin))
        // While paused these 5,000 ms don't move the position; had they counted, t3 would have
        // ended.
        clock.now += 5_000
        assertEquals(500, controller.positionMs())
        assertEquals(PlaybackState.PAUSED, controller.current!!.state)
        // Pausing a paused track is refused as not applicable rather than repeated.
        assertEquals(PlaybackActionOutcome(failure = LocalizedText.key("error.moemusic.playback.not_applicable")), actions.controlPlayback(PlaybackAction.PAUSE, admin))
        // Seeking to 1,200 ms while paused and playing 300 ms after resuming gives 1,500, still
        // short of 3,000, so the tick keeps t3.
        actions.controlPlayback(PlaybackAction.SEEK, admin, 1_200)
        actions.controlPlayback(PlaybackAction.RESUME, admin)
        clock.now += 300
        assertEquals(1_500, controller.positionMs())
        runBlocking { controller.tick() }
        assertEquals("t3", runtime.playingId)
        // STOP ends the current track but keeps the queue.
        actions.controlPlayback(PlaybackAction.STOP, admin)
        assertNull(controller.current)
        assertEquals(listOf("t1"), controller.queue().map { it.id })
        // A skip with no requester while nothing plays leaves nothing playing; the queued t1 is
        // not started.
        actions.controlPlayback(PlaybackAction.SKIP, null)
        assertNull(controller.current)
    }

    @Test
    fun `votes skip the track once they reach the share required`() {
        // With three sessions open, 60 % of 3 is 1.8, which the counted messages show as 2 votes
        // needed.
        val runtime = start(testConfig.copy(voteRequiredPercent = 60))
        listOf(alice, bob, admin).forEach(UserSessionRegistry::start)
        runtime.submit("t3", admin)
        runtime.submit("t1", admin)
        val actions = runtime.userActionService
        assertEquals(PlaybackActionOutcome(success = LocalizedText.key("action.moemusic.vote.counted", 1, 2)), actions.controlPlayback(PlaybackAction.SKIP, alice))
        // A second vote from alice is not counted again; the total stays 1 of 2.
        assertEquals(PlaybackActionOutcome(success = LocalizedText.key("action.moemusic.vote.counted", 1, 2)), actions.controlPlayback(PlaybackAction.SKIP, alice))
        assertEquals("t3", runtime.playingId)
        // A pause keeps the track, and the votes for it.
        actions.controlPlayback(PlaybackAction.PAUSE, admin)
        // Bob's vote is the second and passes; the next track starts after this call returns, so
        // the test polls.
        assertEquals(PlaybackActionOutcome(success = LocalizedText.key("action.moemusic.vote.passed")), actions.controlPlayback(PlaybackAction.SKIP, bob))
        eventually { runtime.playingId == "t1" }
        // A user below level 0 may not vote to skip.
        assertEquals(
            PlaybackActionOutcome(failure = LocalizedText.key("error.moemusic.permission_denied")),
            actions.controlPlayback(PlaybackAction.SKIP, TestUser("muted", level = -1)),
        )
    }

    @Test
    fun `an identifier is submitted, offers choices, or is not found`() = runBlocking {
        val actions = start().userActionService
        // t1 is found as a track id and plays at once, since nothing else does.
        val submitted = assertIs<IdentifierSubmitOutcome.Submitted>(actions.submitIdentifier("t1", alice))
        assertEquals(TrackAddResult.PLAYING_NOW, submitted.result)
        // "album:1" is a selection of two tracks, offered as choices along with the source they
        // came from.
        val choices = assertIs<IdentifierSubmitOutcome.Choices>(actions.submitIdentifier("album:1", alice))
        assertEquals("test", choices.sourceId)
        assertEquals(2, choices.entries.size)
        val notFound = assertFailsWith<UserFacingException> { actions.submitIdentifier("nothing", alice) }
        assertEquals(LocalizedText.key("error.moemusic.identifier.not_found", "nothing"), notFound.userMessage)
        // Below the identifier step, an unknown id gives null rather than an exception.
        assertNull(actions.submitBySourceAndId("test", "nothing", alice))
    }
}
