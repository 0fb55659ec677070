/*
 * Shared helpers for the runtime tests: a hand-moved clock, users with fixed permission levels, a
 * config with the media firewall and rate limits off, a start function that writes that config
 * before starting, a polling wait, and plugins that register TestSource or fail on start. TestUser
 * ids are name-based UUIDs, so two users built with the same display name share one id. TestPlugin
 * and TestSource are objects that outlive each runtime, so their fields carry state across starts;
 * the tests reset autoplay themselves and onServerStart resets stopped.
 */
package org.welretra.moemusic.testing

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.nio.file.Files
import java.nio.file.Path
import java.util.UUID
import javax.sound.sampled.AudioFileFormat
import javax.sound.sampled.AudioFormat
import javax.sound.sampled.AudioInputStream
import javax.sound.sampled.AudioSystem
import kotlinx.serialization.Contextual
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import org.welretra.moemusic.api.LocalizedText
import org.welretra.moemusic.api.MoeMusicUser
import org.welretra.moemusic.api.SearchableMusicSource
import org.welretra.moemusic.api.SourceNetworkException
import org.welretra.moemusic.api.UserResult
import org.welretra.moemusic.api.model.ArtistInfo
import org.welretra.moemusic.api.model.PlaybackResolution
import org.welretra.moemusic.api.model.PlaybackResource
import org.welretra.moemusic.api.model.SearchQuery
import org.welretra.moemusic.api.model.SearchResult
import org.welretra.moemusic.api.model.SearchResultBuilder
import org.welretra.moemusic.api.model.SelectionEntry
import org.welretra.moemusic.api.model.SelectionResolveResult
import org.welretra.moemusic.api.model.TrackInfo
import org.welretra.moemusic.api.plugin.Plugin
import org.welretra.moemusic.api.plugin.PluginProvider
import org.welretra.moemusic.api.plugin.ServerRuntimeContext
import org.welretra.moemusic.api.plugin.pluginConfigSpec
import org.welretra.moemusic.core.config.MediaFirewallConfig
import org.welretra.moemusic.core.config.MediaPolicyConfig
import org.welretra.moemusic.core.config.MoeMusicConfig
import org.welretra.moemusic.core.config.RequestRateLimitConfig
import org.welretra.moemusic.core.runtime.ServerRuntime
import org.welretra.moemusic.core.runtime.ServerRuntimeCoordinator
import org.welretra.moemusic.core.runtime.configJson

/** A clock the test moves by hand. */
class ManualClock(var now: Long = 1_000_000L) : () -> Long {
    /**
     * Returns the last value set, so time stands still between a test's changes.
     */
    override fun invoke(): Long = now
}

/** A user of a permission level, with extra nodes granted outright. */
class TestUser(
    override val displayName: String,
    private val level: Int = 0,
    private val granted: Set<String> = emptySet(),
    override val locale: String = "en_us",
    override val id: UUID = UUID.nameUUIDFromBytes(displayName.toByteArray()),
) : MoeMusicUser() {
    /**
     * A granted node passes at any level; otherwise the node's default level must not exceed the
     * user's, so a level-1 user passes nodes defaulting to 0 or 1 but not 2.
     */
    override fun hasPermission(permission: String, defaultLevel: Int): Boolean = permission in granted || defaultLevel <= level
}

/** Media that the probe serves nowhere and the policy checks by scheme alone; rate limits off. */
val testConfig = MoeMusicConfig(
    media = MediaPolicyConfig(
        firewall = MediaFirewallConfig(enabled = false),
        rateLimit = RequestRateLimitConfig(enabled = false),
    ),
)

/** Starts the runtime on [dir] with [config] as its config.json. */
fun startRuntime(dir: Path, config: MoeMusicConfig = testConfig, clock: () -> Long = ManualClock()): ServerRuntime {
    // The config is written before the start, so the runtime reads it instead of creating
    // defaults.
    Files.createDirectories(dir)
    Files.writeString(dir.resolve("config.json"), configJson.encodeToString(MoeMusicConfig.serializer(), config))
    // The default clock is a fresh ManualClock, which stays at 1,000,000 since the caller holds no
    // reference to it.
    return ServerRuntimeCoordinator.start(dir, clock)
}

/** Waits up to two seconds for [condition]. */
fun eventually(condition: () -> Boolean) {
    // Uses wall-clock time, not the manual clock, because it waits for work that goes on while
    // this thread sleeps.
    val end = System.currentTimeMillis() + 2_000
    while (!condition()) {
        // After two seconds the check throws IllegalStateException and fails the test.
        check(System.currentTimeMillis() < end) { "condition not met in time" }
        Thread.sleep(10)
    }
}

/** One second of a 440 Hz tone as a WAV file. */
fun toneWav(): ByteArray {
    // 8,000 samples a second, 16-bit, mono, signed, little-endian.
    val format = AudioFormat(8_000f, 16, 1, true, false)
    // 8,000 samples of 2 bytes each, one second.
    val samples = ByteArray(16_000)
    for (i in 0 until 8_000) {
        // Amplitude 8,000, within the 16-bit range up to 32,767.
        val value = (Math.sin(2 * Math.PI * 440 * i / 8_000) * 8_000).toInt()
        // Low byte first, as little-endian requires.
        samples[2 * i] = value.toByte()
        samples[2 * i + 1] = (value shr 8).toByte()
    }
    val out = ByteArrayOutputStream()
    // The length is in frames: 8,000 is one second at this rate.
    AudioSystem.write(AudioInputStream(ByteArrayInputStream(samples), format, 8_000), AudioFileFormat.Type.WAVE, out)
    return out.toByteArray()
}

