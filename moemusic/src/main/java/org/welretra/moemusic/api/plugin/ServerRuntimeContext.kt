package org.welretra.moemusic.api.plugin

import org.welretra.moemusic.api.MusicSource
import org.welretra.moemusic.api.service.IContentFilterService
import org.welretra.moemusic.api.service.IIdentifierResolutionService
import org.welretra.moemusic.api.service.IMediaProbeService
import org.welretra.moemusic.api.service.IPermissionService
import org.welretra.moemusic.api.service.IPlaybackController
import org.welretra.moemusic.api.service.IRateLimitService
import org.welretra.moemusic.api.service.ISearchService
import org.welretra.moemusic.api.service.ITrackSubmissionService
import org.welretra.moemusic.api.service.IUserActionService

/**
 * Server runtime context exposed during server startup and shutdown hooks.
 */
public interface ServerRuntimeContext : PluginRuntimeContext {
    /** Playback orchestration surface for the active server runtime. */
    public val playbackController: IPlaybackController
    /** Search service used to resolve provider-specific music queries. */
    public val searchService: ISearchService
    /** Identifier resolution service for opaque playback inputs. */
    public val identifierResolutionService: IIdentifierResolutionService
    /** Playback track submission service. */
    public val trackSubmissionService: ITrackSubmissionService
    /** Server-owned playback action service. */
    public val userActionService: IUserActionService
    /** Shared content filter. */
    public val contentFilterService: IContentFilterService
    /** Shared rate limiter. */
    public val rateLimitService: IRateLimitService
    /** Shared permission policy for the active server runtime. */
    public val permissionService: IPermissionService
    /** Shared media probe service for stream inspection. */
    public val mediaProbeService: IMediaProbeService

    /**
     * Registers a server-side music source instance.
     */
    public fun registerMusicSource(source: MusicSource)
}
