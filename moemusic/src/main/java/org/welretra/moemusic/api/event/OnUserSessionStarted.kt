package org.welretra.moemusic.api.event

import org.welretra.moemusic.api.MoeMusicUser

/** Fired when a session starts for a user. */
public data class OnUserSessionStarted(
    val user: MoeMusicUser,
    val state: UserParticipationState,
)
