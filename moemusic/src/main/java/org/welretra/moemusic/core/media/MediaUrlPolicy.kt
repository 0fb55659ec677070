package org.welretra.moemusic.core.media

import java.net.InetAddress
import java.net.URI
import java.net.UnknownHostException
import org.welretra.moemusic.api.LocalizedText
import org.welretra.moemusic.core.config.MediaPolicyConfig

/**
 * The one check of every media URL the server accepts: http and https, `file:` only where local
 * files are allowed, then the firewall's host list and its private address block.
 */
class MediaUrlPolicy(
    private val config: () -> MediaPolicyConfig,
    private val resolve: (String) -> List<InetAddress> = { host -> InetAddress.getAllByName(host).toList() },
) {
    /** Null where [url] may be used, else why not. */
    fun check(url: String): LocalizedText? {
        val config = config()
        val uri = runCatching { URI(url) }.getOrNull()
        val scheme = uri?.scheme?.lowercase()
        if (scheme == "file" && config.allowLocalFiles) return null
        if (scheme != "http" && scheme != "https") return LocalizedText.key("error.moemusic.media.scheme")
        val firewall = config.firewall
        if (!firewall.enabled) return null
        val host = uri.host?.lowercase()?.removeSurrounding("[", "]")
            ?: return LocalizedText.key("error.moemusic.media.host_blocked", url)
        val listed = firewall.hosts.any { host == it || host.endsWith(".$it") }
        if (listed == (firewall.hostListMode == MediaHostListMode.BLACKLIST)) {
            return LocalizedText.key("error.moemusic.media.host_blocked", host)
        }
        if (firewall.blockPrivateIps) {
            val addresses = try {
                resolve(host)
            } catch (error: UnknownHostException) {
                return LocalizedText.key("error.moemusic.source.network")
            }
            val private = addresses.any {
                it.isLoopbackAddress || it.isSiteLocalAddress || it.isLinkLocalAddress || it.isAnyLocalAddress
            }
            if (private) return LocalizedText.key("error.moemusic.media.private_address", host)
        }
        return null
    }
}
