package org.welretra.moemusic.api.plugin

/**
 * A plugin known to the server runtime by its [id].
 */
public interface Plugin {
    public val id: String

    /** Called once the server runtime has started. */
    public fun onServerStart(context: ServerRuntimeContext) {}

    /** Called before the server runtime stops. */
    public fun onServerStop(context: ServerRuntimeContext) {}
}
