package org.welretra.moemusic.core.i18n

import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.Json
import org.welretra.moemusic.api.I18nRegistry
import org.welretra.moemusic.api.LocalizedText
import org.welretra.moemusic.api.LocalizedTextArg
import org.welretra.moemusic.core.config.DEFAULT_SERVER_LANGUAGE

/**
 * The server's translations: the project's own, bundled under moemusic/lang, and the ones plugins
 * register. A template marks its args as {0}, {1}, …
 */
object Localization : I18nRegistry {
    private val translations = ConcurrentHashMap<String, MutableMap<String, String>>()

    /** The config's default language, set when the runtime starts. */
    @Volatile
    var defaultLanguage: String = DEFAULT_SERVER_LANGUAGE

    init {
        val bundled = javaClass.getResource("/moemusic/lang/$DEFAULT_SERVER_LANGUAGE.json")!!.readText()
        register(DEFAULT_SERVER_LANGUAGE, Json.decodeFromString<Map<String, String>>(bundled))
    }

    override fun register(locale: String, translations: Map<String, String>) {
        this.translations.computeIfAbsent(locale.lowercase()) { ConcurrentHashMap() }.putAll(translations)
    }

    fun defaultLocale(): String = defaultLanguage

    /** The locale itself where there are translations for it, else the default language. */
    fun resolveLocale(locale: String): String =
        locale.lowercase().takeIf { translations.containsKey(it) } ?: defaultLocale()

    /**
     * Looks a key up in [locale], then in the default language, then in en_us; a key found in
     * none is shown as the key.
     */
    fun text(text: LocalizedText, locale: String = defaultLocale()): String = when (text) {
        is LocalizedText.Plain -> text.text
        is LocalizedText.Key -> {
            val template = listOf(locale, defaultLocale(), DEFAULT_SERVER_LANGUAGE)
                .firstNotNullOfOrNull { translations[it]?.get(text.key) }
                ?: text.key
            text.args.foldIndexed(template) { index, result, arg ->
                val value = when (arg) {
                    is LocalizedTextArg.Text -> text(arg.value, locale)
                    is LocalizedTextArg.Value -> arg.value
                }
                result.replace("{$index}", value)
            }
        }
    }
}
