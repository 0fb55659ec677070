/*
 * Permission checks in two forms: a Boolean query and a requirement that returns nothing.
 */
package org.welretra.moemusic.api.service

import org.welretra.moemusic.api.MoeMusicUser
import org.welretra.moemusic.api.permission.MoeMusicPermission

/**
 * Permission checks for users.
 */
public interface IPermissionService {
    public fun has(permission: MoeMusicPermission, user: MoeMusicUser): Boolean

    /**
     * Accepts a null user, unlike has, and returns no value.
     */
    public fun require(permission: MoeMusicPermission, user: MoeMusicUser?)
}
