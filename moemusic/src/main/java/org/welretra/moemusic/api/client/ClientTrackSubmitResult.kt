package org.welretra.moemusic.api.client

/**
 * Client-safe result for one submitted track.
 *
 * @property trackId track identifier.
 * @property trackTitle track label.
 * @property successMessage message for a successful submission, otherwise null.
 * @property failureMessage failure message when the track could not be submitted, otherwise null.
 */
data class ClientTrackSubmitResult(
    val trackId: String,
    val trackTitle: String,
    val successMessage: String? = null,
    val failureMessage: String? = null,
)
