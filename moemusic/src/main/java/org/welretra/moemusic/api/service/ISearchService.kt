package org.welretra.moemusic.api.service

import org.welretra.moemusic.api.MoeMusicUser
import org.welretra.moemusic.api.model.SearchQuery
import org.welretra.moemusic.api.model.SearchResult

/**
 * Facade for searching with a [SearchQuery], optionally on behalf of a [MoeMusicUser].
 */
public interface ISearchService {
    /**
     * The submitter defaults to null. The return type is non-null, so a SearchResult always comes
     * back.
     */
    public suspend fun search(
        query: SearchQuery,
        submitter: MoeMusicUser? = null,
    ): SearchResult
}
