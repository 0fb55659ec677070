package org.welretra.moemusic.api.event

import org.welretra.moemusic.api.MoeMusicUser
import org.welretra.moemusic.api.model.TrackAddMode
import org.welretra.moemusic.api.model.TrackAddResult
import org.welretra.moemusic.api.model.TrackInfo

/** Fired after MoeMusic finishes processing a submitted track. */
public data class OnTrackSubmitted(
    val track: TrackInfo,
    val submitter: MoeMusicUser?,
    val mode: TrackAddMode,
    val result: TrackAddResult,
)
