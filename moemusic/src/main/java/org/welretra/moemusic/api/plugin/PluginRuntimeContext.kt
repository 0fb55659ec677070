package org.welretra.moemusic.api.plugin

import org.welretra.moemusic.api.event.EventBus

/**
 * Common runtime context exposed to plugin lifecycle hooks.
 */
public interface PluginRuntimeContext : PluginScopedContext {
    /** Shared event bus for the current runtime. */
    public val eventBus: EventBus

    /**
     * Registers a listener that is invoked after [spec]'s config is written.
     */
    public fun <T : Any> onConfigChanged(spec: PluginConfigSpec<T>, listener: (T) -> Unit)
}
