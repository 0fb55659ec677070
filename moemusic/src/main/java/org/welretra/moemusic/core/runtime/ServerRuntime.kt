/*
 * Holds one server run. start loads or creates config.json, registers the built-in direct URL
 * source, starts each found plugin and then playback. stop calls each plugin's stop hook and then
 * cancels the coroutine scope. The services are built at construction and read config through the
 * runtime or through lambdas, so they see the config that start and updateConfig set later. Music
 * sources live in an insertion-ordered map behind its own lock.
 */
package org.welretra.moemusic.core.runtime

import java.nio.file.Files
import java.nio.file.Path
import java.util.ServiceLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.serialization.json.Json
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.welretra.moemusic.api.MoeMusicApi
import org.welretra.moemusic.api.MusicSource
import org.welretra.moemusic.api.plugin.Plugin
import org.welretra.moemusic.api.plugin.PluginProvider
import org.welretra.moemusic.core.action.UserActionService
import org.welretra.moemusic.core.config.MoeMusicConfig
import org.welretra.moemusic.core.config.normalized
import org.welretra.moemusic.core.contentfilter.ContentFilterService
import org.welretra.moemusic.core.event.SimpleEventBus
import org.welretra.moemusic.core.i18n.Localization
import org.welretra.moemusic.core.identifier.IdentifierResolutionService
import org.welretra.moemusic.core.media.DirectUrlMusicSource
import org.welretra.moemusic.core.media.MediaProbeService
import org.welretra.moemusic.core.media.MediaUrlPolicy
import org.welretra.moemusic.core.permission.PermissionService
import org.welretra.moemusic.core.playback.ServerPlaybackController
import org.welretra.moemusic.core.ratelimit.RateLimitService
import org.welretra.moemusic.core.search.SearchService
import org.welretra.moemusic.core.submission.TrackSubmissionService

/**
 * Shared by config.json and every plugin config: output is pretty-printed, default values are
 * written so every field appears in the file, and unknown keys are ignored.
 */
internal val configJson = Json {
    prettyPrint = true
    encodeDefaults = true
    ignoreUnknownKeys = true
}

/**
 * One run of the server: its config (config.json in [dataDir]), plugins, music sources and
 * services. [clock] is the server's monotonic clock in milliseconds.
 */
class ServerRuntime internal constructor(val dataDir: Path, val clock: () -> Long) {
    val logger: Logger = LoggerFactory.getLogger("MoeMusic")
    private val configFile = dataDir.resolve("config.json")

    /**
     * Volatile, so threads that read config through the service lambdas see a replaced value.
     */
    @Volatile
    var config: MoeMusicConfig = MoeMusicConfig()
        private set

    val eventBus = SimpleEventBus(logger)
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val sources = LinkedHashMap<String, MusicSource>()
    private val contexts = mutableListOf<Pair<Plugin, PluginContext>>()

    /**
     * Config is passed as a lambda so each call reads the current value, not the default present
     * at construction.
     */
    val permissionService = PermissionService { config.permissions }
    val rateLimitService = RateLimitService({ config.media.rateLimit }, clock)
    val contentFilterService = ContentFilterService(this)
    val mediaUrlPolicy = MediaUrlPolicy({ config.media })
    val mediaProbeService = MediaProbeService(mediaUrlPolicy)
    val searchService = SearchService(this)
    val identifierResolutionService = IdentifierResolutionService(this)
    val playbackController = ServerPlaybackController(this, clock)
    val trackSubmissionService = TrackSubmissionService(this)
    val userActionService = UserActionService(this)

    /**
     * Plugins in start order, including any whose onServerStart threw.
     */
    val plugins: List<Plugin> get() = contexts.map { it.first }

    internal fun start() {
        Files.createDirectories(dataDir)
        // An existing file is decoded and normalized but not written back. Defaults are written
        // only when the file is missing.
        config = if (Files.exists(configFile)) {
            configJson.decodeFromString<MoeMusicConfig>(Files.readString(configFile)).normalized()
        } else {
            MoeMusicConfig().normalized().also(::writeConfig)
        }
        Localization.defaultLanguage = config.defaultLanguage
        registerSource(DirectUrlMusicSource(mediaProbeService))
        // Plugins from MoeMusicApi.plugins come first, then those from ServiceLoader providers on
        // this class's class loader.
        val found = MoeMusicApi.plugins +
            ServiceLoader.load(PluginProvider::class.java, javaClass.classLoader).flatMap { it.plugins() }
        for (plugin in found) {
            val context = PluginContext(this, plugin)
            // The context is kept before onServerStart runs, so a plugin that fails to start still
            // gets onServerStop.
            contexts += plugin to context
            try {
                plugin.onServerStart(context)
            } catch (error: Exception) {
                logger.error("Plugin {} failed to start", plugin.id, error)
            }
        }
        // Playback starts only after every plugin's onServerStart has returned or failed.
        playbackController.start()
    }

    internal fun stop() {
        for ((plugin, context) in contexts) {
            try {
                plugin.onServerStop(context)
            } catch (error: Exception) {
                logger.error("Plugin {} failed to stop", plugin.id, error)
            }
        }
        // Plugins are stopped while the scope is still live. Cancelling it then ends the
        // coroutines launched in it.
        scope.cancel()
    }

    fun registerSource(source: MusicSource) {
        // A source with an id already present replaces the old one but keeps its place in
        // iteration order.
        synchronized(sources) { sources[source.id] = source }
    }

    fun sources(): List<MusicSource> = synchronized(sources) { sources.values.toList() }

    fun source(id: String?): MusicSource? = synchronized(sources) { sources[id] }

    /** The config's default source; where it names none, the first source a plugin registered. */
    fun defaultSource(): MusicSource? =
        if (config.defaultSourceId.isNotEmpty()) {
            source(config.defaultSourceId)
        } else {
            // The direct URL source, registered first by start, is skipped. If defaultSourceId
            // names a source that is not registered, the result is null, with no fallback to
            // another source.
            sources().firstOrNull { it.id != DirectUrlMusicSource.ID }
        }

    /** Changes the config and saves it to config.json. */
    @Synchronized
    fun updateConfig(change: (MoeMusicConfig) -> MoeMusicConfig) {
        // Synchronized, so concurrent updates each see the previous result. Example: two changes
        // that each add a setting both survive.
        config = change(config).normalized()
        writeConfig(config)
    }

    private fun writeConfig(config: MoeMusicConfig) {
        Files.writeString(configFile, configJson.encodeToString(MoeMusicConfig.serializer(), config))
    }
}
