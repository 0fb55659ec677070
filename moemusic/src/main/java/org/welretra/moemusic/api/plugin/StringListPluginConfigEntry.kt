package org.welretra.moemusic.api.plugin

import org.welretra.moemusic.api.LocalizedText

/**
 * Plugin config entry encoding a `List<String>`.
 */
public class StringListPluginConfigEntry<T : Any>(
    key: String,
    getter: (T) -> List<String>?,
    updater: (T, List<String>) -> T,
    validator: (T, List<String>) -> LocalizedText? = { _, _ -> null },
) : BasePluginConfigEntry<T, List<String>>(key, getter, updater, validator)
