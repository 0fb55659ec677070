/*
 * Enumerates five playback commands: pause, resume, skip, stop and seek.
 */
package org.welretra.moemusic.api.service

enum class PlaybackAction {
    PAUSE,
    RESUME,
    SKIP,
    STOP,
    SEEK,
}
