package org.welretra.moemusic.api.model

/**
 * What a source gives for a track that is about to play.
 */
data class PlaybackResolution(val playback: PlaybackResource)
