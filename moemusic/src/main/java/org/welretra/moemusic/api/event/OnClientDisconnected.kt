package org.welretra.moemusic.api.event

/** 客户端会话已断开。 */
data object OnClientDisconnected
