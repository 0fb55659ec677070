/*
 * Defines an immutable proto3 message and its binary codec. The message holds an optional track, a
 * 64-bit server_start_monotonic value, an optional playback resource, and two LRC lyric strings.
 * The companion ADAPTER decodes tags into local variables and then builds one instance. When
 * encoding, it writes only fields that differ from their defaults, so a zero value or empty lyric
 * is absent from the bytes. Unrecognized tags are kept in unknownFields and written back, so they
 * survive a decode–encode round trip. Equality and hashing cover all five fields plus
 * unknownFields, and the hash is cached in the Message base.
 */
package org.welretra.moemusic.core.protocol.proto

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
 * Nested messages default to null, meaning absent, and the scalars default to 0 and the empty
 * string. Decoding an empty buffer therefore yields an instance equal to PlayTrack().
 */
class PlayTrack(
  @field:WireField(
    tag = 1,
    adapter = "org.welretra.moemusic.core.protocol.proto.TrackInfoProto#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val track: TrackInfoProto? = null,
  server_start_monotonic: Long = 0L,
  @field:WireField(
    tag = 3,
    adapter = "org.welretra.moemusic.core.protocol.proto.PlaybackResourceProto#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val playback: PlaybackResourceProto? = null,
  lyric_lrc: String = "",
  secondary_lyric_lrc: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PlayTrack, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 2,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "serverStartMonotonic",
    schemaIndex = 1,
  )
  /**
   * OMIT_IDENTITY means a value of 0 is never encoded, so a receiver cannot tell an explicit 0
   * from an unset field.
   */
  public val server_start_monotonic: Long = server_start_monotonic

  @field:WireField(
    tag = 4,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "lyricLrc",
    schemaIndex = 3,
  )
  public val lyric_lrc: String = lyric_lrc

  @field:WireField(
    tag = 5,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "secondaryLyricLrc",
    schemaIndex = 4,
  )
  public val secondary_lyric_lrc: String = secondary_lyric_lrc

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so Kotlin callers must use copy to derive a modified instance.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PlayTrack) return false
    // unknownFields takes part in equality, so two messages with identical known fields but
    // different preserved bytes are unequal.
    if (unknownFields != other.unknownFields) return false
    if (track != other.track) return false
    if (server_start_monotonic != other.server_start_monotonic) return false
    if (playback != other.playback) return false
    if (lyric_lrc != other.lyric_lrc) return false
    if (secondary_lyric_lrc != other.secondary_lyric_lrc) return false
    return true
  }

  override fun hashCode(): Int {
    // The Message base caches the hash, and 0 means it has not been computed yet. A message whose
    // real hash is 0 is therefore recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // This uses the multiply-by-37 chaining, with null nested messages contributing 0.
      result = result * 37 + (track?.hashCode() ?: 0)
      result = result * 37 + server_start_monotonic.hashCode()
      result = result * 37 + (playback?.hashCode() ?: 0)
      result = result * 37 + lyric_lrc.hashCode()
      result = result * 37 + secondary_lyric_lrc.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (track != null) result += """track=$track"""
    result += """server_start_monotonic=$server_start_monotonic"""
    if (playback != null) result += """playback=$playback"""
    // sanitize escapes the lyric text, so commas or braces inside an LRC body do not blur the
    // field boundaries in the joined string.
    result += """lyric_lrc=${sanitize(lyric_lrc)}"""
    result += """secondary_lyric_lrc=${sanitize(secondary_lyric_lrc)}"""
    return result.joinToString(prefix = "PlayTrack{", separator = ", ", postfix = "}")
  }

  /**
   * Each parameter defaults to the current value, so copy(lyric_lrc = "x") keeps the other fields
   * and the preserved unknownFields.
   */
  public fun copy(
    track: TrackInfoProto? = this.track,
    server_start_monotonic: Long = this.server_start_monotonic,
    playback: PlaybackResourceProto? = this.playback,
    lyric_lrc: String = this.lyric_lrc,
    secondary_lyric_lrc: String = this.secondary_lyric_lrc,
    unknownFields: ByteString = this.unknownFields,
  ): PlayTrack = PlayTrack(track, server_start_monotonic, playback, lyric_lrc, secondary_lyric_lrc,
      unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PlayTrack> = object : ProtoAdapter<PlayTrack>(
      FieldEncoding.LENGTH_DELIMITED, 
      PlayTrack::class, 
      "type.googleapis.com/moemusic.PlayTrack", 
      Syntax.PROTO_3, 
      null, 
      "moemusic.proto"
    ) {
      // The conditions here must match encode exactly, or the length prefix a parent writes will
      // disagree with the bytes produced. For example, lyric_lrc "ab" adds 4 bytes: 1 for the tag,
      // 1 for the length, and 2 of text.
      override fun encodedSize(`value`: PlayTrack): Int {
        var size = value.unknownFields.size
        if (value.track != null) size += TrackInfoProto.ADAPTER.encodedSizeWithTag(1, value.track)
        if (value.server_start_monotonic != 0L) size +=
            ProtoAdapter.INT64.encodedSizeWithTag(2, value.server_start_monotonic)
        if (value.playback != null) size += PlaybackResourceProto.ADAPTER.encodedSizeWithTag(3,
            value.playback)
        if (value.lyric_lrc != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4,
            value.lyric_lrc)
        if (value.secondary_lyric_lrc != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5,
            value.secondary_lyric_lrc)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PlayTrack) {
        if (value.track != null) TrackInfoProto.ADAPTER.encodeWithTag(writer, 1, value.track)
        if (value.server_start_monotonic != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2,
            value.server_start_monotonic)
        if (value.playback != null) PlaybackResourceProto.ADAPTER.encodeWithTag(writer, 3,
            value.playback)
        if (value.lyric_lrc != "") ProtoAdapter.STRING.encodeWithTag(writer, 4,
            value.lyric_lrc)
        if (value.secondary_lyric_lrc != "") ProtoAdapter.STRING.encodeWithTag(writer, 5,
            value.secondary_lyric_lrc)
        // Unknown bytes go after all known fields, unchanged from how they were read.
        writer.writeBytes(value.unknownFields)
      }

      // A ReverseProtoWriter fills its buffer back to front. Writing unknownFields first and then
      // the tags from 5 down to 1 produces the same layout as the forward encode: fields 1 through
      // 5, then the unknown bytes.
      override fun encode(writer: ReverseProtoWriter, `value`: PlayTrack) {
        writer.writeBytes(value.unknownFields)
        if (value.secondary_lyric_lrc != "") ProtoAdapter.STRING.encodeWithTag(writer, 5,
            value.secondary_lyric_lrc)
        if (value.lyric_lrc != "") ProtoAdapter.STRING.encodeWithTag(writer, 4,
            value.lyric_lrc)
        if (value.playback != null) PlaybackResourceProto.ADAPTER.encodeWithTag(writer, 3,
            value.playback)
        if (value.server_start_monotonic != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2,
            value.server_start_monotonic)
        if (value.track != null) TrackInfoProto.ADAPTER.encodeWithTag(writer, 1, value.track)
      }

      override fun decode(reader: ProtoReader): PlayTrack {
        var track: TrackInfoProto? = null
        var serverStartMonotonic: Long = 0L
        var playback: PlaybackResourceProto? = null
        var lyricLrc: String = ""
        var secondaryLyricLrc: String = ""
        // forEachTag returns the bytes of every unrecognized field it skipped. If a tag appears
        // twice, the later value replaces the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> track = TrackInfoProto.ADAPTER.decode(reader)
            2 -> serverStartMonotonic = ProtoAdapter.INT64.decode(reader)
            3 -> playback = PlaybackResourceProto.ADAPTER.decode(reader)
            4 -> lyricLrc = ProtoAdapter.STRING.decode(reader)
            5 -> secondaryLyricLrc = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PlayTrack(
          track = track,
          server_start_monotonic = serverStartMonotonic,
          playback = playback,
          lyric_lrc = lyricLrc,
          secondary_lyric_lrc = secondaryLyricLrc,
          unknownFields = unknownFields
        )
      }

      // Nested messages are redacted recursively and unknownFields are cleared. The scalar and
      // lyric fields are returned unchanged because none of them is marked as redacted.
      override fun redact(`value`: PlayTrack): PlayTrack = value.copy(
        track = value.track?.let(TrackInfoProto.ADAPTER::redact),
        playback = value.playback?.let(PlaybackResourceProto.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // This is a fixed version identifier for Java serialization of the message class.
    private const val serialVersionUID: Long = 0L
  }
}
