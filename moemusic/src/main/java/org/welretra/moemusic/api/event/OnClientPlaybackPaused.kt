package org.welretra.moemusic.api.event

import org.welretra.moemusic.api.model.TrackInfo

/** 客户端播放已暂停。 */
data class OnClientPlaybackPaused(
    val track: TrackInfo,
    val positionMs: Long,
)
