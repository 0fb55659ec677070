/*
 * Pairs optional success and failure texts, and nothing stops both being set.
 */
package org.welretra.moemusic.api.service

import org.welretra.moemusic.api.LocalizedText

data class PlaybackActionOutcome(
    val success: LocalizedText? = null,
    val failure: LocalizedText? = null,
)
