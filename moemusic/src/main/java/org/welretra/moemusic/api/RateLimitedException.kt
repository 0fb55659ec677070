/*
 * Signals a rate limit with a fixed message key; only the cause varies.
 */
package org.welretra.moemusic.api

open class RateLimitedException(cause: Throwable? = null) : UserFacingException(
    userMessage = LocalizedText.key("error.moemusic.rate_limit"),
    cause = cause,
)
