/*
 * Keeps one session per user id for the whole process and fires start and end events on the bus of
 * whichever runtime is running. With no runtime running, sessions still change but no event fires.
 * The coordinator clears all sessions when it stops a runtime.
 */
package org.welretra.moemusic.core.session

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import org.welretra.moemusic.api.MoeMusicUser
import org.welretra.moemusic.api.event.OnUserSessionEnded
import org.welretra.moemusic.api.event.OnUserSessionStarted
import org.welretra.moemusic.api.event.UserParticipationState
import org.welretra.moemusic.core.runtime.ServerRuntimeCoordinator

data class UserSession(
    val user: MoeMusicUser,
    val state: UserParticipationState = UserParticipationState.ACTIVE,
)

/**
 * The users present on the server, by id.
 */
object UserSessionRegistry {
    private val sessions = ConcurrentHashMap<UUID, UserSession>()

    fun start(user: MoeMusicUser): UserSession {
        val session = UserSession(user)
        // Starting again for the same id replaces the old session, and no end event fires for it.
        sessions[user.id] = session
        ServerRuntimeCoordinator.runtimeOrNull?.eventBus?.fire(OnUserSessionStarted(user, session.state))
        return session
    }

    fun end(id: UUID): UserSession? {
        // Ending an unknown id returns null and fires nothing.
        val session = sessions.remove(id) ?: return null
        ServerRuntimeCoordinator.runtimeOrNull?.eventBus?.fire(OnUserSessionEnded(session.user, session.state))
        return session
    }

    fun session(id: UUID): UserSession? = sessions[id]

    fun localeFor(id: UUID): String? = sessions[id]?.user?.locale

    fun sessions(): List<UserSession> = sessions.values.toList()

    internal fun clear() = sessions.clear()
}
