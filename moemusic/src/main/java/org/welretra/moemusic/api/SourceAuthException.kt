/*
 * Reports that a source failed authentication, using a fixed localized message key.
 */
package org.welretra.moemusic.api

class SourceAuthException(cause: Throwable? = null) : SourceException(
    userMessage = LocalizedText.key("error.moemusic.source.auth"),
    cause = cause,
)
