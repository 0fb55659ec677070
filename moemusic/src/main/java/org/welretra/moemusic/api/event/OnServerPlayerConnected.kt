package org.welretra.moemusic.api.event

import org.welretra.moemusic.api.MoeMusicUser

/** A player entity has become visible to the server. */
public data class OnServerPlayerConnected(val user: MoeMusicUser)
