package org.welretra.moemusic.api

/**
 * A value, or an error to show to the user. Error holds no value, so it stands for any
 * UserResult<T>.
 */
sealed interface UserResult<out T> {
    data class Success<out T>(val value: T) : UserResult<T>
    data class Error(val message: LocalizedText) : UserResult<Nothing>
}
