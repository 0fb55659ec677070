package org.welretra.moemusic.api.event

@JvmInline
public value class UserParticipationState
private constructor(public val id: String) {
    public companion object {
        /** The user is currently an active listener. */
        public val ACTIVE: UserParticipationState = of("ACTIVE")

        /** The user is not currently an active listener. */
        public val STANDBY: UserParticipationState = of("STANDBY")

        /**
         * Must stay below ACTIVE and STANDBY to see them initialized; ids made through of may fall
         * outside it.
         */
        public val entries: List<UserParticipationState> = listOf(ACTIVE, STANDBY)

        public fun of(id: String): UserParticipationState = UserParticipationState(id)
    }
}
