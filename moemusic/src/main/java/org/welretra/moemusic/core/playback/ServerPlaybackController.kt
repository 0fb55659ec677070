/*
 * Converts playback models between the API types and the protocol types, and runs the server's
 * single shared playback: a queue of submitted entries, an autoplay buffer filled from the default
 * source, and the one track now playing. The position of the playing track is not stored; it is
 * worked out as the clock minus a start time, and while paused it is frozen in pausedPositionMs.
 * start launches a loop that plays the first entry and then checks every tick whether the track
 * has ended. enqueue and skip can also move playback on, and every move goes through advanceFrom
 * under one mutex. Queue and playing state change under a plain lock, and listeners are told about
 * changes only after that lock is released.
 */
package org.welretra.moemusic.core.playback

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.welretra.moemusic.api.LocalizedText
import org.welretra.moemusic.api.MoeMusicUser
import org.welretra.moemusic.api.debugString
import org.welretra.moemusic.api.model.ArtistInfo
import org.welretra.moemusic.api.model.LoudnessInfo
import org.welretra.moemusic.api.model.PeakInfo
import org.welretra.moemusic.api.model.PeakKind
import org.welretra.moemusic.api.model.PlaybackResource
import org.welretra.moemusic.api.model.SelectionEntry
import org.welretra.moemusic.api.model.SelectionEntryKind
import org.welretra.moemusic.api.model.PlaybackState
import org.welretra.moemusic.api.model.TrackAddMode
import org.welretra.moemusic.api.model.TrackAddResult
import org.welretra.moemusic.api.model.TrackContext
import org.welretra.moemusic.api.model.TrackInfo
import org.welretra.moemusic.api.model.normalizedOrNull
import org.welretra.moemusic.api.service.IPlaybackController
import org.welretra.moemusic.core.identifier.ofSource
import org.welretra.moemusic.core.runtime.ServerRuntime
import org.welretra.moemusic.core.protocol.proto.ArtistInfoProto
import org.welretra.moemusic.core.protocol.proto.LoudnessInfoProto
import org.welretra.moemusic.core.protocol.proto.PeakInfoProto
import org.welretra.moemusic.core.protocol.proto.PeakKindProto
import org.welretra.moemusic.core.protocol.proto.PlaybackResourceProto
import org.welretra.moemusic.core.protocol.proto.PlaybackSnapshot
import org.welretra.moemusic.core.protocol.proto.PlaybackSnapshotPushReason
import org.welretra.moemusic.core.protocol.proto.PlaybackStateProto
import org.welretra.moemusic.core.protocol.proto.SelectionEntryKindProto
import org.welretra.moemusic.core.protocol.proto.SelectionEntryProto
import org.welretra.moemusic.core.protocol.proto.TrackInfoProto

/**
 * Outbound unavailable_reason is always "", so decoding this proto always gives a null
 * unavailableReason.
 */
internal fun TrackInfo.toProto(): TrackInfoProto =
    TrackInfoProto(
        id = id,
        title = title,
        duration_ms = durationMs,
        cover_url = coverUrl.orEmpty(),
        album = album.orEmpty(),
        submitted_by_player_name = submittedByUserName.orEmpty(),
        loudness = loudness?.toProto(),
        source_id = sourceId.orEmpty(),
        queue_entry_id = queueEntryId.orEmpty(),
        artists = artists.map { artist -> artist.toProto() },
        unavailable_reason = "",
    )

/**
 * As with tracks, unavailable_reason goes out empty, so a decoded entry never carries an
 * unavailableReason from this side.
 */
internal fun SelectionEntry.toProto(): SelectionEntryProto =
    SelectionEntryProto(
        selection_id = selectionId,
        title = title,
        duration_ms = durationMs,
        album = album.orEmpty(),
        kind = kind.toProto(),
        source_id = sourceId.orEmpty(),
        artists = artists.map { artist -> artist.toProto() },
        unavailable_reason = "",
    )

private fun ArtistInfo.toProto(): ArtistInfoProto =
    ArtistInfoProto(
        id = id,
        name = name,
    )

fun PlaybackResource.toProto(): PlaybackResourceProto =
    PlaybackResourceProto(
        url = url,
        headers = headers,
    )

/**
 * The four constructor fields are copied as they are, and the optional fields are set in the
 * builder block below.
 */
