/*
 * Holds media limits read from configuration under snake_case keys, falling back to the defaults
 * for any missing key. Callers get bounded values through normalized, which clamps each numeric
 * limit and passes the nested firewall and rate limit settings to their own normalized methods.
 */
package org.welretra.moemusic.core.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Firewall has no SerialName, so its key is the property name itself; defaults allow one hour per
 * track, ten queued tracks and one hour of queue in total.
 */
@Serializable
data class MediaPolicyConfig(
    @SerialName("allow_local_files")
    val allowLocalFiles: Boolean = false,
    val firewall: MediaFirewallConfig = MediaFirewallConfig(),
    @SerialName("max_player_track_duration_seconds")
    val maxPlayerTrackDurationSeconds: Int = 3_600,
    @SerialName("max_player_total_queued_tracks")
    val maxPlayerTotalQueuedTracks: Int = 10,
    @SerialName("max_player_total_queued_duration_seconds")
    val maxPlayerTotalQueuedDurationSeconds: Int = 3_600,
    @SerialName("max_search_results_per_page")
    val maxSearchResultsPerPage: Int = 50,
    @SerialName("max_queue_results_per_page")
    val maxQueueResultsPerPage: Int = 50,
    @SerialName("max_selection_results_per_page")
    val maxSelectionResultsPerPage: Int = 50,
    @SerialName("selection_session_ttl_minutes")
    val selectionSessionTtlMinutes: Int = 10,
    @SerialName("max_active_selection_sessions")
    val maxActiveSelectionSessions: Int = 100,
    @SerialName("rate_limit")
    val rateLimit: RequestRateLimitConfig = RequestRateLimitConfig(),
) {
    /**
     * Returns a copy with each limit clamped, e.g. a track duration of 0 becomes 1 and 1,000,000
     * becomes 604,800 (seven days in seconds); queued tracks and total queued duration may be 0,
     * while page sizes and session limits never drop below 1, and allowLocalFiles is kept as is.
     */
    fun normalized(): MediaPolicyConfig =
        copy(
            firewall = firewall.normalized(),
            maxPlayerTrackDurationSeconds = maxPlayerTrackDurationSeconds.coerceIn(1, 604_800),
            maxPlayerTotalQueuedTracks = maxPlayerTotalQueuedTracks.coerceIn(0, 10_000),
            maxPlayerTotalQueuedDurationSeconds = maxPlayerTotalQueuedDurationSeconds.coerceIn(0, 604_800),
            maxSearchResultsPerPage = maxSearchResultsPerPage.coerceIn(1, 200),
            maxQueueResultsPerPage = maxQueueResultsPerPage.coerceIn(1, 200),
            maxSelectionResultsPerPage = maxSelectionResultsPerPage.coerceIn(1, 200),
            selectionSessionTtlMinutes = selectionSessionTtlMinutes.coerceIn(1, 60),
            maxActiveSelectionSessions = maxActiveSelectionSessions.coerceIn(1, 1_000),
            rateLimit = rateLimit.normalized(),
        )
}
