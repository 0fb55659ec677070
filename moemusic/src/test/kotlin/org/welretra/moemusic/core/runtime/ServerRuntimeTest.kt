/*
 * Starts the server runtime through the test helpers and checks its parts one at a time: plugin
 * start and stop, default config creation, plugin configs, the event bus, localization,
 * permissions and the search rate limit. The runtime lives in ServerRuntimeCoordinator, so each
 * test stops it afterwards, and a test that needs two runtimes stops the first itself before
 * starting the second.
 */
package org.welretra.moemusic.core.runtime

import java.nio.file.Files
import java.nio.file.Path
import java.time.Duration
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertSame
import kotlin.test.assertTrue
import org.junit.jupiter.api.io.TempDir
import org.welretra.moemusic.api.LocalizedText
import org.welretra.moemusic.api.MoeMusicApi
import org.welretra.moemusic.api.PermissionDeniedException
import org.welretra.moemusic.api.RateLimitedException
import org.welretra.moemusic.api.plugin.Plugin
import org.welretra.moemusic.api.plugin.ServerRuntimeContext
import org.welretra.moemusic.core.config.MoeMusicConfig
import org.welretra.moemusic.core.config.PermissionsConfig
import org.welretra.moemusic.core.config.RequestRateLimitConfig
import org.welretra.moemusic.core.i18n.Localization
import org.welretra.moemusic.core.permission.PermissionNodes
import org.welretra.moemusic.testing.ManualClock
import org.welretra.moemusic.testing.TestPlugin
import org.welretra.moemusic.testing.TestPluginConfig
import org.welretra.moemusic.testing.TestSource
import org.welretra.moemusic.testing.TestUser
import org.welretra.moemusic.testing.startRuntime
import org.welretra.moemusic.testing.testConfig

class ServerRuntimeTest {
    @TempDir
    lateinit var dir: Path

    @AfterTest
    fun stop() = ServerRuntimeCoordinator.stop()

    @Test
    fun `plugins start despite a failing one, register their sources, and stop`() {
        var apiPluginStarted = false
        // Registered through the API before the start, beside the failing and test plugins.
        MoeMusicApi.registerPlugin(object : Plugin {
            override val id = "api-plugin"
            override fun onServerStart(context: ServerRuntimeContext) { apiPluginStarted = true }
        })
        // A first start creates the data directory; with its config.json deleted, starting without
        // startRuntime shows that the runtime writes the default config when none exists.
        Files.delete(startRuntime(dir).dataDir.resolve("config.json"))
        ServerRuntimeCoordinator.stop()

        val runtime = ServerRuntimeCoordinator.start(dir)
        assertTrue(apiPluginStarted)
        assertSame(TestSource, runtime.source("test"))
        assertEquals("test", runtime.defaultSource()?.id)
        // The failing plugin is still listed, and sorting keeps the check free of start order.
        assertEquals(listOf("api-plugin", "failing-plugin", "test-plugin"), runtime.plugins.map { it.id }.sorted())
        assertEquals(MoeMusicConfig(), Files.readString(dir.resolve("config.json")).let { configJson.decodeFromString<MoeMusicConfig>(it) })
        // Each plugin gets a directory named after its id.
        assertTrue(Files.isDirectory(dir.resolve("test-plugin")))
        ServerRuntimeCoordinator.stop()
        assertTrue(TestPlugin.stopped)
        // Once stopped, the coordinator has no services to hand out.
        assertFailsWith<IllegalStateException> { ServerRuntimeCoordinator.userActionService }
    }

    @Test
    fun `a plugin config is created, saved with its serializers, and its listeners told`() {
        startRuntime(dir)
        val context = TestPlugin.context!!
        val spec = TestPlugin.configSpec
        // With no file yet, loading gives the defaults and writes them out.
        assertEquals(TestPluginConfig(), context.loadConfig(spec))
        // DurationAsSeconds stores the Duration as a plain number of seconds.
        assertTrue(Files.readString(dir.resolve("test-plugin/TestPluginConfig.json")).contains("\"fade\": 3"))

        val heard = mutableListOf<TestPluginConfig>()
        context.onConfigChanged(spec) { heard += it }
        val changed = TestPluginConfig("hi", Duration.ofSeconds(9))
        // Saving tells the listener for this spec once, with the new value.
        context.saveConfig(spec, changed)
        assertEquals(listOf(changed), heard)
        assertEquals(changed, context.loadConfig(spec))
    }

