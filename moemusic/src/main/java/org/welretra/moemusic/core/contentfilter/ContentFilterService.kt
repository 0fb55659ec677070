/*
 * verdict judges a track or a selection entry against the config's current rules. A blocked source
 * and track pair rejects first. Otherwise the first artist whose effectiveId is blocked rejects,
 * naming that artist, and anything else is allowed. mutate rewrites one rule through
 * runtime.updateConfig and reports whether it blocks afterwards.
 */
package org.welretra.moemusic.core.contentfilter

import org.welretra.moemusic.api.LocalizedText
import org.welretra.moemusic.api.client.ContentFilterMutationTarget
import org.welretra.moemusic.api.model.ArtistInfo
import org.welretra.moemusic.api.model.ContentFilterRuleAction
import org.welretra.moemusic.api.model.SelectionEntry
import org.welretra.moemusic.api.model.TrackInfo
import org.welretra.moemusic.api.service.FilterVerdict
import org.welretra.moemusic.api.service.IContentFilterService
import org.welretra.moemusic.core.config.BlockedTrack
import org.welretra.moemusic.core.config.ContentFilterConfig
import org.welretra.moemusic.core.runtime.ServerRuntime

/**
 * The rules of the config's content filter section; a changed rule is saved to the config file.
 */
class ContentFilterService(private val runtime: ServerRuntime) : IContentFilterService {
    private val rules: ContentFilterConfig get() = runtime.config.contentFilter

    override fun verdict(track: TrackInfo): FilterVerdict = verdict(track.sourceId, track.id, track.artists)

    override fun verdict(entry: SelectionEntry): FilterVerdict = verdict(entry.sourceId, entry.selectionId, entry.artists)

    private fun verdict(sourceId: String?, trackId: String, artists: List<ArtistInfo>): FilterVerdict {
        // The section is read once, so both checks use the same rules even if the config changes
        // during the call.
        val rules = rules
        // A track with no sourceId cannot match a track rule and is judged on its artists alone.
        if (sourceId != null && BlockedTrack(sourceId, trackId) in rules.blockedTracks) {
            return FilterVerdict.Reject(LocalizedText.key("error.moemusic.content_filter.track_blocked"))
        }
        val artist = artists.firstOrNull { it.effectiveId in rules.blockedArtists } ?: return FilterVerdict.Allow
        return FilterVerdict.Reject(LocalizedText.key("error.moemusic.content_filter.artist_blocked", artist.displayName))
    }

    /** Sets [sourceId] on entries that lack a source, and the verdict on each. */
    fun withVerdicts(entries: List<SelectionEntry>, sourceId: String): List<SelectionEntry> =
        entries.map { entry ->
            val withSource = entry.toBuilder().also { it.sourceId = it.sourceId ?: sourceId }.build()
            // The verdict is taken from the entry after its source is filled in, so an entry that
            // lacked one can still hit a track rule for sourceId.
            withSource.toBuilder().also { it.sourceFilterVerdict = verdict(withSource) }.build()
        }

    override fun mutate(
        action: ContentFilterRuleAction,
        target: ContentFilterMutationTarget,
        sourceId: String,
        valueId: String,
    ): Boolean {
        // This is assigned inside the updateConfig lambda and read after updateConfig returns. It
        // stays false if the lambda never runs.
        var blocked = false
        runtime.updateConfig { config ->
            val rules = config.contentFilter
            val updated = when (target) {
                ContentFilterMutationTarget.TRACK -> {
                    val rule = BlockedTrack(sourceId, valueId)
                    blocked = action.blocks(rule in rules.blockedTracks)
                    // Subtracting removes the first matching rule, and the rule is then appended
                    // only if it should block. So a BAN keeps a single copy, and a TOGGLE on a
                    // listed rule drops it.
                    rules.copy(blockedTracks = rules.blockedTracks - rule + listOfNotNull(rule.takeIf { blocked }))
                }
                ContentFilterMutationTarget.ARTIST -> {
                    blocked = action.blocks(valueId in rules.blockedArtists)
                    rules.copy(blockedArtists = rules.blockedArtists - valueId + listOfNotNull(valueId.takeIf { blocked }))
                }
                else -> throw IllegalArgumentException("Unknown content filter target ${target.id}")
            }
            config.copy(contentFilter = updated)
        }
        return blocked
    }

    private fun ContentFilterRuleAction.blocks(blockedBefore: Boolean): Boolean = when (this) {
        ContentFilterRuleAction.BAN -> true
        ContentFilterRuleAction.UNBAN -> false
        // Example: TOGGLE on an artist that is not listed gives true, so the artist is added. BAN
        // and UNBAN give the same result whatever the prior state.
        ContentFilterRuleAction.TOGGLE -> !blockedBefore
    }
}
