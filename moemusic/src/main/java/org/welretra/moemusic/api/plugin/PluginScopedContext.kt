package org.welretra.moemusic.api.plugin

import java.nio.file.Path

import org.welretra.moemusic.api.I18nRegistry
import org.slf4j.Logger

/**
 * Plugin-scoped runtime context that is available on both client and server.
 */
public interface PluginScopedContext {
    /** Logger scoped to the current plugin. */
    public val logger: Logger

    /** Registry for the current plugin's localized strings. */
    public val i18n: I18nRegistry

    /**
     * Plugin-owned data directory.
     */
    public val pluginDataDir: Path

    /**
     * Loads the current config for [spec], creating the default file if necessary.
     */
    public fun <T : Any> loadConfig(spec: PluginConfigSpec<T>): T

    /**
     * Persists [value] as JSON and triggers registered change listeners.
     */
    public fun <T : Any> saveConfig(spec: PluginConfigSpec<T>, value: T)
}
