/*
 * Reports a source-side rate limit. It extends SourceException, not RateLimitedException, and has
 * its own key.
 */
package org.welretra.moemusic.api

class SourceRateLimitException(cause: Throwable? = null) : SourceException(
    userMessage = LocalizedText.key("error.moemusic.source.rate_limit"),
    cause = cause,
)
