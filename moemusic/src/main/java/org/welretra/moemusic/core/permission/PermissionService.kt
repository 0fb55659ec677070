package org.welretra.moemusic.core.permission

import org.welretra.moemusic.api.MoeMusicUser
import org.welretra.moemusic.api.PermissionDeniedException
import org.welretra.moemusic.api.permission.MoeMusicPermission
import org.welretra.moemusic.api.service.IPermissionService
import org.welretra.moemusic.core.config.PermissionsConfig

/**
 * A node that the config's permissions section names needs the level given there instead of its
 * default level. A null user is the server or a plugin acting by itself.
 */
class PermissionService(private val config: () -> PermissionsConfig) : IPermissionService {
    override fun has(permission: MoeMusicPermission, user: MoeMusicUser): Boolean =
        user.hasPermission(permission.node, config().levels[permission.node] ?: permission.defaultLevel)

    override fun require(permission: MoeMusicPermission, user: MoeMusicUser?) {
        if (user != null && !has(permission, user)) throw PermissionDeniedException()
    }

    /** As [has], where a null user is allowed. */
    fun allows(permission: MoeMusicPermission, user: MoeMusicUser?): Boolean = user == null || has(permission, user)
}
