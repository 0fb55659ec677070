/*
 * Holds the process-wide plugin list, where registration and reads lock the same list.
 */
package org.welretra.moemusic.api

import org.welretra.moemusic.api.plugin.Plugin

object MoeMusicApi {
    val API_VERSION: String
        get() = MoeMusicApiBuildInfo.API_VERSION
    private val _plugins = mutableListOf<Plugin>()
    val plugins: List<Plugin>
        get() = synchronized(_plugins) { _plugins.toList() }
    fun registerPlugin(plugin: Plugin) {
        synchronized(_plugins) { _plugins.add(plugin) }
    }
}
