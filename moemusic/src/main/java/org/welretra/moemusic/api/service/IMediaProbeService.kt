/*
 * Suspending HTTP probe of a URL, with optional request headers, returning a UserResult.
 */
package org.welretra.moemusic.api.service

import org.welretra.moemusic.api.UserResult

public interface IMediaProbeService {
    public suspend fun probeHttp(url: String, headers: Map<String, String> = emptyMap()): UserResult<MediaProbeResult>
}
