/*
 * Runs the blocking fetch and tag read on the IO dispatcher. The URL policy is checked first, the
 * body is saved to a temporary file with an extension the audio reader can use, and the file is
 * read and then deleted. A policy refusal returns the policy's text, an IOException from the
 * download a network error, and any failure while reading a format error, all as UserResult.Error.
 */
package org.welretra.moemusic.core.media

import java.io.IOException
import java.net.URI
import java.net.URLDecoder
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.nio.file.Files
import java.nio.file.Path
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jaudiotagger.audio.AudioFileIO
import org.jaudiotagger.tag.FieldKey
import org.welretra.moemusic.api.SourceFormatException
import org.welretra.moemusic.api.SourceNetworkException
import org.welretra.moemusic.api.UserResult
import org.welretra.moemusic.api.service.IMediaProbeService
import org.welretra.moemusic.api.service.MediaProbeResult

/**
 * Fetches a media file that passes the URL policy and reads its duration, title and artist.
 * The title falls back to the file name, the artist to none.
 */
class MediaProbeService(private val policy: MediaUrlPolicy) : IMediaProbeService {
    /**
     * One client serves every probe. Redirects are not followed, so a 3xx answer fails the status
     * check in download and only the URL the policy checked is fetched.
     */
    private val client = HttpClient.newBuilder()
        .connectTimeout(Duration.ofSeconds(10))
        .followRedirects(HttpClient.Redirect.NEVER)
        .build()

    override suspend fun probeHttp(url: String, headers: Map<String, String>): UserResult<MediaProbeResult> =
        withContext(Dispatchers.IO) {
            policy.check(url)?.let { return@withContext UserResult.Error(it) }
            // The last path segment, percent-decoded: a path /a/My%20Song.flac gives My Song.flac,
            // later the title fallback My Song and the extension flac; a path ending in / gives an
            // empty name.
            val fileName = URLDecoder.decode(URI(url).rawPath.orEmpty().substringAfterLast('/'), Charsets.UTF_8)
            val file = try {
                download(url, headers, fileName)
            } catch (error: IOException) {
                return@withContext UserResult.Error(SourceNetworkException(error).userMessage)
            }
            try {
                val audio = AudioFileIO.read(file.toFile())
                // The header gives seconds as a double; 183.5 becomes 183500 ms, with any fraction
                // of a millisecond cut off.
                val durationMs = (audio.audioHeader.preciseTrackLength * 1000).toLong()
                val tag = audio.tag
                // Where the file name without its extension is blank as well, the title is the
                // whole URL.
                UserResult.Success(
                    MediaProbeResult(
                        durationMs = durationMs,
                        title = tag?.getFirst(FieldKey.TITLE).orEmpty().ifBlank { fileName.substringBeforeLast('.').ifBlank { url } },
                        artist = tag?.getFirst(FieldKey.ARTIST).orEmpty(),
                    ),
                )
            } catch (error: Exception) {
                UserResult.Error(SourceFormatException(error).userMessage)
            } finally {
                Files.deleteIfExists(file)
            }
        }

    private fun download(url: String, headers: Map<String, String>, fileName: String): Path {
        val request = HttpRequest.newBuilder(URI(url)).timeout(Duration.ofSeconds(30)).GET()
        headers.forEach { (name, value) -> request.header(name, value) }
        val response = try {
            client.send(request.build(), HttpResponse.BodyHandlers.ofInputStream())
        } catch (error: IllegalArgumentException) {
            // Rethrown as IOException so that probeHttp's catch turns it into a network error;
            // otherwise it would escape probeHttp uncaught.
            throw IOException(error)
        }
        response.body().use { body ->
            if (response.statusCode() !in 200..299) throw IOException("HTTP ${response.statusCode()} from $url")
            // The audio reader tells the format by the file's extension.
            val extension = fileName.substringAfterLast('.', "").lowercase().ifEmpty {
                // Content-Type parameters are cut off before the lookup, so audio/ogg;
                // codecs=vorbis gives ogg, while a missing or unlisted type gives mp3. A file name
                // without a dot also takes this path.
                CONTENT_TYPE_EXTENSIONS[response.headers().firstValue("Content-Type").orElse("").substringBefore(';').trim()] ?: "mp3"
            }
            // createTempFile puts a unique part between the prefix and the suffix, so concurrent
            // probes do not share a file.
            val file = Files.createTempFile("moemusic-probe", ".$extension")
            Files.newOutputStream(file).use { body.copyTo(it) }
            return file
        }
    }

    private companion object {
        val CONTENT_TYPE_EXTENSIONS = mapOf(
            "audio/mpeg" to "mp3",
            "audio/ogg" to "ogg",
            "audio/flac" to "flac",
            "audio/wav" to "wav",
            "audio/x-wav" to "wav",
            "audio/mp4" to "m4a",
        )
    }
}
