package org.welretra.moemusic.core.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The server's main config, read from config.json in the data folder. A blank defaultSourceId
 * means the first registered source.
 */
@Serializable
data class MoeMusicConfig(
    @SerialName("default_source_id")
    val defaultSourceId: String = "",
    @SerialName("default_language")
    val defaultLanguage: String = DEFAULT_SERVER_LANGUAGE,
    @SerialName("vote_required_percent")
    val voteRequiredPercent: Int = 50,
    val permissions: PermissionsConfig = PermissionsConfig(),
    @SerialName("content_filter")
    val contentFilter: ContentFilterConfig = ContentFilterConfig(),
    val media: MediaPolicyConfig = MediaPolicyConfig(),
    val client: ClientConfig = ClientConfig(),
)
