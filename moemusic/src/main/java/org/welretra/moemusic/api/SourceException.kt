/*
 * Base for source errors; the subclasses shown fix their message, while this open class accepts
 * any.
 */
package org.welretra.moemusic.api

open class SourceException(
    userMessage: LocalizedText,
    cause: Throwable? = null,
) : UserFacingException(userMessage, cause = cause)
