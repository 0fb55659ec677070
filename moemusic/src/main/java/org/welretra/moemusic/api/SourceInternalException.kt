/*
 * Reports an internal source error using the general internal key rather than a source-specific
 * one.
 */
package org.welretra.moemusic.api

class SourceInternalException(cause: Throwable? = null) : SourceException(
    userMessage = LocalizedText.key("error.moemusic.internal"),
    cause = cause,
)
