package org.welretra.moemusic.api

/**
 * Translations that a plugin adds for its own keys.
 */
interface I18nRegistry {
    /**
     * Adds [translations] (key to text, `{0}` marking the first arg) for [locale], such as "en_us".
     */
    fun register(locale: String, translations: Map<String, String>)
}
