/*
 * Defines an immutable proto3 message carrying a request id and two text results, with a Wire
 * ProtoAdapter that sizes, encodes and decodes it. Fields left at their zero value are not
 * written, and decode restores them to the same defaults, so a missing field and a zero field read
 * back identically. Tags the decoder does not recognise are kept in unknownFields. Those bytes are
 * written back out on encode and take part in equality and hashing. copy and redact build new
 * instances instead of changing an existing one.
 */
package org.welretra.moemusic.core.protocol.proto

import kotlin.DeprecationLevel
import okio.ByteString
import okio.ByteString.Companion.EMPTY
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize

public class PlaybackControlResponse(
  @field:WireField(
    tag = 1,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "requestId",
    schemaIndex = 0,
  )
  public val request_id: Long = 0L,
  @field:WireField(
    tag = 2,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val failure: String = "",
  @field:WireField(
    tag = 3,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val success: String = "",
  unknownFields: ByteString = EMPTY,
) : Message<PlaybackControlResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * This always throws. Instances come from the constructor or copy instead, and the HIDDEN
   * deprecation keeps Kotlin callers from seeing it.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PlaybackControlResponse) return false
    // Preserved unknown bytes are compared too, so two messages with equal request_id, failure and
    // success but different unrecognised tags are not equal.
    if (unknownFields != other.unknownFields) return false
    if (request_id != other.request_id) return false
    if (failure != other.failure) return false
    if (success != other.success) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed. A
    // message whose hash really comes out as 0 is simply recomputed on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + request_id.hashCode()
      result = result * 37 + failure.hashCode()
      result = result * 37 + success.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """request_id=$request_id"""
    result += """failure=${sanitize(failure)}"""
    result += """success=${sanitize(success)}"""
    return result.joinToString(prefix = "PlaybackControlResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(
    request_id: Long = this.request_id,
    failure: String = this.failure,
    success: String = this.success,
    unknownFields: ByteString = this.unknownFields,
  ): PlaybackControlResponse = PlaybackControlResponse(request_id, failure, success, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PlaybackControlResponse> = object :
        ProtoAdapter<PlaybackControlResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      PlaybackControlResponse::class, 
      "type.googleapis.com/moemusic.PlaybackControlResponse",
      PROTO_3, 
      null, 
      "moemusic.proto"
    ) {
      // This sums the tag-plus-value size of each non-default field plus the raw unknown bytes.
      // For example, request_id = 5 and failure = "ab" give 2 bytes (tag, one-byte varint) plus 4
      // bytes (tag, length, two chars), for a total of 6. A negative request_id takes a ten-byte
      // varint, so 11 with its tag.
      override fun encodedSize(`value`: PlaybackControlResponse): Int {
        var size = value.unknownFields.size
        if (value.request_id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.request_id)
        if (value.failure != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.failure)
        if (value.success != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.success)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PlaybackControlResponse) {
        if (value.request_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.request_id)
        if (value.failure != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.failure)
        if (value.success != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.success)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so fields are emitted here in the
      // opposite order to the forward encode. Both encodes yield the same layout: tag 1, then 2,
      // then 3, then the unknown bytes.
      override fun encode(writer: ReverseProtoWriter, `value`: PlaybackControlResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.success != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.success)
        if (value.failure != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.failure)
        if (value.request_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.request_id)
      }

      // Fields absent from the input keep their zero defaults. If a tag appears more than once,
      // the later value overwrites the earlier one.
      override fun decode(reader: ProtoReader): PlaybackControlResponse {
        var request_id: Long = 0L
        var failure: String = ""
        var success: String = ""
        // forEachTag reads tags until the message ends and returns the bytes captured by
        // readUnknownField, so unrecognised tags survive a decode and re-encode.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> request_id = ProtoAdapter.INT64.decode(reader)
            2 -> failure = ProtoAdapter.STRING.decode(reader)
            3 -> success = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PlaybackControlResponse(
          request_id = request_id,
          failure = failure,
          success = success,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are cleared. request_id, failure and success come back unchanged,
      // because none of their annotations marks them as redacted.
      override fun redact(`value`: PlaybackControlResponse): PlaybackControlResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