    @Test
    fun `the event bus delivers by class, past a failing handler`() {
        val bus = startRuntime(dir).eventBus
        val got = mutableListOf<Any>()
        // This handler throws, and the next handler must still get the event.
        bus.subscribe(String::class.java) { error("broken handler") }
        bus.subscribe(String::class.java) { got += it }
        // 7 is fired boxed, so the subscription uses the boxed Integer class, not the primitive
        // int.
        bus.subscribe(Int::class.javaObjectType) { got += it }
        bus.fire("song")
        bus.fire(7)
        // No handler is subscribed for Double, so 1.5 reaches nobody and firing it doesn't fail.
        bus.fire(1.5)
        assertEquals(listOf<Any>("song", 7), got)
    }

    @Test
    fun `localization fills args and falls back to the default language and the key`() {
        // de_de becomes the fallback language.
        startRuntime(dir, testConfig.copy(defaultLanguage = "de_de"))
        TestPlugin.context!!.i18n.register("de_de", mapOf("test.greeting" to "Hallo {0}, {1}"))
        TestPlugin.context!!.i18n.register("fr_fr", mapOf("test.other" to "autre"))
        // The second argument is itself localized text and is rendered before going into the
        // greeting.
        val greeting = LocalizedText.key("test.greeting", "Ayane", LocalizedText.key("error.moemusic.track.not_found", "t9"))

        // An unknown locale resolves to the default language.
        assertEquals("de_de", Localization.resolveLocale("xx_yy"))
        // Matching ignores case.
        assertEquals("fr_fr", Localization.resolveLocale("FR_FR"))
        // fr_fr has no greeting, so the de_de text is used, with the nested key rendered as "No
        // track t9.".
        assertEquals("Hallo Ayane, No track t9.", Localization.text(greeting, "fr_fr"))
        // de_de lacks this key, and the result is the English text.
        assertEquals("No track t9.", Localization.text(LocalizedText.key("error.moemusic.track.not_found", "t9"), "de_de"))
        // A key that no language has comes back as the key itself, its arguments dropped.
        assertEquals("missing.key", Localization.text(LocalizedText.key("missing.key", 1), "fr_fr"))
        // Plain text comes back unchanged, with no locale given.
        assertEquals("as is", Localization.text(LocalizedText.plain("as is")))
    }

    @Test
    fun `permissions follow each node's level, unless the config names it`() {
        val service = startRuntime(
            dir,
            testConfig.copy(permissions = PermissionsConfig(mapOf(PermissionNodes.SEARCH.node to 3))),
        ).permissionService
        val player = TestUser("player", level = 0)
        val admin = TestUser("admin", level = 2)

        // Level 0 meets the default level for submitting but not for playback control, which level
        // 2 meets.
        assertTrue(service.has(PermissionNodes.SUBMIT, player))
        assertFalse(service.has(PermissionNodes.PLAYBACK_CONTROL, player))
        assertTrue(service.has(PermissionNodes.PLAYBACK_CONTROL, admin))
        // The config raises search to level 3, above even the admin.
        assertFalse(service.has(PermissionNodes.SEARCH, admin))
        // A node granted outright passes at any level.
        assertTrue(service.has(PermissionNodes.SEARCH, TestUser("granted", granted = setOf(PermissionNodes.SEARCH.node))))
        assertFailsWith<PermissionDeniedException> { service.require(PermissionNodes.QUEUE_CONTROL, player) }
        // A null user passes require without an exception.
        service.require(PermissionNodes.QUEUE_CONTROL, null)
    }

    @Test
    fun `the rate limit allows so many requests in a sliding window`() {
        // The window is 10 seconds, with 2 searches allowed in it.
        val clock = ManualClock()
        val limits = startRuntime(
            dir,
            testConfig.copy(media = testConfig.media.copy(rateLimit = RequestRateLimitConfig(windowSeconds = 10, searchRequests = 2))),
            clock,
        ).rateLimitService
        val user = TestUser("alice")
        // Requests at 0 s and 6 s use up alice's two places.
        limits.checkSearch(user)
        clock.now += 6_000
        limits.checkSearch(user)
        assertFailsWith<RateLimitedException> { limits.checkSearch(user) }
        // Each user has a separate count, and a search with no user is let through.
        limits.checkSearch(TestUser("bob"))
        limits.checkSearch(null)
        // At 10 s the first request is exactly a window old and no longer counts, so one place
        // frees and this request fills it again.
        clock.now += 4_000
        limits.checkSearch(user)
        assertFailsWith<RateLimitedException> { limits.checkSearch(user) }
        ServerRuntimeCoordinator.stop()

        // testConfig turns rate limits off, so ten searches in a row pass.
        val off = startRuntime(dir, testConfig, clock).rateLimitService
        repeat(10) { off.checkSearch(user) }
    }
}
