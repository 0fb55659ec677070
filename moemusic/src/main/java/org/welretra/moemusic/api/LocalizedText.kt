/*
 * Holds user-facing text as a literal Plain or as a Key with args that a translator fills in for
 * each reader. debugString flattens either form without any translation, for logs and exception
 * messages.
 */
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

        /**
         * Args are kept in call order, so the nth vararg fills the template's {n}.
         */
        fun key(key: String, vararg args: Any?): LocalizedText = Key(key, args.map(LocalizedTextArg::of))
    }
}

fun String.asLocalizedText(): LocalizedText = LocalizedText.Plain(this)

/**
 * For example, a key "error.x" with one Value arg "5" gives "error.x(5)". A Text arg is flattened
 * by this same function.
 */
fun LocalizedText.debugString(): String = when (this) {
    is LocalizedText.Plain -> text
    is LocalizedText.Key -> buildString {
        append(key)
        if (args.isNotEmpty()) {
            append(
                args.joinToString(prefix = "(", postfix = ")") { arg ->
                    when (arg) {
                        is LocalizedTextArg.Text -> arg.value.debugString()
                        is LocalizedTextArg.Value -> arg.value
                    }
                },
            )
        }
    }
}

/**
 * A Key always counts as non-blank, even if its translation is blank, because no lookup happens
 * here.
 */
fun LocalizedText?.isNullOrBlank(): Boolean = when (this) {
    null -> true
    is LocalizedText.Plain -> text.isBlank()
    is LocalizedText.Key -> false
}
