package org.welretra.moemusic.api.event

/** 客户端已成功进入服务器会话。 */
data object OnClientConnected
