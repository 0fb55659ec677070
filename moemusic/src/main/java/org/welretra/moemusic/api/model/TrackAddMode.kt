/*
 * Enumerates three ways a track can be added: NORMAL, SKIP_AUTOPLAY and PLAY_NOW.
 */
package org.welretra.moemusic.api.model

enum class TrackAddMode { NORMAL, SKIP_AUTOPLAY, PLAY_NOW }
