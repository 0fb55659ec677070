/*
 * Holds cover-art size limits as a serializable config read from snake_case keys, falling back to
 * the defaults shown when a key is absent. normalized() returns a copy with every limit clamped
 * into a fixed range, so it should be applied before the values are used.
 */
package org.welretra.moemusic.core.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CoverArtConfig
    constructor(
        @SerialName("max_download_mebibytes")
        val maxDownloadMebibytes: Int = 64,
        @SerialName("max_source_dimension")
        val maxSourceDimension: Int = 16384,
        @SerialName("max_source_pixels")
        val maxSourcePixels: Long = 134_217_728,
        @SerialName("max_decode_downscale_factor")
        val maxDecodeDownscaleFactor: Int = 16,
        @SerialName("max_texture_size")
        val maxTextureSize: Int = 512,
    ) {
        // A value out of range moves to the nearest bound: a maxTextureSize of 4096 becomes 2048,
        // and 0 becomes 16. In-range values, including all the defaults, are unchanged.
        fun normalized(): CoverArtConfig =
            copy(
                maxDownloadMebibytes = maxDownloadMebibytes.coerceIn(1, 256),
                maxSourceDimension = maxSourceDimension.coerceIn(64, 65536),
                maxSourcePixels = maxSourcePixels.coerceIn(4096L, 268_435_456L),
                maxDecodeDownscaleFactor = maxDecodeDownscaleFactor.coerceIn(1, 64),
                maxTextureSize = maxTextureSize.coerceIn(16, 2048),
            )
    }
