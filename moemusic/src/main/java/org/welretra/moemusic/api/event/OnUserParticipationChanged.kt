package org.welretra.moemusic.api.event

import org.welretra.moemusic.api.MoeMusicUser

/** Fired when a user's MoeMusic participation changes between [UserParticipationState.ACTIVE] and [UserParticipationState.STANDBY]. */
public data class OnUserParticipationChanged(
    val user: MoeMusicUser,
    val previousState: UserParticipationState,
    val newState: UserParticipationState,
)
