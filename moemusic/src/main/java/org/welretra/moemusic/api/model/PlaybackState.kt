/*
 * Lists the three states playback can be in: playing, paused, stopped.
 */
package org.welretra.moemusic.api.model

enum class PlaybackState { PLAYING, PAUSED, STOPPED }
