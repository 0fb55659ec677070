/*
 * Checks the mapping between API models and their wire protocol messages: each test encodes a
 * value with toProto, checks chosen proto fields, then decodes with toApi and compares the result
 * with the original. Decoding turns proto3 empty strings into absent values and drops loudness
 * numbers that cannot be used.
 */
package org.welretra.moemusic.core.playback

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import org.welretra.moemusic.api.LocalizedText
import org.welretra.moemusic.api.model.ArtistInfo
import org.welretra.moemusic.api.model.LoudnessInfo
import org.welretra.moemusic.api.model.PeakInfo
import org.welretra.moemusic.api.model.PeakKind
import org.welretra.moemusic.api.model.PlaybackResource
import org.welretra.moemusic.api.model.SelectionEntry
import org.welretra.moemusic.api.model.SelectionEntryKind
import org.welretra.moemusic.api.model.TrackInfo
import org.welretra.moemusic.core.protocol.proto.LoudnessInfoProto
import org.welretra.moemusic.core.protocol.proto.PeakInfoProto
import org.welretra.moemusic.core.protocol.proto.PeakKindProto
import org.welretra.moemusic.core.protocol.proto.SelectionEntryKindProto
import org.welretra.moemusic.core.protocol.proto.TrackInfoProto

class ProtoMappingTest {
    private val artists = listOf(ArtistInfo(id = "a1", name = "Ayane"))

    @Test
    fun `a track keeps its fields both ways and its missing strings as null`() {
        // Every optional field is set, so any field the mapping loses makes the final comparison
        // fail.
        val track = TrackInfo("t1", "Song", artists, 180_000) {
            sourceId = "demo"
            coverUrl = "https://example.org/c.png"
            album = "Album"
            submittedByUserName = "alice"
            queueEntryId = "q1"
            loudness = LoudnessInfo { integratedLufs = -9.5; peak = PeakInfo(0.9) { kind = PeakKind.TRUE } }
            unavailableReason = LocalizedText.plain("gone")
        }
        val proto = track.toProto()
        // The unavailable reason is not written: even plain text encodes as the empty string, so
        // the expected decoded value has it set to null.
        assertEquals("", proto.unavailable_reason)
        assertEquals(PeakKindProto.PEAK_KIND_TRUE, proto.loudness!!.peak!!.kind)
        val back = proto.toApi()
        assertEquals(track.toBuilder().apply { unavailableReason = null }.build(), back)

        // With nothing optional set, strings go out as the proto3 empty default, and each decodes
        // back to null rather than "".
        val bare = TrackInfo("t2", "Bare", emptyList(), 1).toProto()
        assertEquals("", bare.cover_url)
        val decoded = bare.toApi()
        assertNull(decoded.coverUrl)
        assertNull(decoded.sourceId)
        assertNull(decoded.album)
        assertNull(decoded.submittedByUserName)
        assertNull(decoded.queueEntryId)
        assertNull(decoded.loudness)
        // A non-empty reason string decodes as plain text, not as a key.
        assertEquals(LocalizedText.plain("why"), bare.copy(unavailable_reason = "why").toApi().unavailableReason)
    }

    @Test
    fun `unusable loudness values are dropped when decoded`() {
        // Builds a proto with only an id and loudness, so the result shows what the decoder keeps
        // of the two values.
        fun decode(lufs: Double?, peak: PeakInfoProto?) =
            TrackInfoProto(id = "t", loudness = LoudnessInfoProto(lufs, peak)).toApi().loudness

        // A peak of 0.0 is dropped while the loudness beside it stays.
        assertEquals(LoudnessInfo(-8.0, null), decode(-8.0, PeakInfoProto(0.0, PeakKindProto.PEAK_KIND_SAMPLE)))
        // A NaN loudness is dropped; the 0.5 peak is kept with its kind.
        assertEquals(LoudnessInfo(null, PeakInfo(0.5, PeakKind.SAMPLE)), decode(Double.NaN, PeakInfoProto(0.5, PeakKindProto.PEAK_KIND_SAMPLE)))
        // With both values unusable, the decoder returns no loudness at all rather than an empty
        // one.
        assertNull(decode(Double.POSITIVE_INFINITY, PeakInfoProto(Double.NaN)))
        assertNull(decode(null, null))
        // A loudness of 0.0 is kept, unlike a peak of 0.0.
        assertEquals(LoudnessInfo(0.0, null), decode(0.0, null))
    }

    @Test
    fun `a selection entry and a playback resource map both ways`() {
        val entry = SelectionEntry("s1", "Album", artists, 0) {
            sourceId = "demo"
            album = "A"
            kind = SelectionEntryKind.CONTAINER
            unavailableReason = LocalizedText.key("x")
        }
        val proto = entry.toProto()
        assertEquals(SelectionEntryKindProto.SELECTION_ENTRY_KIND_CONTAINER, proto.kind)
        assertEquals("", proto.unavailable_reason)
        assertEquals(entry.toBuilder().apply { unavailableReason = null }.build(), proto.toApi())
        // A kind made from a name the proto enum has no constant for encodes as UNKNOWN.
        assertEquals(
            SelectionEntryKindProto.SELECTION_ENTRY_KIND_UNKNOWN,
            SelectionEntry("s2", "t", emptyList(), 0) { kind = SelectionEntryKind.of("PLAYLIST") }.toProto().kind,
        )
        val bare = SelectionEntry("s3", "t", emptyList(), 0).toProto().toApi()
        assertNull(bare.sourceId)
        assertNull(bare.album)

        // The headers map has to survive the round trip along with the URL.
        val resource = PlaybackResource("https://example.org/a.ogg") { headers = mapOf("Referer" to "x") }
        assertEquals(resource, resource.toProto().toApi())
    }
}
