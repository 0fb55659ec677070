/*
 * Fits an encoded packet to a size limit. Payloads within the limit pass unchanged. An oversized
 * playback snapshot push is re-encoded with both lyric texts emptied and is sent, flagged as
 * stripped, if that fits. Anything else is reported as oversized.
 */
package org.welretra.moemusic.velocity

import org.welretra.moemusic.core.protocol.PacketId
import org.welretra.moemusic.core.protocol.PacketIds
import org.welretra.moemusic.core.protocol.proto.PlaybackSnapshotPush

object VelocityPayloadPolicy {
    fun fit(
        packetId: PacketId,
        payload: ByteArray,
        maxPayloadSize: Int,
    ): Result {
        if (payload.size <= maxPayloadSize) return Result.Send(payload)
        if (packetId != PacketIds.PLAYBACK_SNAPSHOT_PUSH) {
            return Result.Oversized(payloadSize = payload.size)
        }

        // A payload that fails to decode, or that carries no snapshot, is reported as oversized
        // with no track identity.
        val push = runCatching { PlaybackSnapshotPush.ADAPTER.decode(payload) }.getOrNull()
            ?: return Result.Oversized(payloadSize = payload.size)
        val snapshot = push.snapshot ?: return Result.Oversized(payloadSize = payload.size)
        // The identity is kept only when both ids are non-blank, and it is returned only if
        // shrinking fails.
        val trackIdentity = snapshot.track
            ?.takeIf { it.source_id.isNotBlank() && it.id.isNotBlank() }
            ?.let { TrackIdentity(it.source_id, it.id) }
        // Retry with the lyrics text cleared to fit the size limit
        val reduced = push.copy(
            snapshot = snapshot.copy(
                lyric_lrc = "",
                secondary_lyric_lrc = "",
            ),
        ).encode()
        return if (reduced.size <= maxPayloadSize) {
            Result.Send(payload = reduced, strippedLyrics = true)
        } else {
            // Reports the reduced size: for example, 70000 bytes cut to 66000 against a 65536
            // limit reports 66000.
            Result.Oversized(payloadSize = reduced.size, trackIdentity = trackIdentity)
        }
    }

    sealed interface Result {
        data class Send(
            val payload: ByteArray,
            val strippedLyrics: Boolean = false,
        ) : Result

        data class Oversized(
            val payloadSize: Int,
            val trackIdentity: TrackIdentity? = null,
        ) : Result
    }

    data class TrackIdentity(
        val sourceId: String,
        val trackId: String,
    )
}
