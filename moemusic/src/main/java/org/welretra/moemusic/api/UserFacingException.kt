package org.welretra.moemusic.api

/**
 * An error whose [userMessage] is shown to the user as it is.
 */
open class UserFacingException(
    val userMessage: LocalizedText,
    cause: Throwable? = null,
) : RuntimeException(userMessage.debugString(), cause)
