/*
 * Loads the plugin into a ConsoleProxy rooted at a temporary directory and drives it with console
 * lines of the form "<player> <command>", comparing what the proxy prints against the expected
 * replies. Before each test, a config with two search results per page is written to
 * moemusic/config.json, and only then is the plugin loaded. The proxy's print callback appends to
 * output. The helper run clears output, sends one line and waits for the reply, so each assertion
 * sees only the lines caused by its own command. Some tests also reach the plugin's runtime
 * through ServerRuntimeCoordinator or the plugin instance directly.
 */
package org.welretra.moemusic.velocity

import consoleproxy.ConsoleProxy
import java.nio.file.Files
import java.nio.file.Path
import java.util.Collections
import java.util.UUID
import kotlin.test.AfterTest
import kotlin.test.BeforeTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import org.junit.jupiter.api.io.TempDir
import org.welretra.moemusic.api.client.ContentFilterMutationTarget
import org.welretra.moemusic.api.model.ContentFilterRuleAction
import org.welretra.moemusic.core.permission.PermissionNodes
import org.welretra.moemusic.core.runtime.ServerRuntimeCoordinator
import org.welretra.moemusic.core.config.MoeMusicConfig
import org.welretra.moemusic.core.runtime.configJson
import org.welretra.moemusic.core.session.UserSessionRegistry
import org.welretra.moemusic.testing.eventually
import org.welretra.moemusic.testing.testConfig

/** The plugin as the Velocity stand-in loads it, driven by console lines. */
class VelocityPluginTest {
    @TempDir
    lateinit var dir: Path

    /**
     * The proxy callback can append lines while the test thread reads them, so the list is
     * synchronized and only ever read through toList copies.
     */
    private val output: MutableList<String> = Collections.synchronizedList(mutableListOf())
    private lateinit var proxy: ConsoleProxy

    @BeforeTest
    fun start() {
        // A page size of two makes the three tracks that match "a" split into a page of two and a
        // page of one, which the search test relies on.
        val config = testConfig.copy(media = testConfig.media.copy(maxSearchResultsPerPage = 2))
        Files.createDirectories(dir.resolve("moemusic"))
        Files.writeString(dir.resolve("moemusic/config.json"), configJson.encodeToString(MoeMusicConfig.serializer(), config))
        // Plugin-channel traffic is dropped here so that the expected reply lists hold only chat
        // lines.
        proxy = ConsoleProxy(dir) { line -> if (" plugin message on " !in line) output += line }
        proxy.load(javaClass.classLoader)
    }

    @AfterTest
    fun stop() = proxy.shutdown()

    /** Runs the line and gives what was printed once [done] holds for it. */
    private fun run(line: String, done: (List<String>) -> Boolean = { it.isNotEmpty() }): List<String> {
        // Cleared first so the returned lines belong to this command alone, never to an earlier
        // one.
        output.clear()
        proxy.handle(line)
        // With the default condition this waits only for the first line of the reply.
        eventually { done(output.toList()) }
        // Multi-line replies, such as the four lines of a search page, may still be arriving after
        // the first line appears; the pause lets them finish before the copy is taken.
        Thread.sleep(50)
        return output.toList()
    }

    @Test
    fun `search lists results, none, and a second page`() {
        // The header counts the lines on this page (2), not all matches (3). The next-page link
        // repeats the query, then the source and page number.
        assertEquals(
            listOf(
                "[alice] [MoeMusic] 2 results:",
                "[alice] 1. Alpha - Ayane (0:01) [/music select test t1]",
                "[alice] 2. Beta - Bob (0:02) [/music select test t2]",
                "[alice] [MoeMusic] Page 1 of 2 [Next page] [/music search a test 2]",
            ),
            run("alice /music search a"),
        )
        // Page 2 holds the single remaining match, and no next link is shown because it is the
        // last page.
        assertEquals(
            listOf("[alice] [MoeMusic] 1 results:", "[alice] 1. Gamma - Cy (0:03) [/music select test t3]", "[alice] [MoeMusic] Page 2 of 2"),
            run("alice /music search a test 2"),
        )
        // A query with no match and a bare "2" both end in the same "No results." line.
        assertEquals(listOf("[alice] [MoeMusic] No results."), run("alice /music search nothing at all"))
        assertEquals(listOf("[alice] [MoeMusic] No results."), run("alice /music search 2"))
    }

