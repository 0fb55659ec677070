package org.welretra.moemusic.api.plugin

/**
 * Programmatic plugin discovery entry point.
 *
 * Where [Plugin] is a declarative metadata holder, a [PluginProvider] is the glue
 * that surfaces zero, one, or many [Plugin]s into the host.
 */
public interface PluginProvider {
    /**
     * The plugins this provider contributes.
     */
    public fun plugins(): Iterable<Plugin>
}
