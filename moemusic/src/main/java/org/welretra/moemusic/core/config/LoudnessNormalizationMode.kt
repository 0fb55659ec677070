/*
 * Selects the gain policy: none, reduction only, or reduction plus capped boost.
 */
package org.welretra.moemusic.core.config

import kotlinx.serialization.Serializable

@Serializable
enum class LoudnessNormalizationMode {
    OFF,
    ATTENUATE_ONLY,
    CONSERVATIVE_BOOST,
}
