/*
 * Wraps a message argument: a LocalizedText stays translatable as Text, and anything else becomes
 * Value holding its string form, with null turned into an empty string.
 */
package org.welretra.moemusic.api

sealed interface LocalizedTextArg {
    data class Text(val value: LocalizedText) : LocalizedTextArg
    data class Value(val value: String) : LocalizedTextArg

    companion object {
        fun of(value: Any?): LocalizedTextArg = when (value) {
            is LocalizedText -> Text(value)
            else -> Value(value?.toString().orEmpty())
        }
    }
}
