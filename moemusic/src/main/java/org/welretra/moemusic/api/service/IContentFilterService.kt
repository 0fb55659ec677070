package org.welretra.moemusic.api.service

import org.welretra.moemusic.api.client.ContentFilterMutationTarget
import org.welretra.moemusic.api.model.ContentFilterRuleAction
import org.welretra.moemusic.api.model.SelectionEntry
import org.welretra.moemusic.api.model.TrackInfo

/**
 * The server's content filter rules: tracks by source and id, artists by their effectiveId.
 */
public interface IContentFilterService {
    public fun verdict(track: TrackInfo): FilterVerdict

    /** A selection id counts as the track id of the entry's source. */
    public fun verdict(entry: SelectionEntry): FilterVerdict

    /**
     * Bans, unbans or toggles the rule for [valueId]: a track id of [sourceId], or an artist's
     * effectiveId. Returns whether the rule blocks after the action.
     */
    public fun mutate(
        action: ContentFilterRuleAction,
        target: ContentFilterMutationTarget,
        sourceId: String,
        valueId: String,
    ): Boolean
}
