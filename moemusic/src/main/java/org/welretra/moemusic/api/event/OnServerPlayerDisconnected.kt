package org.welretra.moemusic.api.event

import org.welretra.moemusic.api.MoeMusicUser

/** A player entity has disappeared from the server. */
public data class OnServerPlayerDisconnected(val user: MoeMusicUser)
