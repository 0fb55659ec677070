package org.welretra.moemusic.api.event

import org.welretra.moemusic.api.model.TrackInfo

/** 客户端播放已恢复。 */
data class OnClientPlaybackResumed(
    val track: TrackInfo,
    val positionMs: Long,
)
