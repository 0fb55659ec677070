package org.welretra.moemusic.api.event

import org.welretra.moemusic.api.model.PlaybackResource
import org.welretra.moemusic.api.model.TrackInfo

/** 客户端已开始播放某首歌曲。 */
data class OnClientPlaybackStarted(
    val track: TrackInfo,
    val playback: PlaybackResource,
    val positionMs: Long,
    val startCause: PlaybackStartCause,
)
