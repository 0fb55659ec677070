/*
 * Checks that MoeMusicConfig.normalized trims, lowercases, deduplicates, drops blank entries and
 * clamps values across every section. It also checks the loudness normalization decisions: the
 * gain derived from a track's integrated loudness, the fallback used when loudness is unknown, and
 * how boost mode is bounded by peak headroom and a cap.
 */
package org.welretra.moemusic.core.config

import kotlin.test.Test
import kotlin.test.assertEquals
import org.welretra.moemusic.api.model.LoudnessInfo
import org.welretra.moemusic.api.model.PeakInfo
import org.welretra.moemusic.api.model.PeakKind

class MoeMusicConfigTest {
    @Test
    fun `normalized cleans every section`() {
        // Each field gets a messy or out-of-range value, so one assertion per section shows its
        // cleanup.
        val config = MoeMusicConfig(
            defaultSourceId = " demo ",
            defaultLanguage = " Pt-BR ",
            voteRequiredPercent = 0,
            permissions = PermissionsConfig(mapOf(" MoeMusic.Skip " to 9, " " to 1)),
            contentFilter = ContentFilterConfig(
                blockedTracks = listOf(BlockedTrack(" demo", "t1 "), BlockedTrack("demo", "t1"), BlockedTrack("", "x")),
                blockedArtists = listOf(" a ", "a", ""),
            ),
            media = MediaPolicyConfig(
                maxSearchResultsPerPage = 0,
                firewall = MediaFirewallConfig(hosts = listOf(" .Foo.COM", "foo.com", " ")),
                rateLimit = RequestRateLimitConfig(windowSeconds = 0, searchRequests = -3),
            ),
            client = ClientConfig(
                coverArt = CoverArtConfig(maxTextureSize = 4096),
                loudnessNormalization = LoudnessNormalizationConfig(targetLufs = Double.NaN),
            ),
        ).normalized()

        assertEquals("demo", config.defaultSourceId)
        // The language is trimmed and lowercased, and its dash becomes an underscore.
        assertEquals("pt_br", config.defaultLanguage)
        assertEquals(1, config.voteRequiredPercent)
        // The key is trimmed and lowercased, the blank key is dropped, and level 9 is clamped down
        // to 4.
        assertEquals(mapOf("moemusic.skip" to 4), config.permissions.levels)
        // Entries are trimmed, then the resulting duplicate and the entry with a blank first field
        // are dropped.
        assertEquals(listOf(BlockedTrack("demo", "t1")), config.contentFilter.blockedTracks)
        assertEquals(listOf("a"), config.contentFilter.blockedArtists)
        assertEquals(1, config.media.maxSearchResultsPerPage)
        // Hosts lose their leading dot and their case, and the duplicate and blank entries are
        // removed.
        assertEquals(listOf("foo.com"), config.media.firewall.hosts)
        assertEquals(1, config.media.rateLimit.windowSeconds)
        // Minimums differ: the page size and window rise to 1, but a negative request count rises
        // only to 0.
        assertEquals(0, config.media.rateLimit.searchRequests)
        // An oversized texture size drops to 2048, and a NaN target is replaced by -16.
        assertEquals(2048, config.client.coverArt.maxTextureSize)
        assertEquals(-16.0, config.client.loudnessNormalization.targetLufs)
        // A language with characters that cannot be kept falls back to DEFAULT_SERVER_LANGUAGE
        // instead of being partly cleaned.
        assertEquals(DEFAULT_SERVER_LANGUAGE, MoeMusicConfig(defaultLanguage = "en us!").normalized().defaultLanguage)
    }

    @Test
    fun `loudness decisions follow the mode, the fallback and the peak headroom`() {
        val attenuate = LoudnessNormalizationConfig()
        val boost = LoudnessNormalizationConfig(mode = LoudnessNormalizationMode.CONSERVATIVE_BOOST)
        val quiet = LoudnessInfo(integratedLufs = -30.0)

        // OFF gives unity gain and reports no loudness values, even when track info is missing.
        val off = LoudnessNormalizationConfig(mode = LoudnessNormalizationMode.OFF).decisionForTrack(null)
        assertEquals(LoudnessNormalizationDecision(1.0f, null, null, false), off)

        val unknown = attenuate.decisionForTrack(null)
        // With unknown loudness the -7 LUFS fallback is used; its gain of 0.355 is 10^(-9/20), and
        // -10 LUFS gives 0.501, 10^(-6/20), both pulling down to the -16 default target.
        assertEquals(-7.0, unknown.usedIntegratedLufs)
        assertEquals(true, unknown.usedFallbackIntegratedLufs)
        assertEquals(0.355f, unknown.gain, 0.001f)
        assertEquals(0.501f, attenuate.gainForTrack(LoudnessInfo(-10.0)), 0.001f)

        // A track quieter than the target keeps a gain of 1 in the default mode, and in boost mode
        // too when no peak is known.
        assertEquals(1.0f, attenuate.gainForTrack(quiet))
        assertEquals(1.0f, boost.gainForTrack(quiet))
        // -6.02 dBFS sample peak under the -2 dBFS ceiling leaves 4.02 dB; a true peak leaves 5.02.
        assertEquals(1.588f, boost.gainForTrack(quiet.copy(peak = PeakInfo(0.5, PeakKind.SAMPLE))), 0.001f)
        assertEquals(1.782f, boost.gainForTrack(quiet.copy(peak = PeakInfo(0.5, PeakKind.TRUE))), 0.001f)
        // Headroom beyond the 9 dB cap is not used; a peak already over the ceiling gives no boost.
        assertEquals(2.818f, boost.gainForTrack(quiet.copy(peak = PeakInfo(0.01, PeakKind.TRUE))), 0.001f)
        assertEquals(1.0f, boost.gainForTrack(quiet.copy(peak = PeakInfo(1.0, PeakKind.TRUE))))
        // An unusable peak counts as no peak.
        assertEquals(1.0f, boost.gainForTrack(quiet.copy(peak = PeakInfo(0.0))))
    }
}
