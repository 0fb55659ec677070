/*
 * Holds per-category request limits along with a shared window length and an on/off switch.
 * normalized() returns a copy with each number clamped into a fixed range.
 */
package org.welretra.moemusic.core.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys are snake_case in JSON, and any key left out takes the default shown.
 */
@Serializable
data class RequestRateLimitConfig(
    val enabled: Boolean = true,
    @SerialName("window_seconds") val windowSeconds: Int = 10,
    @SerialName("search_requests") val searchRequests: Int = 6,
    @SerialName("submit_requests") val submitRequests: Int = 4,
    @SerialName("skip_requests") val skipRequests: Int = 5,
    @SerialName("vote_requests") val voteRequests: Int = 4,
    @SerialName("playback_control_requests") val playbackControlRequests: Int = 6,
    @SerialName("queue_read_requests") val queueReadRequests: Int = 8,
    @SerialName("queue_mutation_requests") val queueMutationRequests: Int = 5,
    @SerialName("selection_requests") val selectionRequests: Int = 8,
) {
    /**
     * The window is kept within 1–3600 seconds, so it can never be zero or negative. Each count is
     * kept within 0–1000: -3 becomes 0, 5000 becomes 1000, and 0 stays 0. enabled is copied
     * unchanged.
     */
    fun normalized(): RequestRateLimitConfig =
        copy(
            windowSeconds = windowSeconds.coerceIn(1, 3600),
            searchRequests = searchRequests.coerceIn(0, 1000),
            submitRequests = submitRequests.coerceIn(0, 1000),
            skipRequests = skipRequests.coerceIn(0, 1000),
            voteRequests = voteRequests.coerceIn(0, 1000),
            playbackControlRequests = playbackControlRequests.coerceIn(0, 1000),
            queueReadRequests = queueReadRequests.coerceIn(0, 1000),
            queueMutationRequests = queueMutationRequests.coerceIn(0, 1000),
            selectionRequests = selectionRequests.coerceIn(0, 1000),
        )
}
