package org.welretra.moemusic.api.permission

/**
 * A permission node, and the level a user needs where the host has no value for the node.
 */
data class MoeMusicPermission(val node: String, val defaultLevel: Int)
