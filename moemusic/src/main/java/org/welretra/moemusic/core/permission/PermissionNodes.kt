/*
 * Declares the permission nodes with their default levels; PermissionService uses a level from the
 * config instead, where one is set for the node.
 */
package org.welretra.moemusic.core.permission

import org.welretra.moemusic.api.permission.MoeMusicPermission

/**
 * Every permission the server checks. Plain listener actions need level 0, the rest level 2.
 */
object PermissionNodes {
    val SEARCH = MoeMusicPermission("moemusic.search", 0)
    val QUEUE_VIEW = MoeMusicPermission("moemusic.queue.view", 0)
    val SUBMIT = MoeMusicPermission("moemusic.submit", 0)
    val SUBMIT_SKIP_AUTOPLAY = MoeMusicPermission("moemusic.submit.skip_autoplay", 2)
    val SUBMIT_DUPLICATE = MoeMusicPermission("moemusic.submit.duplicate", 2)
    val QUEUE_CONTROL = MoeMusicPermission("moemusic.queue.control", 2)
    val VOTE = MoeMusicPermission("moemusic.vote", 0)
    val PLAYBACK_CONTROL = MoeMusicPermission("moemusic.playback.control", 2)
    val CONTENT_FILTER_MANAGE = MoeMusicPermission("moemusic.content_filter.manage", 2)
    /**
     * The only node here not sent to the client among the UI capabilities; it lets a submitter's
     * track that the content filter rejects still resolve.
     */
    val CONTENT_FILTER_BYPASS = MoeMusicPermission("moemusic.content_filter.bypass", 2)
}
