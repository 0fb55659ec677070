/*
 * Reports a network failure while contacting a source, using a fixed message key.
 */
package org.welretra.moemusic.api

class SourceNetworkException(cause: Throwable? = null) : SourceException(
    userMessage = LocalizedText.key("error.moemusic.source.network"),
    cause = cause,
)
