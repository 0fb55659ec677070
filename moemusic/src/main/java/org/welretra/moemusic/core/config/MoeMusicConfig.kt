/*
 * Holds the server's main settings, decoded from JSON with a default for each missing key.
 * normalized() makes a cleaned copy: it trims, validates and clamps the top-level values and calls
 * each nested section's own normalized().
 */
package org.welretra.moemusic.core.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.welretra.moemusic.core.contentfilter.normalized

/**
 * This is the fallback whenever a configured language id fails validation.
 */
const val DEFAULT_SERVER_LANGUAGE = "en_us"

/**
 * Hyphens are absent because normalizeLanguageId turns them into underscores before matching.
 */
private val LANGUAGE_ID_PATTERN = Regex("^[a-z0-9_]+$")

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

/**
 * The vote threshold is clamped to 1–100, so 0 becomes 1 and 150 becomes 100.
 */
fun MoeMusicConfig.normalized(): MoeMusicConfig =
    this.copy(
        defaultSourceId = defaultSourceId.trim(),
        defaultLanguage = normalizeLanguageId(defaultLanguage),
        voteRequiredPercent = voteRequiredPercent.coerceIn(1, 100),
        permissions = permissions.normalized(),
        contentFilter = contentFilter.normalized(),
        media = media.normalized(),
        client = client.normalized(),
    )

/**
 * The id is trimmed, lowercased and has hyphens swapped before it is checked. For example, " EN-US
 * " becomes "en_us", while "fr.ca" fails the pattern and blank input falls back to the default.
 */
fun normalizeLanguageId(language: String): String =
    language
        .trim()
        .lowercase()
        .replace('-', '_')
        .takeIf { it.isNotBlank() && it.matches(LANGUAGE_ID_PATTERN) }
        ?: DEFAULT_SERVER_LANGUAGE
