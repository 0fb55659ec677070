/*
 * Tests the media URL policy with a stubbed resolver, and the probe service against a loopback
 * HTTP server. The server starts on a free port when the test instance is built. It serves a tone,
 * a token-guarded copy of it, and a file of junk bytes, and answers 404 for anything else. Each
 * test stops the server and the runtime afterwards. The policy test reassigns a captured config to
 * switch modes without rebuilding the policy. The probe test restarts the runtime with default
 * config to show the private-address block.
 */
package org.welretra.moemusic.core.media

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.file.Path
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlin.test.assertNull
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.io.TempDir
import org.welretra.moemusic.api.LocalizedText
import org.welretra.moemusic.api.UserResult
import org.welretra.moemusic.api.service.IdentifierResolutionOutcome
import org.welretra.moemusic.api.service.MediaProbeResult
import org.welretra.moemusic.core.config.MediaFirewallConfig
import org.welretra.moemusic.core.config.MediaPolicyConfig
import org.welretra.moemusic.core.config.MoeMusicConfig
import org.welretra.moemusic.core.runtime.ServerRuntimeCoordinator
import org.welretra.moemusic.testing.startRuntime
import org.welretra.moemusic.testing.testConfig
import org.welretra.moemusic.testing.toneWav

class MediaTest {
    @TempDir
    lateinit var dir: Path

    /**
     * Port 0 lets the OS pick a free port, and the loopback bind keeps the server local; base
     * reads the chosen port back.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { exchange ->
            val body = when (exchange.requestURI.path) {
                "/music/tone.wav", "/music/100%.wav" -> toneWav()
                "/secret/tone.wav" -> if (exchange.requestHeaders.getFirst("X-Token") == "t") toneWav() else null
                "/junk.mp3" -> ByteArray(64) { 7 }
                else -> null
            }
            // With no body the server sends 404 and length -1, meaning no response body; otherwise
            // it sends 200 with the exact length.
            exchange.sendResponseHeaders(if (body == null) 404 else 200, if (body == null) -1 else body.size.toLong())
            // The response stream is closed even when there is no body, which ends the exchange.
            exchange.responseBody.use { out -> body?.let(out::write) }
        }
        start()
    }
    private val base = "http://localhost:${server.address.port}"

    @AfterTest
    fun stop() {
        server.stop(0)
        // The runtime is stopped too, since the probe test starts one.
        ServerRuntimeCoordinator.stop()
    }

    @Test
    fun `the URL policy checks scheme, host list and private addresses`() {
        var config = MediaPolicyConfig(firewall = MediaFirewallConfig(hosts = listOf("bad.example")))
        val addresses = mapOf(
            "cdn.example" to "93.184.216.34",
            "sub.bad.example" to "93.184.216.34",
            "intranet.example" to "192.168.1.20",
            "me.example" to "127.0.0.1",
        )
        // The config is read through a lambda on each check, so reassigning config below changes
        // the result; the resolver maps each host to a fixed address literal.
        val policy = MediaUrlPolicy({ config }) { host -> listOf(InetAddress.getByName(addresses.getValue(host))) }

        assertNull(policy.check("https://cdn.example/a.ogg"))
        assertEquals(LocalizedText.key("error.moemusic.media.scheme"), policy.check("ftp://cdn.example/a.ogg"))
        assertEquals(LocalizedText.key("error.moemusic.media.scheme"), policy.check("file:///srv/a.ogg"))
        // Listing bad.example also blocks its subdomain sub.bad.example.
        assertEquals(LocalizedText.key("error.moemusic.media.host_blocked", "sub.bad.example"), policy.check("http://sub.bad.example/a"))
        assertEquals(LocalizedText.key("error.moemusic.media.private_address", "intranet.example"), policy.check("http://intranet.example/a"))
        assertEquals(LocalizedText.key("error.moemusic.media.private_address", "me.example"), policy.check("http://me.example/a"))

        // Whitelist mode inverts the list, so only listed hosts and their subdomains pass and
        // cdn.example is now blocked; local files are allowed and private addresses are no longer
        // checked.
        config = config.copy(allowLocalFiles = true, firewall = config.firewall.copy(hostListMode = MediaHostListMode.WHITELIST, blockPrivateIps = false))
        assertNull(policy.check("file:///srv/a.ogg"))
        assertNull(policy.check("http://sub.bad.example/a"))
        assertEquals(LocalizedText.key("error.moemusic.media.host_blocked", "cdn.example"), policy.check("http://cdn.example/a"))
        // With the firewall disabled, the host list is no longer applied.
        config = config.copy(firewall = config.firewall.copy(enabled = false))
        assertNull(policy.check("http://cdn.example/a"))
    }

    @Test
    fun `a probe reads the served media, and reports what fails`() = runBlocking {
        // Private addresses must be allowed here, or the loopback test server would be refused.
        val localOnly = testConfig.copy(media = testConfig.media.copy(firewall = MediaFirewallConfig(blockPrivateIps = false)))
        val runtime = startRuntime(dir, localOnly)
        val probe = runtime.mediaProbeService

        val tone = assertIs<UserResult.Success<MediaProbeResult>>(probe.probeHttp("$base/secret/tone.wav", mapOf("X-Token" to "t")))
        assertEquals(MediaProbeResult(1_000, "tone", ""), tone.value)
        // The %25 in the URL decodes to %, so the server sees /music/100%.wav and the result's
        // name comes out as 100%.
        assertEquals(UserResult.Success(MediaProbeResult(1_000, "100%", "")), probe.probeHttp("$base/music/100%25.wav"))
        // Without the X-Token header the server answers 404, which the probe reports as a network
        // error.
        assertEquals(UserResult.Error(LocalizedText.key("error.moemusic.source.network")), probe.probeHttp("$base/secret/tone.wav"))
        // Bytes that are not audio give a bad-format error rather than a network error.
        assertEquals(UserResult.Error(LocalizedText.key("error.moemusic.source.bad_format")), probe.probeHttp("$base/junk.mp3"))

        // A plain http URL resolves to the url source, for both the outcome and its track.
        val resolved = assertIs<IdentifierResolutionOutcome.Resolved>(runtime.identifierResolutionService.resolve("$base/music/tone.wav"))
        assertEquals("url", resolved.sourceId)
        assertEquals("url", resolved.track.sourceId)
        // The first runtime is stopped before a second one is started in the same test.
        ServerRuntimeCoordinator.stop()

        // With private addresses blocked, the local server is refused before any fetch.
        val blocked = startRuntime(dir, MoeMusicConfig()).mediaProbeService
        // The error names the host as written in the URL, localhost, not its resolved address.
        assertEquals(UserResult.Error(LocalizedText.key("error.moemusic.media.private_address", "localhost")), blocked.probeHttp("$base/music/tone.wav"))
    }
}
