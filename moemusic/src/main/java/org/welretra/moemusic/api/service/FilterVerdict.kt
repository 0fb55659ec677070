package org.welretra.moemusic.api.service

import org.welretra.moemusic.api.LocalizedText

/**
 * Verdict of a track filter: either [Allow] or [Reject] with a reason.
 */
public sealed interface FilterVerdict {
    /**
     * A single shared instance with no fields; the data object gives it value equality and a
     * readable toString.
     */
    public data object Allow : FilterVerdict

    /**
     * A rejection always carries a reason; there is no reasonless Reject.
     */
    public data class Reject(val reason: LocalizedText) : FilterVerdict
}
