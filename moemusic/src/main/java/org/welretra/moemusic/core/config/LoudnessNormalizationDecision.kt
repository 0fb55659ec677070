/*
 * Holds a computed linear gain with the loudness data and LUFS value used.
 */
package org.welretra.moemusic.core.config

import org.welretra.moemusic.api.model.LoudnessInfo

data class LoudnessNormalizationDecision(
    val gain: Float,
    val effectiveLoudness: LoudnessInfo?,
    val usedIntegratedLufs: Double?,
    val usedFallbackIntegratedLufs: Boolean,
)
