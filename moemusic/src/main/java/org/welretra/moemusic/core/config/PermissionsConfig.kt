package org.welretra.moemusic.core.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Levels by permission node; a node named here needs that level instead of its default one.
 */
@Serializable
data class PermissionsConfig(
    val levels: Map<String, Int> = mapOf(),
) {
    /**
     * Nodes are trimmed and lowercased, blank ones dropped, and levels clamped to 0..4.
     */
    fun normalized(): PermissionsConfig =
        copy(
            levels = levels.entries
                .map { (node, level) -> node.trim().lowercase() to level.coerceIn(0, 4) }
                .filter { (node, _) -> node.isNotEmpty() }
                .toMap(),
        )
}
