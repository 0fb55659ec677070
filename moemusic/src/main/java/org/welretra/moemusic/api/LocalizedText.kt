package org.welretra.moemusic.api

/**
 * Text shown to a user: either plain text, or a translation key with its args, turned into text
 * in the reader's language.
 */
sealed interface LocalizedText {
    data class Plain(val text: String) : LocalizedText
    data class Key(val key: String, val args: List<LocalizedTextArg> = emptyList()) : LocalizedText

    companion object {
        fun plain(text: String): LocalizedText = Plain(text)

        fun key(key: String, vararg args: Any?): LocalizedText = Key(key, args.map(LocalizedTextArg::of))
    }
}
