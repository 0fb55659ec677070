/*
 * Gives the count of removed queue entries plus optional failure text.
 */
package org.welretra.moemusic.api.service

import org.welretra.moemusic.api.LocalizedText

data class QueueClearOutcome(
    val removedCount: Int,
    val failure: LocalizedText? = null,
)