/** A searchable source of a few tracks; "album:1" offers two of them as choices. */
object TestSource : SearchableMusicSource {
    override val id = "test"
    override val displayName: LocalizedText = LocalizedText.plain("Test tracks")

    /**
     * The artist id is the lowercased name, "Cy" becoming "cy", which the content filter tests
     * block.
     */
    fun track(id: String, title: String, artist: String, durationMs: Long): TrackInfo =
        TrackInfo(id, title, listOf(ArtistInfo(artist.lowercase(), artist)), durationMs) { sourceId = "test" }

    val tracks = listOf(
        track("t1", "Alpha", "Ayane", 1_000),
        track("t2", "Beta", "Bob", 2_000),
        track("t3", "Gamma", "Cy", 3_000),
        track("long", "Long", "Cy", 10_000_000),
        track("broken", "Broken", "Cy", 1_000),
        TrackInfo("untagged", "Echo", emptyList(), 1_000) { sourceId = "test" },
        track("lyrics", "Sung", "Cy", 1_000).toBuilder().also { it.lyricLrc = "[00:00.00] la".repeat(90_000) }.build(),
    )

    @Volatile
    var autoplay: List<TrackInfo> = emptyList()

    override suspend fun getAutoplayTracks(): List<TrackInfo> = autoplay

    /**
     * Every track but "broken" gets a URL built from its id; "broken" gets null, and the player
     * skips it.
     */
    override suspend fun resolve(track: TrackInfo, submitter: MoeMusicUser?): PlaybackResolution? =
        if (track.id == "broken") null else PlaybackResolution(PlaybackResource("https://media.test/${track.id}.ogg"))

    /**
     * An unknown id is a success holding null, which callers report as not found.
     */
    override suspend fun getTrackInfo(trackId: String, submitter: MoeMusicUser?): UserResult<TrackInfo?> =
        UserResult.Success(tracks.firstOrNull { it.id == trackId })

    /**
     * Other selection ids go to the interface's default handling.
     */
    override suspend fun resolveSelection(selectionId: String, submitter: MoeMusicUser?): UserResult<SelectionResolveResult?> =
        if (selectionId == "album:1") {
            UserResult.Success(SelectionResolveResult.Choices(tracks.take(2).map(::entry)))
        } else {
            super.resolveSelection(selectionId, submitter)
        }

    /**
     * The entry carries no source id; the search service adds one.
     */
    fun entry(track: TrackInfo): SelectionEntry = SelectionEntry(track.id, track.title, track.artists, track.durationMs)

    override suspend fun search(query: SearchQuery, submitter: MoeMusicUser?): UserResult<SearchResult> {
        // Lets tests trigger a source error on demand.
        if (query.query == "fail") return UserResult.Error(SourceNetworkException().userMessage)
        // Case-insensitive title match: "a" matches Alpha, Beta and Gamma.
        val found = tracks.filter { it.title.contains(query.query, ignoreCase = true) }
        // Offset and limit cut the page; with offset 0, limit 2 and 3 found, hasMore is true
        // because 0 + 2 < 3.
        val page = found.drop(query.offset).take(query.limit)
        return UserResult.Success(
            SearchResultBuilder(page.map(::entry), id, found.size).also { it.hasMore = query.offset + page.size < found.size }.build(),
        )
    }
}

/**
 * Stores a Duration as whole seconds in a long and reads it back the same way, so 3 seconds is
 * written as 3 and any fraction of a second is lost.
 */
object DurationAsSeconds : KSerializer<java.time.Duration> {
    override val descriptor = PrimitiveSerialDescriptor("Duration", PrimitiveKind.LONG)
    override fun serialize(encoder: Encoder, value: java.time.Duration) = encoder.encodeLong(value.seconds)
    override fun deserialize(decoder: Decoder): java.time.Duration = java.time.Duration.ofSeconds(decoder.decodeLong())
}

@Serializable
data class TestPluginConfig(val greeting: String = "hello", @Contextual val fade: java.time.Duration = java.time.Duration.ofSeconds(3))

/** Registers [TestSource], and keeps its context for the tests. */
object TestPlugin : Plugin {
    override val id = "test-plugin"
    /**
     * The constructor reference gives the default config, and DurationAsSeconds is registered for
     * the contextual Duration field.
     */
    val configSpec = pluginConfigSpec(::TestPluginConfig) {
        encoding { serializer(java.time.Duration::class, DurationAsSeconds) }
    }

    /**
     * Kept from the last start so tests can reach its i18n and config functions.
     */
    @Volatile
    var context: ServerRuntimeContext? = null

    @Volatile
    var stopped = false

    /**
     * Clears stopped, since the object outlives every runtime.
     */
    override fun onServerStart(context: ServerRuntimeContext) {
        this.context = context
        stopped = false
        context.registerMusicSource(TestSource)
    }

    /**
     * Only sets the flag that tests read after stopping.
     */
    override fun onServerStop(context: ServerRuntimeContext) {
        stopped = true
    }
}

/** Its start hook fails; the runtime goes on without it. */
object FailingPlugin : Plugin {
    override val id = "failing-plugin"
    /**
     * error throws IllegalStateException from the start hook.
     */
    override fun onServerStart(context: ServerRuntimeContext) = error("cannot start")
}

class TestPluginProvider : PluginProvider {
    /**
     * The failing plugin comes first, so TestPlugin starting as well shows the runtime goes on
     * after a failure.
     */
    override fun plugins(): Iterable<Plugin> = listOf(FailingPlugin, TestPlugin)
}
