/*
 * The provider returns the single ExamplePlugin, which registers ExampleSource with the runtime's
 * context once the server starts. ExampleSource holds four fixed tracks that are built once.
 * search filters them by title or artist name, pages the matches by offset and limit, and reports
 * the total and whether more remain. getTrackInfo looks a track up by id. resolveSelection answers
 * "mix" with every track as a choice, and resolve points each track at a media URL built from its
 * id.
 */
package org.welretra.moemusic.example

import org.welretra.moemusic.api.LocalizedText
import org.welretra.moemusic.api.MoeMusicUser
import org.welretra.moemusic.api.SearchableMusicSource
import org.welretra.moemusic.api.UserResult
import org.welretra.moemusic.api.model.PlaybackResolution
import org.welretra.moemusic.api.model.PlaybackResource
import org.welretra.moemusic.api.model.SearchQuery
import org.welretra.moemusic.api.model.SearchResult
import org.welretra.moemusic.api.model.SearchResultBuilder
import org.welretra.moemusic.api.model.SelectionEntry
import org.welretra.moemusic.api.model.SelectionResolveResult
import org.welretra.moemusic.api.model.TrackInfo
import org.welretra.moemusic.api.model.TrackInfoBuilder
import org.welretra.moemusic.api.model.toArtistInfos
import org.welretra.moemusic.api.plugin.Plugin
import org.welretra.moemusic.api.plugin.PluginProvider
import org.welretra.moemusic.api.plugin.ServerRuntimeContext

/** Found by the runtime through META-INF/services. */
class ExamplePluginProvider : PluginProvider {
    override fun plugins(): Iterable<Plugin> = listOf(ExamplePlugin)
}

object ExamplePlugin : Plugin {
    override val id = "example"

    /**
     * Registration happens only here; onServerStop keeps the interface's empty default.
     */
    override fun onServerStart(context: ServerRuntimeContext) = context.registerMusicSource(ExampleSource)
}

/** A few tracks to search; "mix" offers them all to choose from. */
object ExampleSource : SearchableMusicSource {
    override val id = "demo"
    override val displayName: LocalizedText = LocalizedText.plain("Demo tracks")

    private val tracks = listOf(
        track("hello-1", "Hello Morning", "Aki", 185_000),
        track("hello-2", "Hello Again", "Bea", 201_000),
        track("rain", "Rain on Glass", "Aki", 174_000),
        track("night", "Night Train", "Cho", 233_000),
    )

    /**
     * sourceId is set to "demo", the same as the source's id, so the content filter's track rules,
     * which need a sourceId, can match these tracks.
     */
    private fun track(id: String, title: String, artist: String, durationMs: Long) =
        TrackInfoBuilder(id, title, listOf(artist).toArtistInfos(), durationMs).also { it.sourceId = "demo" }.build()

    private fun TrackInfo.entry() = SelectionEntry(id, title, artists, durationMs)

    override suspend fun search(query: SearchQuery, submitter: MoeMusicUser?): UserResult<SearchResult> {
        // Matching is case-insensitive and by substring. For example, "aki" matches Hello Morning
        // and Rain on Glass through their artist. An empty query matches every track.
        val found = tracks.filter { track ->
            track.title.contains(query.query, ignoreCase = true) || track.artists.any { it.name.contains(query.query, ignoreCase = true) }
        }
        // Example: query "hello" with offset 1 and limit 1 finds 2 tracks, and the page holds
        // Hello Again. hasMore is then 1 + 1 < 2, which is false. An offset past the end gives an
        // empty page.
        val page = found.drop(query.offset).take(query.limit)
        return UserResult.Success(
            SearchResultBuilder(page.map { it.entry() }, id, found.size)
                .also { it.hasMore = query.offset + page.size < found.size }
                .build(),
        )
    }

    override suspend fun getTrackInfo(trackId: String, submitter: MoeMusicUser?): UserResult<TrackInfo?> =
        UserResult.Success(tracks.firstOrNull { it.id == trackId })

    override suspend fun resolveSelection(selectionId: String, submitter: MoeMusicUser?): UserResult<SelectionResolveResult?> =
        if (selectionId == "mix") {
            UserResult.Success(SelectionResolveResult.Choices(tracks.map { it.entry() }))
        } else {
            // Any other id is left to the default resolveSelection of SearchableMusicSource.
            super.resolveSelection(selectionId, submitter)
        }

    override suspend fun resolve(track: TrackInfo, submitter: MoeMusicUser?): PlaybackResolution =
        PlaybackResolution(PlaybackResource("https://media.example.org/demo/${track.id}.ogg"))
}
