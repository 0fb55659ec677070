/*
 * Pairs a queue-removal result id with optional localized failure text.
 */
package org.welretra.moemusic.api.service

import org.welretra.moemusic.api.LocalizedText

data class QueueRemoveOutcome(
    val result: QueueRemoveResult,
    val failure: LocalizedText? = null,
)
