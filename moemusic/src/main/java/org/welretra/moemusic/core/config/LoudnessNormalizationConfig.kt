/*
 * Computes a linear playback gain for a track from its integrated loudness, a mode and a target
 * level clamped to a fixed range. decisionForTrack holds all the logic, and gainForTrack only
 * reads its gain. Every branch also reports the loudness info and LUFS value it used. Outside OFF,
 * attenuation is applied in full, while boosting happens only in CONSERVATIVE_BOOST and is capped
 * by peak headroom.
 */
package org.welretra.moemusic.core.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.welretra.moemusic.api.model.LoudnessInfo
import org.welretra.moemusic.api.model.PeakKind
import org.welretra.moemusic.api.model.normalizedOrNull
import kotlin.math.log10
import kotlin.math.min
import kotlin.math.pow

@Serializable
data class LoudnessNormalizationConfig(
    val mode: LoudnessNormalizationMode = LoudnessNormalizationMode.ATTENUATE_ONLY,
    @SerialName("target_lufs") val targetLufs: Double = DEFAULT_TARGET_LUFS,
) {
    /**
     * Returns a copy with the same mode and a target clamped into -30..0 LUFS, or reset to -16 if
     * the target is NaN or infinite.
     */
    fun normalized(): LoudnessNormalizationConfig =
        copy(targetLufs = normalizedTargetLufs())

    fun gainForTrack(loudness: LoudnessInfo?): Float = decisionForTrack(loudness).gain

    fun decisionForTrack(loudness: LoudnessInfo?): LoudnessNormalizationDecision {
        // A null loudness, a null result from normalizedOrNull or a null integratedLufs all leave
        // sourceLufs null, which triggers the fallback below.
        val normalizedLoudness = loudness?.let(LoudnessInfo::normalizedOrNull)
        val sourceLufs = normalizedLoudness?.integratedLufs
        if (mode == LoudnessNormalizationMode.OFF) {
            return LoudnessNormalizationDecision(
                gain = 1.0f,
                effectiveLoudness = normalizedLoudness,
                usedIntegratedLufs = sourceLufs,
                usedFallbackIntegratedLufs = false,
            )
        }

        // With the default -16 target, an unknown track assumed at -7 LUFS gets -9 dB, a gain of
        // about 0.355.
        val trackLufs = sourceLufs ?: ASSUMED_UNKNOWN_TRACK_LUFS
        val usedFallback = sourceLufs == null
        val desiredDb = normalizedTargetLufs() - trackLufs
        // A zero or negative difference means the track is at or above the target. For example,
        // -10 LUFS against -16 gives -6 dB, a gain of about 0.501.
        if (desiredDb <= 0.0) {
            return LoudnessNormalizationDecision(
                gain = 10.0.pow(desiredDb / 20.0).toFloat(),
                effectiveLoudness = normalizedLoudness,
                usedIntegratedLufs = trackLufs,
                usedFallbackIntegratedLufs = usedFallback,
            )
        }
        // In ATTENUATE_ONLY, a track quieter than the target stays at unity gain.
        if (mode != LoudnessNormalizationMode.CONSERVATIVE_BOOST) {
            return LoudnessNormalizationDecision(
                gain = 1.0f,
                effectiveLoudness = normalizedLoudness,
                usedIntegratedLufs = trackLufs,
                usedFallbackIntegratedLufs = usedFallback,
            )
        }
        // A boost needs peak data, so without it the gain stays 1.0.
        val peak = normalizedLoudness?.peak
            ?: return LoudnessNormalizationDecision(
            gain = 1.0f,
            effectiveLoudness = normalizedLoudness,
            usedIntegratedLufs = trackLufs,
            usedFallbackIntegratedLufs = usedFallback,
        )
        val peakCeilingDbFs = when (peak.kind) {
            PeakKind.TRUE -> TRUE_PEAK_CEILING_DBFS
            PeakKind.SAMPLE, PeakKind.UNKNOWN -> SAMPLE_PEAK_CEILING_DBFS
        }
        // An amplitude of 0.5 is about -6.02 dBFS, so a sample peak leaves about 4.02 dB of
        // headroom. An amplitude of 0 gives infinite headroom, and the 9 dB cap then applies.
        val peakDbFs = 20.0 * log10(peak.amplitudeLinear)
        val peakSafeBoostDb = peakCeilingDbFs - peakDbFs
        // Boost is limited by the target, the peak headroom and a fixed maximum, never below zero.
        val appliedBoostDb = min(
            desiredDb,
            min(peakSafeBoostDb, USER_RELATIVE_MAX_BOOST_DB),
        ).coerceAtLeast(0.0)
        // For a target of -16, a track at -24 and a sample peak of 0.5, the boost is min(8, 4.02,
        // 9) = 4.02 dB, a gain of about 1.59.
        return LoudnessNormalizationDecision(
            gain = 10.0.pow(appliedBoostDb / 20.0).toFloat(),
            effectiveLoudness = normalizedLoudness,
            usedIntegratedLufs = trackLufs,
            usedFallbackIntegratedLufs = usedFallback,
        )
    }

    /**
     * Both normalized() and decisionForTrack use this, so an out-of-range target never reaches the
     * gain math.
     */
    private fun normalizedTargetLufs(): Double =
        if (targetLufs.isFinite()) {
            targetLufs.coerceIn(MIN_TARGET_LUFS, MAX_TARGET_LUFS)
        } else {
            DEFAULT_TARGET_LUFS
        }

    /**
     * Levels are in LUFS or dBFS, and the boost limit is in dB.
     */
    companion object {
        const val DEFAULT_TARGET_LUFS: Double = -16.0
        const val MIN_TARGET_LUFS: Double = -30.0
        const val MAX_TARGET_LUFS: Double = 0.0
        const val TRUE_PEAK_CEILING_DBFS: Double = -1.0
        const val SAMPLE_PEAK_CEILING_DBFS: Double = -2.0
        const val USER_RELATIVE_MAX_BOOST_DB: Double = 9.0
        const val ASSUMED_UNKNOWN_TRACK_LUFS: Double = -7.0
    }
}
