package org.welretra.moemusic.api

fun String.asLocalizedText(): LocalizedText = LocalizedText.Plain(this)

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
 * A Key always counts as non-blank, even with no args; only Plain text is checked.
 */
fun LocalizedText?.isNullOrBlank(): Boolean = when (this) {
    null -> true
    is LocalizedText.Plain -> text.isBlank()
    is LocalizedText.Key -> false
}
