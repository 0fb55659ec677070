package org.welretra.moemusic.api.service

import org.welretra.moemusic.api.MoeMusicUser

/**
 * Per-player rate limiter for user-facing actions. Search and submission checks must be
 * implemented; the remaining checks do nothing by default.
 */
public interface IRateLimitService {
    public fun checkSearch(submitter: MoeMusicUser?)

    public fun checkSubmit(submitter: MoeMusicUser?)

    /**
     * These empty default bodies never limit anything unless an implementation overrides them.
     * Only search and submit checks are abstract.
     */
    public fun checkPlaybackControl(
        submitter: MoeMusicUser?,
    ) {}

    public fun checkSkip(
        submitter: MoeMusicUser?,
    ) {}

    public fun checkVote(
        submitter: MoeMusicUser?,
    ) {}

    public fun checkQueueRead(
        submitter: MoeMusicUser?,
    ) {}

    public fun checkQueueMutation(
        submitter: MoeMusicUser?,
    ) {}

    public fun checkSelection(
        submitter: MoeMusicUser?,
    ) {}
}
