package org.welretra.moemusic.api.event

import org.welretra.moemusic.api.model.TrackInfo

/** 客户端播放进度已调整。 */
data class OnClientPlaybackSeeked(
    val track: TrackInfo,
    val positionMs: Long,
)
