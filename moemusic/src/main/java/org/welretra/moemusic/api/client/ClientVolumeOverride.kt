package org.welretra.moemusic.api.client

/**
 * Typed volume selector for playback.
 */
sealed interface ClientVolumeOverride {
    /**
     * Scale the configured playback volume by an explicit percentage.
     */
    data class PercentOfConfiguredVolume(val percent: Int) : ClientVolumeOverride

    /**
     * Set playback volume directly to an explicit percentage.
     */
    data class FixedPercent(val percent: Int) : ClientVolumeOverride
}
