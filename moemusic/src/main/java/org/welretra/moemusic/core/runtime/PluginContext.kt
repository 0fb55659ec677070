/*
 * Gives one plugin its own logger, data folder and config storage, and passes the runtime's
 * services through getters that read the runtime on each access. Each config spec is stored as a
 * JSON file named after its class's simple name. loadConfig reads that file, or writes the spec's
 * defaults when it is missing. saveConfig writes the file and then runs the listeners that
 * onConfigChanged registered for that spec.
 */
package org.welretra.moemusic.core.runtime

import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.welretra.moemusic.api.I18nRegistry
import org.welretra.moemusic.api.MusicSource
import org.welretra.moemusic.api.event.EventBus
import org.welretra.moemusic.api.plugin.EncodingBuilder
import org.welretra.moemusic.api.plugin.Plugin
import org.welretra.moemusic.api.plugin.PluginConfigSpec
import org.welretra.moemusic.api.plugin.ServerRuntimeContext
import org.welretra.moemusic.core.i18n.Localization

/**
 * What the runtime hands one plugin: its logger, its folder under the data folder, its configs
 * (a JSON file per config class there) and the server's services.
 */
class PluginContext(private val runtime: ServerRuntime, plugin: Plugin) : ServerRuntimeContext {
    override val logger: Logger = LoggerFactory.getLogger(plugin.id)
    override val i18n: I18nRegistry = Localization
    /**
     * The folder is named by the plugin id and is created as soon as the context is built.
     */
    override val pluginDataDir: Path = Files.createDirectories(runtime.dataDir.resolve(plugin.id))
    override val eventBus: EventBus get() = runtime.eventBus
    /**
     * Copy-on-write lists let saveConfig iterate while another thread adds a listener.
     */
    private val listeners = ConcurrentHashMap<PluginConfigSpec<*>, CopyOnWriteArrayList<(Any) -> Unit>>()

    override val playbackController get() = runtime.playbackController
    override val searchService get() = runtime.searchService
    override val identifierResolutionService get() = runtime.identifierResolutionService
    override val trackSubmissionService get() = runtime.trackSubmissionService
    override val userActionService get() = runtime.userActionService
    override val contentFilterService get() = runtime.contentFilterService
    override val rateLimitService get() = runtime.rateLimitService
    override val permissionService get() = runtime.permissionService
    override val mediaProbeService get() = runtime.mediaProbeService

    override fun registerMusicSource(source: MusicSource) = runtime.registerSource(source)

    /**
     * Two config classes with the same simple name in one plugin map to the same file.
     */
    private fun configFile(spec: PluginConfigSpec<*>): Path = pluginDataDir.resolve("${spec.configClass.simpleName}.json")

    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> encoding(spec: PluginConfigSpec<T>): Pair<Json, KSerializer<T>> {
        // A new Json is built on every load and save, from the shared configJson settings plus the
        // serializers that the spec registers.
        val module = spec.registerSerializers(EncodingBuilder()).build()
        val json = Json(configJson) { serializersModule = module }
        // A contextual serializer registered by the spec takes precedence. Otherwise the module
        // looks one up from the class.
        val serializer = module.getContextual(spec.configClass) ?: module.serializer(spec.configClass.java)
        return json to serializer as KSerializer<T>
    }

    override fun <T : Any> loadConfig(spec: PluginConfigSpec<T>): T {
        val file = configFile(spec)
        // A missing file yields the defaults and writes them, so the file exists after the first
        // load.
        if (!Files.exists(file)) return spec.defaultFactory().also { write(spec, it) }
        val (json, serializer) = encoding(spec)
        // Unknown keys are ignored through configJson's settings. A malformed file makes
        // decodeFromString throw.
        return json.decodeFromString(serializer, Files.readString(file))
    }

    override fun <T : Any> saveConfig(spec: PluginConfigSpec<T>, value: T) {
        write(spec, value)
        // Listeners run on the calling thread, after the write and in registration order. Loading
        // a config or editing the file by hand triggers none of them.
        listeners[spec]?.forEach { it(value) }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> onConfigChanged(spec: PluginConfigSpec<T>, listener: (T) -> Unit) {
        // The cast lets every listener share one list. saveConfig only ever passes values of the
        // spec's own type.
        listeners.computeIfAbsent(spec) { CopyOnWriteArrayList() }.add(listener as (Any) -> Unit)
    }

    private fun <T : Any> write(spec: PluginConfigSpec<T>, value: T) {
        val (json, serializer) = encoding(spec)
        Files.createDirectories(pluginDataDir)
        Files.writeString(configFile(spec), json.encodeToString(serializer, value))
    }
}
