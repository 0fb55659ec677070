/*
 * Orders music sources by id without regard to case, so ids differing only in case compare as
 * equal. Locale.ROOT keeps the order independent of the default locale.
 */
package org.welretra.moemusic.velocity

import java.util.Comparator
import java.util.Locale

import org.welretra.moemusic.api.MusicSource

class VelocityMusicCommandSystemSourceComparator : Comparator<MusicSource> {
    override fun compare(a: MusicSource, b: MusicSource): Int {
        val left = a.id.lowercase(Locale.ROOT)
        val right = b.id.lowercase(Locale.ROOT)
        return left.compareTo(right)
    }
}
