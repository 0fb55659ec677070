/*
 * Holds one snapshot of shared playback state: a track, a monotonic start value, a play or pause
 * state with its pause position, a playback resource and two LRC lyric texts. The class converts
 * that snapshot to and from protocol buffer bytes through the companion ADAPTER, which sizes,
 * encodes, decodes and redacts it. Each field equal to its proto3 default (null, 0, PLAYING or an
 * empty string) is skipped on write and restored as that default on read, so a default value
 * cannot be told apart from an absent field. Tags this schema does not know are kept in
 * unknownFields and written back after the known fields. Instances are immutable, so changes go
 * through copy.
 */
package org.welretra.moemusic.core.protocol.proto

import kotlin.DeprecationLevel
import kotlin.jvm.JvmField
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Every constructor default matches the value the adapter skips, so a SyncState() built with no
 * arguments encodes to zero bytes unless unknownFields is non-empty.
 */
class SyncState(
  @field:WireField(
    tag = 1,
    adapter = "org.welretra.moemusic.core.protocol.proto.TrackInfoProto#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val track: TrackInfoProto? = null,
  @field:WireField(
    tag = 2,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "serverStartMonotonic",
    schemaIndex = 1,
  )
  val server_start_monotonic: Long = 0L,
  @field:WireField(
    tag = 3,
    adapter = "org.welretra.moemusic.core.protocol.proto.PlaybackStateProto#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val state: PlaybackStateProto = PlaybackStateProto.PLAYING,
  @field:WireField(
    tag = 4,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "pausePositionMs",
    schemaIndex = 3,
  )
  val pause_position_ms: Long = 0L,
  @field:WireField(
    tag = 5,
    adapter = "org.welretra.moemusic.core.protocol.proto.PlaybackResourceProto#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  val playback: PlaybackResourceProto? = null,
  @field:WireField(
    tag = 6,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "lyricLrc",
    schemaIndex = 5,
  )
  val lyric_lrc: String = "",
  @field:WireField(
    tag = 7,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "secondaryLyricLrc",
    schemaIndex = 6,
  )
  val secondary_lyric_lrc: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SyncState, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  // The builder always throws AssertionError and is hidden from Kotlin callers, so build values
  // with the constructor or copy instead.
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SyncState) return false
    // Unknown bytes take part in equality, so two states with identical known fields but different
    // unknown data are not equal.
    if (unknownFields != other.unknownFields) return false
    if (track != other.track) return false
    if (server_start_monotonic != other.server_start_monotonic) return false
    if (state != other.state) return false
    if (pause_position_ms != other.pause_position_ms) return false
    if (playback != other.playback) return false
    if (lyric_lrc != other.lyric_lrc) return false
    if (secondary_lyric_lrc != other.secondary_lyric_lrc) return false
    return true
  }

  override fun hashCode(): Int {
    // The inherited hashCode field starts at 0 and caches the result after the first call, which
    // stays valid because every property is immutable; a hash that really works out to 0 is
    // recomputed on each call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (track?.hashCode() ?: 0)
      result = result * 37 + server_start_monotonic.hashCode()
      result = result * 37 + state.hashCode()
      result = result * 37 + pause_position_ms.hashCode()
      result = result * 37 + (playback?.hashCode() ?: 0)
      result = result * 37 + lyric_lrc.hashCode()
      result = result * 37 + secondary_lyric_lrc.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Only track and playback are omitted when null; every other field is printed even at its
    // default.
    if (track != null) result += """track=$track"""
    result += """server_start_monotonic=$server_start_monotonic"""
    result += """state=$state"""
    result += """pause_position_ms=$pause_position_ms"""
    if (playback != null) result += """playback=$playback"""
    // Wire's sanitize escapes separator characters inside the lyric text, so a comma in a lyric
    // does not look like the start of a new field.
    result += """lyric_lrc=${sanitize(lyric_lrc)}"""
    result += """secondary_lyric_lrc=${sanitize(secondary_lyric_lrc)}"""
    return result.joinToString(prefix = "SyncState{", separator = ", ", postfix = "}")
  }

  // Any argument left out keeps the current value, including unknownFields, so a copy keeps
  // unrecognised data unless it is cleared explicitly.
  fun copy(
    track: TrackInfoProto? = this.track,
    server_start_monotonic: Long = this.server_start_monotonic,
    state: PlaybackStateProto = this.state,
    pause_position_ms: Long = this.pause_position_ms,
    playback: PlaybackResourceProto? = this.playback,
    lyric_lrc: String = this.lyric_lrc,
    secondary_lyric_lrc: String = this.secondary_lyric_lrc,
    unknownFields: ByteString = this.unknownFields,
  ): SyncState = SyncState(track, server_start_monotonic, state, pause_position_ms, playback,
      lyric_lrc, secondary_lyric_lrc, unknownFields)

  companion object {
    // The adapter writes the message as length-delimited proto3, and the type URL names it as
    // moemusic.SyncState for packing into an Any.
    @JvmField
    public val ADAPTER: ProtoAdapter<SyncState> = object : ProtoAdapter<SyncState>(
      FieldEncoding.LENGTH_DELIMITED, 
      SyncState::class, 
      "type.googleapis.com/moemusic.SyncState", 
      Syntax.PROTO_3, 
      null, 
      "moemusic.proto"
    ) {
      // The conditions here must match those in both encode methods, because a parent message
      // writes this size as a length prefix. Example: only server_start_monotonic = 1 set gives a
      // one-byte key (field 2, varint) plus a one-byte value, so the size is 2. A negative INT64
      // always takes a ten-byte varint.
      override fun encodedSize(`value`: SyncState): Int {
        var size = value.unknownFields.size
        if (value.track != null) size += TrackInfoProto.ADAPTER.encodedSizeWithTag(1, value.track)
        if (value.server_start_monotonic != 0L) size +=
            ProtoAdapter.INT64.encodedSizeWithTag(2, value.server_start_monotonic)
        if (value.state != PlaybackStateProto.PLAYING) size +=
            PlaybackStateProto.ADAPTER.encodedSizeWithTag(3, value.state)
        if (value.pause_position_ms != 0L) size +=
            ProtoAdapter.INT64.encodedSizeWithTag(4, value.pause_position_ms)
        if (value.playback != null) size +=
            PlaybackResourceProto.ADAPTER.encodedSizeWithTag(5, value.playback)
        if (value.lyric_lrc != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.lyric_lrc)
        if (value.secondary_lyric_lrc != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(7, value.secondary_lyric_lrc)
        return size
      }

      // Fields are written in ascending tag order, and the unknown bytes are appended last.
      override fun encode(writer: ProtoWriter, `value`: SyncState) {
        if (value.track != null) TrackInfoProto.ADAPTER.encodeWithTag(writer, 1, value.track)
        if (value.server_start_monotonic != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2,
            value.server_start_monotonic)
        if (value.state != PlaybackStateProto.PLAYING) PlaybackStateProto.ADAPTER.encodeWithTag(writer,
            3, value.state)
        if (value.pause_position_ms != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4,
            value.pause_position_ms)
        if (value.playback != null) PlaybackResourceProto.ADAPTER.encodeWithTag(writer, 5,
            value.playback)
        if (value.lyric_lrc != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.lyric_lrc)
        if (value.secondary_lyric_lrc != "") ProtoAdapter.STRING.encodeWithTag(writer, 7,
            value.secondary_lyric_lrc)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so the unknown bytes go first and the
      // tags run from 7 down to 1. The finished bytes therefore come out in the same order as the
      // forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: SyncState) {
        writer.writeBytes(value.unknownFields)
        if (value.secondary_lyric_lrc != "") ProtoAdapter.STRING.encodeWithTag(writer, 7,
            value.secondary_lyric_lrc)
        if (value.lyric_lrc != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.lyric_lrc)
        if (value.playback != null) PlaybackResourceProto.ADAPTER.encodeWithTag(writer, 5,
            value.playback)
        if (value.pause_position_ms != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4,
            value.pause_position_ms)
        if (value.state != PlaybackStateProto.PLAYING) PlaybackStateProto.ADAPTER.encodeWithTag(writer,
            3, value.state)
        if (value.server_start_monotonic != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2,
            value.server_start_monotonic)
        if (value.track != null) TrackInfoProto.ADAPTER.encodeWithTag(writer, 1, value.track)
      }

      // Each local starts at the proto3 default, so a field missing from the input keeps that
      // default. If a tag appears more than once, the later value replaces the earlier one,
      // including for the nested messages.
      override fun decode(reader: ProtoReader): SyncState {
        var track: TrackInfoProto? = null
        var server_start_monotonic: Long = 0L
        var state: PlaybackStateProto = PlaybackStateProto.PLAYING
        var pause_position_ms: Long = 0L
        var playback: PlaybackResourceProto? = null
        var lyric_lrc: String = ""
        var secondary_lyric_lrc: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> track = TrackInfoProto.ADAPTER.decode(reader)
            2 -> server_start_monotonic = ProtoAdapter.INT64.decode(reader)
            // A state number that PlaybackStateProto does not define leaves state at its prior
            // value (PLAYING unless an earlier tag 3 set it). The raw number is kept as a varint
            // unknown field, so re-encoding writes it back after the known fields.
            3 -> try {
              state = PlaybackStateProto.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            4 -> pause_position_ms = ProtoAdapter.INT64.decode(reader)
            5 -> playback = PlaybackResourceProto.ADAPTER.decode(reader)
            6 -> lyric_lrc = ProtoAdapter.STRING.decode(reader)
            7 -> secondary_lyric_lrc = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SyncState(
          track = track,
          server_start_monotonic = server_start_monotonic,
          state = state,
          pause_position_ms = pause_position_ms,
          playback = playback,
          lyric_lrc = lyric_lrc,
          secondary_lyric_lrc = secondary_lyric_lrc,
          unknownFields = unknownFields
        )
      }

      // The scalar fields and lyric strings are copied unchanged, while the nested messages go
      // through their own adapters' redact. Unknown fields are dropped because their contents
      // cannot be inspected.
      override fun redact(`value`: SyncState): SyncState = value.copy(
        track = value.track?.let(TrackInfoProto.ADAPTER::redact),
        playback = value.playback?.let(PlaybackResourceProto.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // The serialization version stays fixed at 0 for Java serialization of messages.
    private const val serialVersionUID: Long = 0L
  }
}
