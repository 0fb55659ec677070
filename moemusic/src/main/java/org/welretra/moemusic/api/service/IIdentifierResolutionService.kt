package org.welretra.moemusic.api.service

import org.welretra.moemusic.api.MoeMusicUser

/**
 * The submitter defaults to null, so callers without a user can still resolve identifiers.
 */
public interface IIdentifierResolutionService {
    /**
     * Attempt to resolve [identifier], optionally on behalf of [submitter].
     *
     * @return `null` if the identifier could not be resolved.
     */
    public suspend fun resolve(identifier: String, submitter: MoeMusicUser? = null): IdentifierResolutionOutcome?
}
