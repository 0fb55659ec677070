/*
 * Holds an immutable proto3 message with a request id, a source id, a track id and a track add
 * mode, together with the ProtoAdapter that sizes, writes and reads it. When encoding, any field
 * at its default (zero, empty string or TRACK_ADD_MODE_NORMAL) is left out, and decoding fills it
 * back in, so a default value and an absent field look the same. Unknown tags and unknown mode
 * numbers are kept in unknownFields and written out again after the known fields, so they survive
 * a decode and a re-encode.
 */
package org.welretra.moemusic.core.protocol.proto

import kotlin.DeprecationLevel
import okio.ByteString
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize

/**
 * Each tag in a WireField annotation must match the tag the adapter below uses for that field.
 * OMIT_IDENTITY marks the fields that are skipped on the wire while they hold their default.
 */
public class TrackSubmitRequest(
  @field:WireField(
    tag = 1,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#INT64",
    schemaIndex = 0,
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "requestId",
  )
  public val request_id: Long = 0L,
  @field:WireField(
    tag = 2,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#STRING",
    schemaIndex = 1,
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "sourceId",
  )
  public val source_id: String = "",
  @field:WireField(
    tag = 3,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#STRING",
    schemaIndex = 2,
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "trackId",
  )
  public val track_id: String = "",
  @field:WireField(
    tag = 4,
    adapter = "org.welretra.moemusic.core.protocol.proto.TrackAddModeProto#ADAPTER",
    schemaIndex = 3,
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val mode: TrackAddModeProto = TrackAddModeProto.TRACK_ADD_MODE_NORMAL,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TrackSubmitRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * This always throws, so callers build changed instances with copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * unknownFields is part of equality, so two requests with equal known fields but different
   * preserved bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TrackSubmitRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (request_id != other.request_id) return false
    if (source_id != other.source_id) return false
    if (track_id != other.track_id) return false
    if (mode != other.mode) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, and zero means it has not been computed
   * yet. A hash that really comes out as zero is therefore recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + request_id.hashCode()
      result = result * 37 + source_id.hashCode()
      result = result * 37 + track_id.hashCode()
      result = result * 37 + mode.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * String fields go through sanitize, and unknownFields is never printed.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """request_id=$request_id"""
    result += """source_id=${sanitize(source_id)}"""
    result += """track_id=${sanitize(track_id)}"""
    result += """mode=$mode"""
    return result.joinToString(prefix = "TrackSubmitRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(
    request_id: Long = this.request_id,
    source_id: String = this.source_id,
    track_id: String = this.track_id,
    mode: TrackAddModeProto = this.mode,
    unknownFields: ByteString = this.unknownFields,
  ): TrackSubmitRequest = TrackSubmitRequest(request_id, source_id, track_id, mode, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<TrackSubmitRequest> = object :
        ProtoAdapter<TrackSubmitRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      TrackSubmitRequest::class, 
      "type.googleapis.com/moemusic.TrackSubmitRequest", 
      Syntax.PROTO_3, 
      null, 
      "moemusic.proto"
    ) {
      // The conditions here must match encode exactly. For example, with request_id 0 and
      // everything else set, only tags 2, 3 and 4 are counted. Any mismatch would give a length
      // prefix that disagrees with the bytes actually written.
      override fun encodedSize(`value`: TrackSubmitRequest): Int {
        var size = value.unknownFields.size
        if (value.request_id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.request_id)
        if (value.source_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.source_id)
        if (value.track_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.track_id)
        if (value.mode != TrackAddModeProto.TRACK_ADD_MODE_NORMAL) size +=
            TrackAddModeProto.ADAPTER.encodedSizeWithTag(4, value.mode)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: TrackSubmitRequest) {
        if (value.request_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.request_id)
        if (value.source_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.source_id)
        if (value.track_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.track_id)
        if (value.mode != TrackAddModeProto.TRACK_ADD_MODE_NORMAL)
            TrackAddModeProto.ADAPTER.encodeWithTag(writer, 4, value.mode)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills the buffer from the end, so fields are written in reverse order.
      // This gives the same byte layout as the forward encode, with unknown fields last.
      override fun encode(writer: ReverseProtoWriter, `value`: TrackSubmitRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.mode != TrackAddModeProto.TRACK_ADD_MODE_NORMAL)
            TrackAddModeProto.ADAPTER.encodeWithTag(writer, 4, value.mode)
        if (value.track_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.track_id)
        if (value.source_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.source_id)
        if (value.request_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.request_id)
      }

      override fun decode(reader: ProtoReader): TrackSubmitRequest {
        var request_id: Long = 0L
        var source_id: String = ""
        var track_id: String = ""
        var mode: TrackAddModeProto = TrackAddModeProto.TRACK_ADD_MODE_NORMAL
        // forEachTag returns the bytes collected through readUnknownField and addUnknownField. If
        // a tag repeats, each plain assignment overwrites the last one, so the last value wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> request_id = ProtoAdapter.INT64.decode(reader)
            2 -> source_id = ProtoAdapter.STRING.decode(reader)
            3 -> track_id = ProtoAdapter.STRING.decode(reader)
            // A mode number that TrackAddModeProto does not know throws here. The raw number is
            // then kept as a varint unknown field and mode stays NORMAL, so re-encoding still
            // emits the original number.
            4 -> try {
              mode = TrackAddModeProto.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return TrackSubmitRequest(
          request_id = request_id,
          source_id = source_id,
          track_id = track_id,
          mode = mode,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is dropped. No field here is marked for redaction, so the ids and the
      // mode are kept as they are.
      override fun redact(`value`: TrackSubmitRequest): TrackSubmitRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
