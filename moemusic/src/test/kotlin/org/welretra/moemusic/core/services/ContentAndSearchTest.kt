/*
 * Checks the content filter, search and identifier resolution on a runtime whose config blocks
 * track t2 of source "test" and the artist id "cy". TestSource makes artist ids by lowercasing
 * names, so t3 by "Cy" is blocked through its artist while t1 passes. Search and resolution both
 * attach the filter's verdict to the entries they return.
 */
package org.welretra.moemusic.core.services

import java.nio.file.Files
import java.nio.file.Path
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertIs
import kotlin.test.assertNull
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.io.TempDir
import org.welretra.moemusic.api.LocalizedText
import org.welretra.moemusic.api.UserFacingException
import org.welretra.moemusic.api.client.ContentFilterMutationTarget
import org.welretra.moemusic.api.model.ContentFilterRuleAction
import org.welretra.moemusic.api.model.SearchQuery
import org.welretra.moemusic.api.service.FilterVerdict
import org.welretra.moemusic.api.service.IdentifierResolutionOutcome
import org.welretra.moemusic.core.config.BlockedTrack
import org.welretra.moemusic.core.config.ContentFilterConfig
import org.welretra.moemusic.core.config.MoeMusicConfig
import org.welretra.moemusic.core.runtime.ServerRuntimeCoordinator
import org.welretra.moemusic.core.runtime.configJson
import org.welretra.moemusic.testing.TestSource
import org.welretra.moemusic.testing.TestUser
import org.welretra.moemusic.testing.startRuntime
import org.welretra.moemusic.testing.testConfig

class ContentAndSearchTest {
    @TempDir
    lateinit var dir: Path

    @AfterTest
    fun stop() = ServerRuntimeCoordinator.stop()

    /**
     * A track rule is keyed by source and id, an artist rule by artist id alone.
     */
    private val blocked = testConfig.copy(
        contentFilter = ContentFilterConfig(blockedTracks = listOf(BlockedTrack("test", "t2")), blockedArtists = listOf("cy")),
    )

    @Test
    fun `the filter rejects blocked tracks and artists, and saves a ban`() {
        val filter = startRuntime(dir, blocked).contentFilterService
        val (t1, t2, t3) = TestSource.tracks
        assertEquals(FilterVerdict.Allow, filter.verdict(t1))
        assertEquals(FilterVerdict.Reject(LocalizedText.key("error.moemusic.content_filter.track_blocked")), filter.verdict(t2))
        // The rule matches the artist by id, but the message names the artist as displayed.
        assertEquals(FilterVerdict.Reject(LocalizedText.key("error.moemusic.content_filter.artist_blocked", "Cy")), filter.verdict(t3))
        // A selection entry is judged like a track once it carries the source id.
        assertIs<FilterVerdict.Reject>(filter.verdict(TestSource.entry(t2).toBuilder().also { it.sourceId = "test" }.build()))
        // Without a source id the entry matches no track rule.
        assertEquals(FilterVerdict.Allow, filter.verdict(TestSource.entry(t2)))

        // Each mutation returns whether the rule is in force afterwards, so banning t1 gives true.
        assertEquals(true, filter.mutate(ContentFilterRuleAction.BAN, ContentFilterMutationTarget.TRACK, "test", "t1"))
        // Toggling the blocked artist lifts its rule, giving false.
        assertEquals(false, filter.mutate(ContentFilterRuleAction.TOGGLE, ContentFilterMutationTarget.ARTIST, "test", "cy"))
        assertEquals(false, filter.mutate(ContentFilterRuleAction.UNBAN, ContentFilterMutationTarget.TRACK, "test", "t2"))
        // The changes are written to config.json, leaving only the new ban on t1.
        val saved = configJson.decodeFromString<MoeMusicConfig>(Files.readString(dir.resolve("config.json"))).contentFilter
        assertEquals(ContentFilterConfig(listOf(BlockedTrack("test", "t1")), emptyList()), saved)
        // The filter in memory judges by the new rules at once.
        assertIs<FilterVerdict.Reject>(filter.verdict(t1))
    }

    @Test
    fun `search picks the source, caps the limit, marks verdicts and reports failures`() = runBlocking {
        // Results per page are capped at 2.
        val search = startRuntime(dir, blocked.copy(media = blocked.media.copy(maxSearchResultsPerPage = 2))).searchService
        // No source is named, so the default source answers, and the 50 asked for is cut to 2.
        val result = search.search(SearchQuery("a", null, 50))
        assertEquals("test", result.sourceId)
        // Alpha, Beta and Gamma contain "a"; the page holds the first two of the three.
        assertEquals(listOf("t1", "t2"), result.entries.map { it.selectionId })
        assertEquals(3, result.total)
        assertEquals(true, result.hasMore)
        // The service stamps each entry with the source that answered.
        assertEquals(listOf("test", "test"), result.entries.map { it.sourceId })
        // Only t2 is blocked, and its entry stays in the page with a reject verdict.
        assertEquals(listOf(false, true), result.entries.map { it.sourceFilterVerdict is FilterVerdict.Reject })

        assertEquals(LocalizedText.key("error.moemusic.search.unknown_source", "nowhere"), search.search(SearchQuery("a", "nowhere", 5)).failure)
        // "url" is refused as a search source with the same message as an unknown one.
        assertEquals(LocalizedText.key("error.moemusic.search.unknown_source", "url"), search.search(SearchQuery("a", "url", 5)).failure)
        // TestSource answers "fail" with a network error, which comes back as the failure.
        assertEquals(LocalizedText.key("error.moemusic.source.network"), search.search(SearchQuery("fail", "test", 5)).failure)
        // No match is an empty result, not a failure.
        assertNull(search.search(SearchQuery("zzz", "test", 5)).failure)
    }

    @Test
    fun `identifiers resolve to a track, choices, a block, or nothing`() = runBlocking {
        val resolver = startRuntime(dir, blocked).identifierResolutionService
        // Surrounding spaces are trimmed before resolving.
        assertEquals(IdentifierResolutionOutcome.Resolved(TestSource.tracks[0], "test"), resolver.resolve(" t1 "))
        val choices = assertIs<IdentifierResolutionOutcome.Choices>(resolver.resolve("album:1"))
        assertEquals(listOf("t1", "t2"), choices.entries.map { it.selectionId })
        // A blocked choice stays in the list, carrying its verdict.
        assertIs<FilterVerdict.Reject>(choices.entries[1].sourceFilterVerdict)
        assertEquals(
            IdentifierResolutionOutcome.Blocked(LocalizedText.key("error.moemusic.content_filter.track_blocked"), "test"),
            resolver.resolve("t2"),
        )
        // With the admin as user, the blocked t2 resolves, unlike the call without a user.
        assertEquals(IdentifierResolutionOutcome.Resolved(TestSource.tracks[1], "test"), resolver.resolve("t2", TestUser("admin", level = 2)))
        // Finding nothing is an outcome, not an exception.
        assertEquals(IdentifierResolutionOutcome.NotFound, resolver.resolve("no-such-track"))
        // The firewall is off here, so the direct-URL source fetches a URL nothing serves.
        val error = assertFailsWith<UserFacingException> { resolver.resolve("http://localhost:1/none.ogg") }
        assertEquals(LocalizedText.key("error.moemusic.source.network"), error.userMessage)
    }
}
