/*
 * Pairs a submitted track with the result of adding it.
 */
package org.welretra.moemusic.api.service

import org.welretra.moemusic.api.model.TrackAddResult
import org.welretra.moemusic.api.model.TrackInfo

data class SubmitOutcome(val track: TrackInfo, val result: TrackAddResult)
