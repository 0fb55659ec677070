/*
 * Describes a user of the music API whose identity rests only on id.
 */
package org.welretra.moemusic.api

import java.util.UUID

abstract class MoeMusicUser {
    abstract val displayName: String
    abstract val id: UUID

    abstract val locale: String

    abstract fun hasPermission(permission: String, defaultLevel: Int = 2): Boolean

    /**
     * Users with the same id are equal even if displayName or locale differ, so sets and maps
     * treat them as one user.
     */
    override fun equals(other: Any?): Boolean {
        return other is MoeMusicUser && id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "MoeMusicUser(displayName=$displayName, id=$id)"
    }
}
