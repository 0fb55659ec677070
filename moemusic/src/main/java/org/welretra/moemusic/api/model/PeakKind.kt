package org.welretra.moemusic.api.model

/**
 * How a peak was measured: a true (inter-sample) peak, a sample peak, or not known.
 */
enum class PeakKind { UNKNOWN, SAMPLE, TRUE }