internal fun TrackInfoProto.toApi(): TrackInfo =
    TrackInfo(
        id = id,
        title = title,
        artists = artists.map { artist -> artist.toApi() },
        durationMs = duration_ms,
    ) {
        // Proto strings cannot be null, so toProto sends a missing value as "" and each field here
        // turns "" back into null. A real empty string therefore decodes as null.
        coverUrl = cover_url.ifEmpty { null }
        sourceId = source_id.ifEmpty { null }
        // The this@toApi label is needed here because a bare album inside this block would name
        // the builder's own property, not the proto field.
        album = this@toApi.album.ifEmpty { null }
        submittedByUserName = submitted_by_player_name.ifEmpty { null }
        unavailableReason = unavailable_reason.ifEmpty { null }?.let { LocalizedText.plain(it) }
        // The TrackInfoProto built above has no lyrics, so every decoded track starts with
        // lyricsFetched false.
        lyricsFetched = false
        // normalizedOrNull can yield null, so a decoded track may have no loudness even when the
        // proto carried one.
        loudness = this@toApi.loudness?.toApi()
        queueEntryId = this@toApi.queue_entry_id.ifEmpty { null }
    }

private fun LoudnessInfo.toProto(): LoudnessInfoProto =
    LoudnessInfoProto(
        integrated_lufs = integratedLufs,
        peak = peak?.toProto(),
    )

private fun PeakInfo.toProto(): PeakInfoProto =
    PeakInfoProto(
        amplitude_linear = amplitudeLinear,
        kind = kind.toProto(),
    )

/**
 * The when has no else, so it must cover every PeakKind, and a kind keeps its value through
 * toProto and back.
 */
private fun PeakKind.toProto(): PeakKindProto =
    when (this) {
        PeakKind.UNKNOWN -> PeakKindProto.PEAK_KIND_UNKNOWN
        PeakKind.SAMPLE -> PeakKindProto.PEAK_KIND_SAMPLE
        PeakKind.TRUE -> PeakKindProto.PEAK_KIND_TRUE
    }

private fun PeakKindProto.toApi(): PeakKind =
    when (this) {
        PeakKindProto.PEAK_KIND_UNKNOWN -> PeakKind.UNKNOWN
        PeakKindProto.PEAK_KIND_SAMPLE -> PeakKind.SAMPLE
        PeakKindProto.PEAK_KIND_TRUE -> PeakKind.TRUE
    }

/**
 * The peak is decoded first and can drop to null on its own while the loudness itself survives
 * normalization.
 */
private fun LoudnessInfoProto.toApi(): LoudnessInfo? =
    LoudnessInfo {
        integratedLufs = this@toApi.integrated_lufs
        peak = this@toApi.peak?.toApi()
    }.normalizedOrNull()

/**
 * The result is null when normalizedOrNull rejects the decoded peak.
 */
private fun PeakInfoProto.toApi(): PeakInfo? =
    PeakInfo(amplitudeLinear = amplitude_linear) {
        kind = this@toApi.kind.toApi()
    }.normalizedOrNull()

/**
 * This follows the same rule as TrackInfoProto.toApi: an empty string in an optional field decodes
 * as null.
 */
internal fun SelectionEntryProto.toApi(): SelectionEntry =
    SelectionEntry(
        selectionId = selection_id,
        title = title,
        artists = artists.map { artist -> artist.toApi() },
        durationMs = duration_ms,
    ) {
        sourceId = source_id.ifEmpty { null }
        album = this@toApi.album.ifEmpty { null }
        unavailableReason = unavailable_reason.ifEmpty { null }?.let { LocalizedText.plain(it) }
        kind = this@toApi.kind.toApi()
    }

private fun ArtistInfoProto.toApi(): ArtistInfo =
    ArtistInfo(id = id, name = name)

/**
 * The URL and headers are copied over unchanged; unlike the track fields, there is no
 * empty-to-null step here.
 */
fun PlaybackResourceProto.toApi(): PlaybackResource =
    PlaybackResource(url) {
        headers = this@toApi.headers
    }

/**
 * The else sends every kind other than these three as SELECTION_ENTRY_KIND_UNKNOWN.
 */
private fun SelectionEntryKind.toProto(): SelectionEntryKindProto =
    when (this) {
        SelectionEntryKind.TRACK -> SelectionEntryKindProto.SELECTION_ENTRY_KIND_TRACK
        SelectionEntryKind.CONTAINER -> SelectionEntryKindProto.SELECTION_ENTRY_KIND_CONTAINER
        SelectionEntryKind.UNKNOWN -> SelectionEntryKindProto.SELECTION_ENTRY_KIND_UNKNOWN
        else -> SelectionEntryKindProto.SELECTION_ENTRY_KIND_UNKNOWN
    }

