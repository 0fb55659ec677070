/*
 * Reports source data in an unexpected format, using a fixed message key.
 */
package org.welretra.moemusic.api

class SourceFormatException(cause: Throwable? = null) : SourceException(
    userMessage = LocalizedText.key("error.moemusic.source.bad_format"),
    cause = cause,
)
