/*
 * Signals a denied permission, with a default message key that callers may replace.
 */
package org.welretra.moemusic.api

open class PermissionDeniedException(
    userMessage: LocalizedText = LocalizedText.key("error.moemusic.permission_denied"),
    cause: Throwable? = null,
) : UserFacingException(userMessage, cause = cause)
