package org.welretra.moemusic.api.event

import org.welretra.moemusic.api.MoeMusicUser

/** Fired when a session ends for a user. */
public data class OnUserSessionEnded(
    val user: MoeMusicUser,
    val state: UserParticipationState,
)
