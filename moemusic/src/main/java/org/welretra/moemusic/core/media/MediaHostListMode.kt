package org.welretra.moemusic.core.media

import kotlinx.serialization.Serializable

/**
 * BLACKLIST refuses the listed hosts; WHITELIST admits only them.
 */
@Serializable
enum class MediaHostListMode {
    BLACKLIST,
    WHITELIST,
}
