package org.welretra.moemusic.api.plugin

import org.welretra.moemusic.api.LocalizedText

/**
 * One editable value of a plugin config [T]: read with [getter], written with [updater], checked
 * by [validator] (null when the value is accepted).
 */
public abstract class BasePluginConfigEntry<T : Any, V>(
    public val key: String,
    public val getter: (T) -> V?,
    public val updater: (T, V) -> T,
    public val validator: (T, V) -> LocalizedText?,
)
