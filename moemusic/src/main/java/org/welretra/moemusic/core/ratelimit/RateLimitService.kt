/*
 * Limits requests per user and action over a sliding window and throws RateLimitedException once a
 * new request would pass that action's limit. Each public check names its action and picks its
 * limit from the config, which is read again on every call, so a config change applies to the next
 * request.
 */
package org.welretra.moemusic.core.ratelimit

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import org.welretra.moemusic.api.MoeMusicUser
import org.welretra.moemusic.api.RateLimitedException
import org.welretra.moemusic.api.service.IRateLimitService
import org.welretra.moemusic.core.config.RequestRateLimitConfig

/**
 * Per user and action, at most the configured number of requests within a sliding window.
 */
class RateLimitService(
    private val config: () -> RequestRateLimitConfig,
    private val clock: () -> Long,
) : IRateLimitService {
    /**
     * One deque of accepted request times per user id and action, oldest first.
     */
    private val requests = ConcurrentHashMap<Pair<UUID, String>, ArrayDeque<Long>>()

    private fun check(user: MoeMusicUser?, action: String, limit: (RequestRateLimitConfig) -> Int) {
        val config = config()
        // With limiting off or no user, nothing is checked and nothing is recorded.
        if (!config.enabled || user == null) return
        val now = clock()
        val times = requests.computeIfAbsent(user.id to action) { ArrayDeque() }
        // computeIfAbsent only makes creating the deque atomic, so the deque is locked to keep the
        // prune, size check and add of concurrent checks from interleaving.
        synchronized(times) {
            // Drops times at least a window old: with a 60-second window, a request at 1000 ms is
            // dropped once now reaches 61000.
            while (times.isNotEmpty() && now - times.first() >= config.windowSeconds * 1000L) times.removeFirst()
            // A refused request is not recorded, so retrying while limited does not push the
            // window further out.
            if (times.size >= limit(config)) throw RateLimitedException()
            times.addLast(now)
        }
    }

    override fun checkSearch(submitter: MoeMusicUser?) = check(submitter, "search") { it.searchRequests }

    override fun checkSubmit(submitter: MoeMusicUser?) = check(submitter, "submit") { it.submitRequests }

    override fun checkPlaybackControl(submitter: MoeMusicUser?) =
        check(submitter, "playback_control") { it.playbackControlRequests }

    override fun checkSkip(submitter: MoeMusicUser?) = check(submitter, "skip") { it.skipRequests }

    override fun checkVote(submitter: MoeMusicUser?) = check(submitter, "vote") { it.voteRequests }

    override fun checkQueueRead(submitter: MoeMusicUser?) = check(submitter, "queue_read") { it.queueReadRequests }

    override fun checkQueueMutation(submitter: MoeMusicUser?) =
        check(submitter, "queue_mutation") { it.queueMutationRequests }

    override fun checkSelection(submitter: MoeMusicUser?) = check(submitter, "selection") { it.selectionRequests }
}
