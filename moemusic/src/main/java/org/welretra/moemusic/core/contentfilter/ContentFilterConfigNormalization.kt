package org.welretra.moemusic.core.contentfilter

import org.welretra.moemusic.core.config.BlockedTrack
import org.welretra.moemusic.core.config.ContentFilterConfig

/**
 * Ids are trimmed; rules left blank are dropped, and repeated rules kept once.
 */
fun ContentFilterConfig.normalized(): ContentFilterConfig =
    copy(
        blockedTracks = blockedTracks
            .map { BlockedTrack(it.sourceId.trim(), it.trackId.trim()) }
            .filter { it.sourceId.isNotEmpty() && it.trackId.isNotEmpty() }
            .distinct(),
        blockedArtists = blockedArtists.map(String::trim).filter(String::isNotEmpty).distinct(),
    )
