/*
 * Holds one playback control command as an immutable proto3 message: a request id, an action and a
 * position in milliseconds, all serialised through the companion ADAPTER. Encoding skips each
 * field that equals its default (0, PAUSE or 0), so a message with only defaults encodes as just
 * its unknown fields. Decoding starts from those same defaults and fills in whichever tags arrive.
 * Unknown tags, and action numbers the enum lacks, are kept as unknown field bytes and written
 * back out on encode, so they survive a decode and encode round trip.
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

class PlaybackControlRequest(
  @field:WireField(
    tag = 1,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "requestId",
    schemaIndex = 0,
  )
  val request_id: Long = 0L,
  @field:WireField(
    tag = 2,
    adapter = "org.welretra.moemusic.core.protocol.proto.PlaybackControlAction#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val action: PlaybackControlAction = PlaybackControlAction.PAUSE,
  @field:WireField(
    tag = 3,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "positionMs",
    schemaIndex = 2,
  )
  val position_ms: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PlaybackControlRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so instances come only from the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PlaybackControlRequest) return false
    // Unknown fields count toward equality, so two requests with the same three values but
    // different retained bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (request_id != other.request_id) return false
    if (action != other.action) return false
    if (position_ms != other.position_ms) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // hash that really is 0 is recomputed on every call with the same result.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + request_id.hashCode()
      result = result * 37 + action.hashCode()
      result = result * 37 + position_ms.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """request_id=$request_id"""
    result += """action=$action"""
    result += """position_ms=$position_ms"""
    return result.joinToString(prefix = "PlaybackControlRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Any argument left out keeps this message's value, including its unknown fields.
   */
  fun copy(
    request_id: Long = this.request_id,
    action: PlaybackControlAction = this.action,
    position_ms: Long = this.position_ms,
    unknownFields: ByteString = this.unknownFields,
  ): PlaybackControlRequest = PlaybackControlRequest(request_id, action, position_ms, unknownFields)

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<PlaybackControlRequest> = object :
        ProtoAdapter<PlaybackControlRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      PlaybackControlRequest::class, 
      "type.googleapis.com/moemusic.PlaybackControlRequest", 
      Syntax.PROTO_3, 
      null, 
      "moemusic.proto"
    ) {
      override fun encodedSize(`value`: PlaybackControlRequest): Int {
        // Starts from the raw unknown bytes, then adds each non-default field with its tag. For
        // example, request_id 1 alone adds one key byte and one varint byte, 2 in total.
        var size = value.unknownFields.size
        if (value.request_id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.request_id)
        if (value.action != PlaybackControlAction.PAUSE) size +=
            PlaybackControlAction.ADAPTER.encodedSizeWithTag(2, value.action)
        if (value.position_ms != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.position_ms)
        return size
      }

      // Uses the same default checks as encodedSize, so the size it predicts matches the bytes
      // written here.
      override fun encode(writer: ProtoWriter, `value`: PlaybackControlRequest) {
        if (value.request_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.request_id)
        if (value.action != PlaybackControlAction.PAUSE) PlaybackControlAction.ADAPTER.encodeWithTag(writer, 2, value.action)
        if (value.position_ms != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.position_ms)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: PlaybackControlRequest) {
        // The reverse writer fills its output back to front, so writing unknown fields first and
        // tags in descending order yields the same bytes as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.position_ms != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.position_ms)
        if (value.action != PlaybackControlAction.PAUSE) PlaybackControlAction.ADAPTER.encodeWithTag(writer, 2, value.action)
        if (value.request_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.request_id)
      }

      override fun decode(reader: ProtoReader): PlaybackControlRequest {
        var request_id: Long = 0L
        var action: PlaybackControlAction = PlaybackControlAction.PAUSE
        var position_ms: Long = 0L
        // forEachTag reads to the end of the message and returns the bytes gathered by
        // readUnknownField and addUnknownField. If a tag repeats, the later value overwrites the
        // earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> request_id = ProtoAdapter.INT64.decode(reader)
            // An action number the enum lacks, such as 7, is stored as a varint unknown field
            // rather than dropped, and action keeps its earlier value.
            2 -> try {
              action = PlaybackControlAction.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            3 -> position_ms = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PlaybackControlRequest(
          request_id = request_id,
          action = action,
          position_ms = position_ms,
          unknownFields = unknownFields
        )
      }

      // Redaction only drops unknown fields and copies the three known fields unchanged.
      override fun redact(`value`: PlaybackControlRequest): PlaybackControlRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
