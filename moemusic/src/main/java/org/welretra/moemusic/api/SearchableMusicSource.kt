/*
 * Extends MusicSource with search, which returns results or a user-facing error through
 * UserResult.
 */
package org.welretra.moemusic.api

import org.welretra.moemusic.api.model.SearchQuery
import org.welretra.moemusic.api.model.SearchResult

interface SearchableMusicSource : MusicSource {
    suspend fun search(query: SearchQuery, submitter: MoeMusicUser? = null): UserResult<SearchResult>
}