/**
 * There is no else, so adding a value to SelectionEntryKindProto stops this from compiling until
 * it is mapped.
 */
private fun SelectionEntryKindProto.toApi(): SelectionEntryKind =
    when (this) {
        SelectionEntryKindProto.SELECTION_ENTRY_KIND_TRACK -> SelectionEntryKind.TRACK
        SelectionEntryKindProto.SELECTION_ENTRY_KIND_CONTAINER -> SelectionEntryKind.CONTAINER
        SelectionEntryKindProto.SELECTION_ENTRY_KIND_UNKNOWN -> SelectionEntryKind.UNKNOWN
    }

/**
 * The server's queue and the track that plays. A track plays from a server monotonic start time
 * and ends once its durationMs has passed on that clock; with nothing queued, the default
 * source's autoplay tracks play.
 */
class ServerPlaybackController(
    private val runtime: ServerRuntime,
    private val clock: () -> Long,
) : IPlaybackController {
    /** A queued or playing track, with who submitted it; autoplay tracks have no submitter. */
    class Entry(val track: TrackInfo, val submitter: MoeMusicUser?, val autoplay: Boolean)

    /**
     * Guards queue, playing, pausedPositionMs and writes to current. The autoplay deque is not
     * guarded by it, because only nextAutoplay touches that deque, and nextAutoplay runs only
     * inside advanceFrom while the advancing mutex is held.
     */
    private val lock = Any()
    /**
     * Serializes advanceFrom, so two callers that both try to move past the same track can never
     * both pop an entry.
     */
    private val advancing = Mutex()
    private val queue = ArrayDeque<Entry>()
    private val autoplay = ArrayDeque<TrackInfo>()
    /**
     * The first queued entry gets queueEntryId q1, and the ids count up from there for the life of
     * the controller.
     */
    private val entryIds = AtomicLong()
    /**
     * A copy-on-write list lets onChange add a listener while notifyListeners is iterating over an
     * earlier snapshot of the list.
     */
    private val listeners = CopyOnWriteArrayList<(PlaybackSnapshotPushReason) -> Unit>()
    private var playing: Entry? = null
    /**
     * Holds the position at the moment of pausing. It is only read while the state is PAUSED.
     */
    private var pausedPositionMs = 0L

    /**
     * Written under lock but read without it in tick, skip and the identity check in advanceFrom,
     * so every read sees the latest write.
     */
    @Volatile
    override var current: TrackContext? = null
        private set

    /** Plays the first track, and ends each track once its duration has passed. */
    internal fun start() {
        // The loop lives in runtime.scope and ends when that scope is cancelled. advanceFrom(null)
        // starts a track only if nothing is current yet.
        runtime.scope.launch {
            advanceFrom(null)
            while (isActive) {
                delay(TICK_MS)
                tick()
            }
        }
    }

    /** Called with the reason whenever a track starts, or playback pauses, resumes, seeks or stops. */
    fun onChange(listener: (PlaybackSnapshotPushReason) -> Unit) {
        listeners += listener
    }

    override fun queue(): List<TrackInfo> = entries().map { it.track }

    fun entries(): List<Entry> = synchronized(lock) { queue.toList() }

    /** The entry that plays now, null when nothing plays. */
    fun playingEntry(): Entry? = synchronized(lock) { playing }

    /** Removes the queued entries that [predicate] picks, and gives them. */
    fun removeWhere(predicate: (Entry) -> Boolean): List<Entry> = synchronized(lock) {
        // Entry does not override equals, so removeAll removes exactly the instances the filter
        // picked.
        queue.filter(predicate).also { queue.removeAll(it.toSet()) }
    }

    override fun positionMs(): Long = synchronized(lock) {
        val context = current ?: return 0L
        // For example, a start of 10_000 and a clock of 13_500 give 3_500. The value is not
        // clamped, so it can run past durationMs until the next tick advances.
        if (context.state == PlaybackState.PAUSED) pausedPositionMs else clock() - context.serverStartMonotonic
    }

    override suspend fun add(track: TrackInfo, submitter: MoeMusicUser?, mode: TrackAddMode): TrackAddResult =
        enqueue(track, submitter, mode).second

    /** Adds the track as [add] does, and gives it as queued: with its queueEntryId and submitter. */
    suspend fun enqueue(track: TrackInfo, submitter: MoeMusicUser?, mode: TrackAddMode): Pair<TrackInfo, TrackAddResult> {
        // The entry is built before the lock is taken, so queueEntryId and submittedByUserName are
        // final once it is queued. A present submitter's displayName replaces the track's own
        // submitter name.
        val entry = Entry(
            track.toBuilder().also {
                it.queueEntryId = "q${entryIds.incrementAndGet()}"
                it.submittedByUserName = submitter?.displayName ?: it.submittedByUserName
            }.build(),
            submitter,
            autoplay = false,
        )
        // The entry is inserted and the current context is captured in one locked step, so before
        // is the context this add saw.
        val (before, autoplaying) = synchronized(lock) {
            if (mode == TrackAddMode.PLAY_NOW) queue.addFirst(entry) else queue.addLast(entry)
            current to (playing?.autoplay == true)
        }
        return entry.track to when {
            // advanceFrom(before) moves past the current track, and the head of the queue, which
            // is this entry, is tried first.
            mode == TrackAddMode.PLAY_NOW -> advanceFrom(before).let { TrackAddResult.PLAYING_NOW }
            // Nothing was playing, so this add starts playback. The identity check then tells
            // whether this entry or some other one ended up playing, because an entry that fails
            // to resolve is skipped.
            before == null -> {
                advanceFrom(null)
                if (playingEntry() === entry) TrackAddResult.PLAYING_NOW else TrackAddResult.QUEUED
            }
            // The queue is non-empty at this point, and advanceFrom takes queued entries before
            // autoplay, so moving past the autoplay track plays a queued entry.
            mode == TrackAddMode.SKIP_AUTOPLAY && autoplaying -> advanceFrom(before).let { TrackAddResult.INTERRUPTING_AUTOPLAY }
            else -> TrackAddResult.QUEUED
        }
    }

    /** Moves on to the next entry once the current track's duration has passed. */
    suspend fun tick() {
        val context = current ?: return
        // A track with a durationMs of zero or less never ends here; it plays until skip, stop or
        // a PLAY_NOW add. For example, with durationMs 180_000 and a position of 180_100, the
        // track advances.
        if (context.state == PlaybackState.PLAYING && context.track.durationMs > 0 && positionMs() >= context.track.durationMs) {
            advanceFrom(context)
        }
    }

    /**
     * Plays the next entry that resolves, unless the current track changed meanwhile. Entries whose
     * source fails to resolve them, or whose media URL the policy refuses, are logged and skipped.
     */
    private suspend fun advanceFrom(expected: TrackContext?) = advancing.withLock {
        // This is an identity check. pause, resume and seek replace current with a copy, so a tick
        // or skip that captured the context before one of those calls does nothing.
        if (current !== expected) return@withLock
        // Autoplay is fetched at most once per advance. If every fetched track fails to resolve,
        // the buffer empties, the next call may not fetch, and playback stops instead of looping.
        var autoplayFetched = false
        while (true) {
            val next = synchronized(lock) { queue.removeFirstOrNull() }
                ?: nextAutoplay(!autoplayFetched).also { autoplayFetched = true }
            // With nothing left, playback clears. Listeners hear of it only when a track was
            // actually playing before.
            if (next == null) {
                synchronized(lock) {
                    playing = null
                    current = null
                }
                if (expected != null) notifyListeners(PlaybackSnapshotPushReason.PLAYBACK_SNAPSHOT_PUSH_REASON_UNSPECIFIED)
                return@withLock
            }
            // An entry that does not resolve has already left the queue, so it is dropped and the
            // loop moves on to the next one.
            val playback = resolve(next.track, next.submitter) ?: continue
            val now = clock()
            synchronized(lock) {
                playing = next
                // Both the start and resume anchors are set to now, so the position starts at 0.
                current = TrackContext(next.track, playback, PlaybackState.PLAYING, now, now)
            }
            notifyListeners(PlaybackSnapshotPushReason.PLAYBACK_SNAPSHOT_PUSH_REASON_NEW_TRACK)
            return@withLock
        }
    }

    /**
     * Returns null when there is no default source. A failed fetch is logged and treated as an
     * empty list.
     */
    private suspend fun nextAutoplay(mayFetch: Boolean): Entry? {
        val source = runtime.defaultSource() ?: return null
        if (autoplay.isEmpty() && mayFetch) {
            try {
                autoplay += source.getAutoplayTracks().map { it.ofSource(source) }
            } catch (error: Exception) {
                runtime.logger.error("Source {} failed to give autoplay tracks", source.id, error)
            }
        }
        return autoplay.removeFirstOrNull()?.let { Entry(it, null, autoplay = true) }
    }

    private suspend fun resolve(track: TrackInfo, submitter: MoeMusicUser?): PlaybackResource? {
        // When the source is unknown, source is null, so playback is null and the No playback
        // warning below is logged.
        val source = runtime.source(track.sourceId)
        val playback = try {
            source?.resolve(track, submitter)?.playback
        } catch (error: Exception) {
            runtime.logger.warn("Source {} failed to resolve {}; skipped", track.sourceId, track.id, error)
            return null
        }
        if (playback == null) {
            runtime.logger.warn("No playback for {} from source {}; skipped", track.id, track.sourceId)
            return null
        }
        // check gives null for an allowed URL and a refusal otherwise.
        val refusal = runtime.mediaUrlPolicy.check(playback.url) ?: return playback
        runtime.logger.warn("Media URL of {} refused ({}); skipped", track.id, refusal.debugString())
        return null
    }

    override fun pause(): Boolean = change {
        val context = current?.takeIf { it.state == PlaybackState.PLAYING } ?: return@change false
        // For example, a start of 10_000 and a clock of 13_500 freeze the position at 3_500.
        pausedPositionMs = clock() - context.serverStartMonotonic
        current = context.copy(state = PlaybackState.PAUSED)
        true
    }

    override fun resume(): Boolean = change {
        val context = current?.takeIf { it.state == PlaybackState.PAUSED } ?: return@change false
        val now = clock()
        // Moving the start back keeps the position going on from where it paused. For example,
        // with now 20_000 and a paused position of 3_500, the start becomes 16_500 and the
        // position resumes at 3_500.
        current = context.copy(state = PlaybackState.PLAYING, serverResumeMonotonic = now, serverStartMonotonic = now - pausedPositionMs)
        true
    }

    override fun seek(positionMs: Long): Boolean = change {
        val context = current ?: return@change false
        // For example, a seek to 200_000 on a 180_000 track lands at 180_000, and a playing track
        // then ends on the next tick. A negative duration sends every seek to 0.
        val position = positionMs.coerceIn(0L, context.track.durationMs.coerceAtLeast(0L))
        // While paused, only pausedPositionMs moves and current stays the same object, yet change
        // still notifies listeners.
        if (context.state == PlaybackState.PAUSED) {
            pausedPositionMs = position
        } else {
            current = context.copy(serverStartMonotonic = clock() - position)
        }
        true
    }

    /**
     * The queue is kept. The start loop goes on ticking, but tick returns at once while current is
     * null, so nothing plays until an add with nothing current calls advanceFrom(null).
     */
    override fun stop(): Boolean = change {
        current ?: return@change false
        current = null
        playing = null
        true
    }

    override fun skip(): Boolean {
        val context = current ?: return false
        // Returns true before the advance has run, and that advance does nothing if current
        // changes before it runs.
        runtime.scope.launch { advanceFrom(context) }
        return true
    }

    /**
     * The action runs under the lock, and listeners hear only when it reports a change, after the
     * lock is released. Because the function is inline, the lambda can use return@change.
     */
    private inline fun change(action: () -> Boolean): Boolean {
        val changed = synchronized(lock, action)
        if (changed) notifyListeners(PlaybackSnapshotPushReason.PLAYBACK_SNAPSHOT_PUSH_REASON_UNSPECIFIED)
        return changed
    }

    /**
     * A listener that throws is logged, and the remaining listeners are still called.
     */
    private fun notifyListeners(reason: PlaybackSnapshotPushReason) {
        listeners.forEach { listener ->
            try {
                listener(reason)
            } catch (error: Exception) {
                runtime.logger.error("A playback listener failed", error)
            }
        }
    }

    /** What plays now as a snapshot for the clients; a stopped one has no track. */
    fun snapshot(): PlaybackSnapshot = synchronized(lock) {
        // The anchor is the clock reading taken with the position, so a client can carry the
        // position forward from it. A stopped snapshot carries only the state and the anchor.
        val context = current ?: return PlaybackSnapshot(state = PlaybackStateProto.STOPPED, position_anchor_server_monotonic = clock())
        PlaybackSnapshot(
            track = context.track.toProto(),
            playback = context.playback.toProto(),
            state = if (context.state == PlaybackState.PAUSED) PlaybackStateProto.PAUSED else PlaybackStateProto.PLAYING,
            position_ms = positionMs(),
            position_anchor_server_monotonic = clock(),
            lyric_lrc = context.track.lyricLrc.orEmpty(),
            secondary_lyric_lrc = context.track.secondaryLyricLrc.orEmpty(),
        )
    }

    private companion object {
        /**
         * A finished track can go on for up to this many milliseconds past its duration before
         * tick advances it.
         */
        const val TICK_MS = 250L
    }
}