    @Test
    fun `add, add by id and select submit, or answer what went wrong`() {
        // Without a source argument, add looks the id up in the default source. The addid form
        // names the source explicitly.
        assertEquals(listOf("[alice] [MoeMusic] Added Alpha - Ayane."), run("alice /music add t1"))
        assertEquals(listOf("[bob] [MoeMusic] Added Beta - Bob."), run("bob /music addid test t2"))
        // A failed lookup is answered without the "[MoeMusic]" prefix that success lines carry.
        assertEquals(listOf("[bob] No track nope."), run("bob /music addid test nope"))
        // An album identifier does not add anything; it lists the album's tracks as select links
        // to pick from.
        assertEquals(
            listOf(
                "[bob] [MoeMusic] Pick one:",
                "[bob] 1. Alpha - Ayane (0:01) [/music select test t1]",
                "[bob] 2. Beta - Bob (0:02) [/music select test t2]",
            ),
            run("bob /music select test album:1"),
        )
        assertEquals(listOf("[bob] [MoeMusic] Added Gamma - Cy."), run("bob /music select test t3 normal"))
        assertEquals(listOf("[carol] [MoeMusic] Added Echo."), run("carol /music add untagged"))
        // The play_now mode needs a permission alice lacks by default; the plain form of this
        // command works for her.
        assertEquals(listOf("[alice] You do not have permission to do that."), run("alice /music add t3 play_now"))
        // Beta was added by bob, so the duplicate check spans all players, not just the submitter.
        assertEquals(listOf("[alice] Beta is already in the queue."), run("alice /music add t2"))
        // A misspelled subcommand still gets a usage reply, and that reply starts with the search
        // usage.
        assertTrue(run("alice /music serch a").single().startsWith("[alice] Usage: /music search <query>"))
        assertTrue(run("alice /music add").single().startsWith("[alice] Usage:"))
        assertTrue(run("alice /music add t1 sideways").single().startsWith("[alice] Usage:"))
    }

    @Test
    fun `a blocked entry shows as blocked, selectable with bypass, its reason with manage`() {
        // The ban goes straight through the runtime's content filter service rather than through a
        // command.
        ServerRuntimeCoordinator.runtime.contentFilterService.mutate(ContentFilterRuleAction.BAN, ContentFilterMutationTarget.TRACK, "test", "t2")
        // Index 2 is the second result line after the header; blocked entries lose their select
        // link.
        assertEquals("[alice] 2. Beta - Bob (0:02) [blocked]", run("alice /music search a")[2])
        proxy.handle("alice grant ${PermissionNodes.CONTENT_FILTER_BYPASS.node}")
        // With the bypass permission the entry stays marked blocked but becomes selectable again.
        assertEquals("[alice] 2. Beta - Bob (0:02) [blocked] [/music select test t2]", run("alice /music search a")[2])
        // With the manage permission the block reason is also shown.
        proxy.handle("alice grant ${PermissionNodes.CONTENT_FILTER_MANAGE.node}")
        assertEquals(
            "[alice] 2. Beta - Bob (0:02) [blocked] (This track is blocked on this server.) [/music select test t2]",
            run("alice /music search a")[2],
        )
    }

    @Test
    fun `system lists plugins and sources in order`() {
        // The system reply has three lines, so this waits for all of them instead of just the
        // first.
        val lines = run("alice /music system") { it.size == 3 }
        assertEquals("[alice] [MoeMusic] MoeMusic 2.3.0", lines[0])
        val plugins = lines[1].removePrefix("[alice] [MoeMusic] Plugins: ").split(", ")
        assertTrue(plugins.containsAll(listOf("failing-plugin", "test-plugin")))
        // Plugin names are expected in case-insensitive alphabetical order.
        assertEquals(plugins.sortedBy { it.lowercase() }, plugins)
        assertEquals("[alice] [MoeMusic] Sources: test (Test tracks), url (Web link)", lines[2])
    }

    @Test
    fun `a permission is the player's value, else only level 0 grants`() {
        // hasPermission takes a player id, a permission node and a level.
        val plugin = MoeMusicVelocityPlugin.instance
        val alice = proxy.player("alice").uniqueId
        // SUBMIT at level 0 is granted to alice with no grant, but PLAYBACK_CONTROL at level 2 is
        // not.
        assertTrue(plugin.hasPermission(alice, PermissionNodes.SUBMIT.node, 0))
        assertFalse(plugin.hasPermission(alice, PermissionNodes.PLAYBACK_CONTROL.node, 2))
        proxy.handle("alice grant ${PermissionNodes.PLAYBACK_CONTROL.node}")
        // Once the player holds the node, its value decides, whatever the level.
        assertTrue(plugin.hasPermission(alice, PermissionNodes.PLAYBACK_CONTROL.node, 2))
        assertEquals(listOf("[alice] [MoeMusic] Added Alpha - Ayane."), run("alice /music add t1 play_now"))
        // An id with no connected player still gets level-0 nodes and is refused level-2 ones.
        assertTrue(plugin.hasPermission(UUID.randomUUID(), PermissionNodes.SEARCH.node, 0))
        assertFalse(plugin.hasPermission(UUID.randomUUID(), PermissionNodes.PLAYBACK_CONTROL.node, 2))
        proxy.handle("alice leave")
        // After alice leaves, her earlier grant no longer counts.
        assertFalse(plugin.hasPermission(alice, PermissionNodes.PLAYBACK_CONTROL.node, 2))
        // Leaving also removes her session, so no sessions remain.
        assertEquals(emptyList(), UserSessionRegistry.sessions().map { it.user.displayName })
    }
}
