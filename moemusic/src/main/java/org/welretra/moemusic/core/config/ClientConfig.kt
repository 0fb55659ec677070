/*
 * Holds the HUD layout, cover-art and loudness settings that are serialized under snake_case
 * names. Any field left out when decoding takes its default.
 */
package org.welretra.moemusic.core.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Settings sent to the players' client mods.
 */
@Serializable
data class ClientConfig(
    @SerialName("hud_anchor")
    val hudAnchor: HudAnchor = HudAnchor.TOP_RIGHT,
    @SerialName("hud_cover_side")
    val hudCoverSide: HudCoverSide = HudCoverSide.LEFT,
    @SerialName("hud_progress_bar_position")
    val hudProgressBarPosition: HudProgressBarPosition = HudProgressBarPosition.BOTTOM,
    @SerialName("hud_text_alignment")
    val hudTextAlignment: HudTextAlignment = HudTextAlignment.LEFT,
    @SerialName("cover_art")
    val coverArt: CoverArtConfig = CoverArtConfig(),
    @SerialName("loudness_normalization")
    val loudnessNormalization: LoudnessNormalizationConfig = LoudnessNormalizationConfig(),
) {
    /**
     * Only the two nested sections have their own normalization. The four HUD enum fields are
     * copied as read.
     */
    fun normalized(): ClientConfig =
        copy(
            coverArt = coverArt.normalized(),
            loudnessNormalization = loudnessNormalization.normalized(),
        )
}
