/*
 * Holds serializable media firewall settings (an on/off switch, a host list read in a list mode
 * that defaults to blacklist, and a private-IP block flag) and can return a copy with a cleaned
 * host list.
 */
package org.welretra.moemusic.core.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.welretra.moemusic.core.media.MediaHostListMode

@Serializable
data class MediaFirewallConfig(
    val enabled: Boolean = true,
    @SerialName("host_list_mode")
    val hostListMode: MediaHostListMode = MediaHostListMode.BLACKLIST,
    val hosts: List<String> = listOf(),
    @SerialName("block_private_ips")
    val blockPrivateIps: Boolean = true,
) {
    /**
     * Hosts are trimmed, lowercased and stripped of leading dots, then blanks are dropped,
     * duplicates removed and the rest sorted; for example " .Example.com" and "example.com" both
     * become one "example.com". Other fields are copied unchanged.
     */
    fun normalized(): MediaFirewallConfig {
        return copy(
            hosts = hosts.asSequence()
                .map { host ->
                    host.trim()
                        .lowercase()
                        .trimStart('.')
                }
                .filter { it.isNotBlank() }
                .distinct()
                .sorted()
                .toList(),
        )
    }
}
