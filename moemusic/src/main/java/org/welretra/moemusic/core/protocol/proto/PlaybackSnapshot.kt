/*
 * Holds an immutable proto3 playback snapshot: an optional track and playback resource, a playback
 * state, a millisecond position with an anchor value, and two lyric strings, plus any unrecognized
 * fields kept as raw bytes. The companion ADAPTER does all wire work. encodedSize and both encode
 * methods write only fields that differ from their defaults, decode rebuilds an instance tag by
 * tag, and redact strips nested data and unknown fields. New values come only from the constructor
 * or copy, and hashCode caches its result in the inherited hashCode field.
 */
package org.welretra.moemusic.core.protocol.proto

import okio.ByteString
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.decodeMessageOrMerge
import com.squareup.wire.internal.sanitize

/**
 * Each default here is also the value the adapter leaves off the wire. So a field set to its
 * default and a field that is absent both decode to the same instance. For state that default is
 * PLAYING, which encode skips just as it skips 0L and empty strings.
 */
public class PlaybackSnapshot(
  @field:WireField(
    tag = 1,
    adapter = "org.welretra.moemusic.core.protocol.proto.TrackInfoProto#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val track: TrackInfoProto? = null,
  @field:WireField(
    tag = 2,
    adapter = "org.welretra.moemusic.core.protocol.proto.PlaybackResourceProto#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val playback: PlaybackResourceProto? = null,
  @field:WireField(
    tag = 3,
    adapter = "org.welretra.moemusic.core.protocol.proto.PlaybackStateProto#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val state: PlaybackStateProto = PlaybackStateProto.PLAYING,
  @field:WireField(
    tag = 4,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#INT64",
    jsonName = "positionMs",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  public val position_ms: Long = 0L,
  @field:WireField(
    tag = 5,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#INT64",
    jsonName = "positionAnchorServerMonotonic",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  public val position_anchor_server_monotonic: Long = 0L,
  @field:WireField(
    tag = 6,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#STRING",
    jsonName = "lyricLrc",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5,
  )
  public val lyric_lrc: String = "",
  @field:WireField(
    tag = 7,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#STRING",
    jsonName = "secondaryLyricLrc",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 6,
  )
  public val secondary_lyric_lrc: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PlaybackSnapshot, Nothing>(ADAPTER, unknownFields) {
  // Hidden from Kotlin callers; building a changed value goes through copy instead.
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  // Always throws, so any Java-style builder path fails at runtime rather than returning a partial
  // object.
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // Retained unknown bytes take part in equality. Two snapshots with identical known fields but
  // different unrecognized data from the wire are not equal.
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PlaybackSnapshot) return false
    if (unknownFields != other.unknownFields) return false
    if (track != other.track) return false
    if (playback != other.playback) return false
    if (state != other.state) return false
    if (position_ms != other.position_ms) return false
    if (position_anchor_server_monotonic != other.position_anchor_server_monotonic) return false
    if (lyric_lrc != other.lyric_lrc) return false
    if (secondary_lyric_lrc != other.secondary_lyric_lrc) return false
    return true
  }

  // A stored 0 means "not computed yet". If the combined value itself comes out as 0, it is simply
  // recomputed on every call, which gives the same answer.
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Null nested messages contribute 0, and each step multiplies the running value by 37 before
      // adding the next field, so field order matters to the result.
      result = result * 37 + (track?.hashCode() ?: 0)
      result = result * 37 + (playback?.hashCode() ?: 0)
      result = result * 37 + state.hashCode()
      result = result * 37 + position_ms.hashCode()
      result = result * 37 + position_anchor_server_monotonic.hashCode()
      result = result * 37 + lyric_lrc.hashCode()
      result = result * 37 + secondary_lyric_lrc.hashCode()
      hashCode = result
    }
    return result
  }

  // Null nested messages are left out. The remaining fields are always listed, even at their
  // defaults, and lyric text passes through sanitize before joining.
  public override fun toString(): String {
    val result = mutableListOf<String>()
    if (track != null) result += """track=$track"""
    if (playback != null) result += """playback=$playback"""
    result += """state=$state"""
    result += """position_ms=$position_ms"""
    result += """position_anchor_server_monotonic=$position_anchor_server_monotonic"""
    result += """lyric_lrc=${sanitize(lyric_lrc)}"""
    result += """secondary_lyric_lrc=${sanitize(secondary_lyric_lrc)}"""
    return result.joinToString(prefix = "PlaybackSnapshot{", separator = ", ", postfix = "}")
  }

  // Any argument left out keeps this instance's value, including unknownFields. Passing
  // ByteString.EMPTY explicitly is the way to drop retained bytes.
  public fun copy(
    track: TrackInfoProto? = this.track,
    playback: PlaybackResourceProto? = this.playback,
    state: PlaybackStateProto = this.state,
    position_ms: Long = this.position_ms,
    position_anchor_server_monotonic: Long = this.position_anchor_server_monotonic,
    lyric_lrc: String = this.lyric_lrc,
    secondary_lyric_lrc: String = this.secondary_lyric_lrc,
    unknownFields: ByteString = this.unknownFields,
  ): PlaybackSnapshot = PlaybackSnapshot(track, playback, state, position_ms,
      position_anchor_server_monotonic, lyric_lrc, secondary_lyric_lrc, unknownFields)

  public companion object {
    private const val serialVersionUID: Long = 0L

    // The adapter is declared length-delimited, proto3 and tied to moemusic.proto. Sibling
    // adapters and decodeMessageOrMerge reach this class through it.
    @JvmField
    public val ADAPTER: ProtoAdapter<PlaybackSnapshot> = object :
        ProtoAdapter<PlaybackSnapshot>(
      FieldEncoding.LENGTH_DELIMITED, 
      PlaybackSnapshot::class, 
      "type.googleapis.com/moemusic.PlaybackSnapshot", 
      Syntax.PROTO_3, 
      null, 
      "moemusic.proto"
    ) {
      // Must predict exactly the bytes the encode methods emit, so it applies the same default
      // checks. Example: position_ms = 1500 with everything else default and no unknown bytes
      // gives 1 tag byte plus a 2-byte varint, for a total of 3.
      public override fun encodedSize(`value`: PlaybackSnapshot): Int {
        var size = value.unknownFields.size
        if (value.track != null) size += TrackInfoProto.ADAPTER.encodedSizeWithTag(1, value.track)
        if (value.playback != null) size +=
            PlaybackResourceProto.ADAPTER.encodedSizeWithTag(2, value.playback)
        if (value.state != PlaybackStateProto.PLAYING) size +=
            PlaybackStateProto.ADAPTER.encodedSizeWithTag(3, value.state)
        if (value.position_ms != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(4,
            value.position_ms)
        if (value.position_anchor_server_monotonic != 0L) size +=
            ProtoAdapter.INT64.encodedSizeWithTag(5, value.position_anchor_server_monotonic)
        if (value.lyric_lrc != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.lyric_lrc)
        if (value.secondary_lyric_lrc != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(7, value.secondary_lyric_lrc)
        return size
      }

      // Forward writing emits known fields in ascending tag order and appends retained unknown
      // bytes last.
      public override fun encode(writer: ProtoWriter, `value`: PlaybackSnapshot) {
        if (value.track != null) TrackInfoProto.ADAPTER.encodeWithTag(writer, 1, value.track)
        if (value.playback != null) PlaybackResourceProto.ADAPTER.encodeWithTag(writer, 2,
            value.playback)
        if (value.state != PlaybackStateProto.PLAYING) PlaybackStateProto.ADAPTER.encodeWithTag(writer,
            3, value.state)
        if (value.position_ms != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.position_ms)
        if (value.position_anchor_server_monotonic != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5,
            value.position_anchor_server_monotonic)
        if (value.lyric_lrc != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.lyric_lrc)
        if (value.secondary_lyric_lrc != "") ProtoAdapter.STRING.encodeWithTag(writer, 7,
            value.secondary_lyric_lrc)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end. Writing unknown bytes first and then
      // tags 7 down to 1 yields the same byte order as the forward encoder.
      public override fun encode(writer: ReverseProtoWriter, `value`: PlaybackSnapshot) {
        writer.writeBytes(value.unknownFields)
        if (value.secondary_lyric_lrc != "") ProtoAdapter.STRING.encodeWithTag(writer, 7,
            value.secondary_lyric_lrc)
        if (value.lyric_lrc != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.lyric_lrc)
        if (value.position_anchor_server_monotonic != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5,
            value.position_anchor_server_monotonic)
        if (value.position_ms != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.position_ms)
        if (value.state != PlaybackStateProto.PLAYING) PlaybackStateProto.ADAPTER.encodeWithTag(writer,
            3, value.state)
        if (value.playback != null) PlaybackResourceProto.ADAPTER.encodeWithTag(writer, 2,
            value.playback)
        if (value.track != null) TrackInfoProto.ADAPTER.encodeWithTag(writer, 1, value.track)
      }

      @Suppress("LocalVariableName")
      public override fun decode(reader: ProtoReader): PlaybackSnapshot {
        var track: TrackInfoProto? = null
        var playback: PlaybackResourceProto? = null
        var state: PlaybackStateProto = PlaybackStateProto.PLAYING
        var position_ms: Long = 0L
        var position_anchor_server_monotonic: Long = 0L
        var lyric_lrc: String = ""
        var secondary_lyric_lrc: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated message tag is merged into the value decoded so far rather than replacing
            // it.
            1 -> track = decodeMessageOrMerge(TrackInfoProto.ADAPTER, reader, track)
            2 -> playback = decodeMessageOrMerge(PlaybackResourceProto.ADAPTER, reader,
                playback)
            // An enum number this build does not know is not an error. It is stored as an unknown
            // varint under tag 3, and state keeps its earlier value (PLAYING if none). Re-encoding
            // then writes that raw number back out.
            3 -> try {
              state = PlaybackStateProto.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            4 -> position_ms = ProtoAdapter.INT64.decode(reader)
            5 -> position_anchor_server_monotonic = ProtoAdapter.INT64.decode(reader)
            6 -> lyric_lrc = ProtoAdapter.STRING.decode(reader)
            7 -> secondary_lyric_lrc = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // unknownFields is only available after the whole reader has been consumed, so the
        // instance is built once at the end.
        return PlaybackSnapshot(
          track = track,
          playback = playback,
          state = state,
          position_ms = position_ms,
          position_anchor_server_monotonic = position_anchor_server_monotonic,
          lyric_lrc = lyric_lrc,
          secondary_lyric_lrc = secondary_lyric_lrc,
          unknownFields = unknownFields
        )
      }

      // Nested messages are redacted through their own adapters and unknown bytes are dropped. The
      // position values, state and both lyric strings are passed through unchanged.
      public override fun redact(`value`: PlaybackSnapshot): PlaybackSnapshot = value.copy(
        track = value.track?.let(TrackInfoProto.ADAPTER::redact),
        playback = value.playback?.let(PlaybackResourceProto.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
