package org.welretra.moemusic.core.config

import org.welretra.moemusic.core.contentfilter.normalized

const val DEFAULT_SERVER_LANGUAGE = "en_us"

private val LANGUAGE_ID_PATTERN = Regex("^[a-z0-9_]+$")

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
 * Example: " Pt-BR " becomes "pt_br". Blank results, or ones keeping any character outside a-z,
 * 0-9 and underscore, fall back to the default.
 */
fun normalizeLanguageId(language: String): String =
    language
        .trim()
        .lowercase()
        .replace('-', '_')
        .takeIf { it.isNotBlank() && it.matches(LANGUAGE_ID_PATTERN) }
        ?: DEFAULT_SERVER_LANGUAGE
