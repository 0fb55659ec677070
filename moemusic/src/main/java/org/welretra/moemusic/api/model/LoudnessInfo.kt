package org.welretra.moemusic.api.model

/**
 * Measured loudness of a track. A null integratedLufs means it was not measured.
 */
data class LoudnessInfo(
    val integratedLufs: Double? = null,
    val peak: PeakInfo? = null,
)

/**
 * A track's peak as a linear amplitude, 1.0 being full scale.
 */
data class PeakInfo(
    val amplitudeLinear: Double,
    val kind: PeakKind = PeakKind.UNKNOWN,
)

class LoudnessInfoBuilder {
    var integratedLufs: Double? = null
    var peak: PeakInfo? = null

    fun build(): LoudnessInfo = LoudnessInfo(integratedLufs, peak)
}

class PeakInfoBuilder(var amplitudeLinear: Double) {
    var kind: PeakKind = PeakKind.UNKNOWN

    fun build(): PeakInfo = PeakInfo(amplitudeLinear, kind)
}

fun LoudnessInfo(configure: LoudnessInfoBuilder.() -> Unit): LoudnessInfo =
    LoudnessInfoBuilder().apply(configure).build()

fun PeakInfo(amplitudeLinear: Double, configure: PeakInfoBuilder.() -> Unit): PeakInfo =
    PeakInfoBuilder(amplitudeLinear).apply(configure).build()

/**
 * A non-finite integratedLufs counts as not measured, and an unusable peak is dropped; with
 * neither left, the loudness is null.
 */
fun LoudnessInfo.normalizedOrNull(): LoudnessInfo? {
    val lufs = integratedLufs?.takeIf { it.isFinite() }
    val usablePeak = peak?.normalizedOrNull()
    if (lufs == null && usablePeak == null) return null
    return copy(integratedLufs = lufs, peak = usablePeak)
}

/**
 * A peak must be a finite amplitude above zero to give a level in dBFS; any other is null.
 */
fun PeakInfo.normalizedOrNull(): PeakInfo? =
    takeIf { amplitudeLinear.isFinite() && amplitudeLinear > 0.0 }
