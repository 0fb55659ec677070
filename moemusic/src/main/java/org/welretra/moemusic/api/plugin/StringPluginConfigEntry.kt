package org.welretra.moemusic.api.plugin

import org.welretra.moemusic.api.LocalizedText

/**
 * Plugin config entry encoding a single string value.
 */
public class StringPluginConfigEntry<T : Any>(
    key: String,
    getter: (T) -> String?,
    updater: (T, String) -> T,
    validator: (T, String) -> LocalizedText? = { _, _ -> null },
) : BasePluginConfigEntry<T, String>(key, getter, updater, validator)
