package org.welretra.moemusic.core.playback

import org.welretra.moemusic.api.LocalizedText
import org.welretra.moemusic.api.model.ArtistInfo
import org.welretra.moemusic.api.model.LoudnessInfo
import org.welretra.moemusic.api.model.PeakInfo
import org.welretra.moemusic.api.model.PeakKind
import org.welretra.moemusic.api.model.PlaybackResource
import org.welretra.moemusic.api.model.SelectionEntry
import org.welretra.moemusic.api.model.SelectionEntryKind
import org.welretra.moemusic.api.model.TrackInfo
import org.welretra.moemusic.api.model.normalizedOrNull
import org.welretra.moemusic.core.protocol.proto.ArtistInfoProto
import org.welretra.moemusic.core.protocol.proto.LoudnessInfoProto
import org.welretra.moemusic.core.protocol.proto.PeakInfoProto
import org.welretra.moemusic.core.protocol.proto.PeakKindProto
import org.welretra.moemusic.core.protocol.proto.PlaybackResourceProto
import org.welretra.moemusic.core.protocol.proto.SelectionEntryKindProto
import org.welretra.moemusic.core.protocol.proto.SelectionEntryProto
import org.welretra.moemusic.core.protocol.proto.TrackInfoProto

/**
 * Outbound unavailable_reason is always "", so decoding this proto always gives a null
 * unavailableReason.
 */
internal fun TrackInfo.toProto(): TrackInfoProto =
    TrackInfoProto(
        id = id,
        title = title,
        duration_ms = durationMs,
        cover_url = coverUrl.orEmpty(),
        album = album.orEmpty(),
        submitted_by_player_name = submittedByUserName.orEmpty(),
        loudness = loudness?.toProto(),
        source_id = sourceId.orEmpty(),
        queue_entry_id = queueEntryId.orEmpty(),
        artists = artists.map { artist -> artist.toProto() },
        unavailable_reason = "",
    )

internal fun SelectionEntry.toProto(): SelectionEntryProto =
    SelectionEntryProto(
        selection_id = selectionId,
        title = title,
        duration_ms = durationMs,
        album = album.orEmpty(),
        kind = kind.toProto(),
        source_id = sourceId.orEmpty(),
        artists = artists.map { artist -> artist.toProto() },
        unavailable_reason = "",
    )

private fun ArtistInfo.toProto(): ArtistInfoProto =
    ArtistInfoProto(
        id = id,
        name = name,
    )

fun PlaybackResource.toProto(): PlaybackResourceProto =
    PlaybackResourceProto(
        url = url,
        headers = headers,
    )

internal fun TrackInfoProto.toApi(): TrackInfo =
    TrackInfo(
        id = id,
        title = title,
        artists = artists.map { artist -> artist.toApi() },
        durationMs = duration_ms,
    ) {
        // Proto strings cannot be null, so toProto sends a missing value as "" and each field here
        // turns "" back into null. A real empty string therefore decodes as null.
        coverUrl = cover_url.ifEmpty { null }
        sourceId = source_id.ifEmpty { null }
        // The this@toApi label is needed here because a bare album inside this block would name
        // the builder's own property, not the proto field.
        album = this@toApi.album.ifEmpty { null }
        submittedByUserName = submitted_by_player_name.ifEmpty { null }
        unavailableReason = unavailable_reason.ifEmpty { null }?.let { LocalizedText.plain(it) }
        // The TrackInfoProto built above has no lyrics, so every decoded track starts with
        // lyricsFetched false.
        lyricsFetched = false
        // normalizedOrNull can yield null, so a decoded track may have no loudness even when the
        // proto carried one.
        loudness = this@toApi.loudness?.toApi()
        queueEntryId = this@toApi.queue_entry_id.ifEmpty { null }
    }

private fun LoudnessInfo.toProto(): LoudnessInfoProto =
    LoudnessInfoProto(
        integrated_lufs = integratedLufs,
        peak = peak?.toProto(),
    )

private fun PeakInfo.toProto(): PeakInfoProto =
    PeakInfoProto(
        amplitude_linear = amplitudeLinear,
        kind = kind.toProto(),
    )

private fun PeakKind.toProto(): PeakKindProto =
    when (this) {
        PeakKind.UNKNOWN -> PeakKindProto.PEAK_KIND_UNKNOWN
        PeakKind.SAMPLE -> PeakKindProto.PEAK_KIND_SAMPLE
        PeakKind.TRUE -> PeakKindProto.PEAK_KIND_TRUE
    }

private fun PeakKindProto.toApi(): PeakKind =
    when (this) {
        PeakKindProto.PEAK_KIND_UNKNOWN -> PeakKind.UNKNOWN
        PeakKindProto.PEAK_KIND_SAMPLE -> PeakKind.SAMPLE
        PeakKindProto.PEAK_KIND_TRUE -> PeakKind.TRUE
    }

private fun LoudnessInfoProto.toApi(): LoudnessInfo? =
    LoudnessInfo {
        integratedLufs = this@toApi.integrated_lufs
        peak = this@toApi.peak?.toApi()
    }.normalizedOrNull()

private fun PeakInfoProto.toApi(): PeakInfo? =
    PeakInfo(amplitudeLinear = amplitude_linear) {
        kind = this@toApi.kind.toApi()
    }.normalizedOrNull()

internal fun SelectionEntryProto.toApi(): SelectionEntry =
    SelectionEntry(
        selectionId = selection_id,
        title = title,
        artists = artists.map { artist -> artist.toApi() },
        durationMs = duration_ms,
    ) {
        sourceId = source_id.ifEmpty { null }
        album = this@toApi.album.ifEmpty { null }
        unavailableReason = unavailable_reason.ifEmpty { null }?.let { LocalizedText.plain(it) }
        kind = this@toApi.kind.toApi()
    }

private fun ArtistInfoProto.toApi(): ArtistInfo =
    ArtistInfo(id = id, name = name)

fun PlaybackResourceProto.toApi(): PlaybackResource =
    PlaybackResource(url) {
        headers = this@toApi.headers
    }

/**
 * The else sends every kind other than these three as SELECTION_ENTRY_KIND_UNKNOWN.
 */
private fun SelectionEntryKind.toProto(): SelectionEntryKindProto =
    when (this) {
        SelectionEntryKind.TRACK -> SelectionEntryKindProto.SELECTION_ENTRY_KIND_TRACK
        SelectionEntryKind.CONTAINER -> SelectionEntryKindProto.SELECTION_ENTRY_KIND_CONTAINER
        SelectionEntryKind.UNKNOWN -> SelectionEntryKindProto.SELECTION_ENTRY_KIND_UNKNOWN
        else -> SelectionEntryKindProto.SELECTION_ENTRY_KIND_UNKNOWN
    }

/**
 * There is no else, so adding a value to SelectionEntryKindProto stops this from compiling until
 * it is mapped.
 */
private fun SelectionEntryKindProto.toApi(): SelectionEntryKind =
    when (this) {
        SelectionEntryKindProto.SELECTION_ENTRY_KIND_TRACK -> SelectionEntryKind.TRACK
        SelectionEntryKindProto.SELECTION_ENTRY_KIND_CONTAINER -> SelectionEntryKind.CONTAINER
        SelectionEntryKindProto.SELECTION_ENTRY_KIND_UNKNOWN -> SelectionEntryKind.UNKNOWN
    }
