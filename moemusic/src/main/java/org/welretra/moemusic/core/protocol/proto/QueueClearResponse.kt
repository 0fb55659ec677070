/*
 * Holds the result of a queue clear as an immutable proto3 message: a request id, a removed count,
 * failure and success text, and any unrecognised fields kept as raw bytes. The companion ADAPTER
 * converts instances to and from the protobuf wire format. Its encodedSize, both encode methods
 * and decode must agree on tags 1 to 4 and on leaving out fields that hold their default. The copy
 * method builds altered instances, and redact uses it to strip the unknown bytes.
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
 * Response for a queue clear request.
 *
 * Field: request_id 1 | removed_count 2 | failure 3 | success 4
 */
public class QueueClearResponse(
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
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "removedCount",
    schemaIndex = 1,
  )
  public val removed_count: Int = 0,
  @field:WireField(
    tag = 3,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val failure: String = "",
  @field:WireField(
    tag = 4,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  public val success: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<QueueClearResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so callers build instances with the constructor or with copy instead.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Each parameter defaults to the current value, so copy(removed_count = 3) changes one field and
   * keeps the rest, including unknownFields.
   */
  public fun copy(
    request_id: Long = this.request_id,
    removed_count: Int = this.removed_count,
    failure: String = this.failure,
    success: String = this.success,
    unknownFields: ByteString = this.unknownFields,
  ): QueueClearResponse = QueueClearResponse(request_id, removed_count, failure, success,
      unknownFields)

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is QueueClearResponse) return false
    // Unknown bytes count toward equality, so two messages with the same four fields but different
    // unrecognised data are unequal.
    if (unknownFields != other.unknownFields) return false
    if (request_id != other.request_id) return false
    if (removed_count != other.removed_count) return false
    if (failure != other.failure) return false
    if (success != other.success) return false
    return true
  }

  public override fun hashCode(): Int {
    // The inherited hashCode field caches the result, and 0 means it has not been computed yet. If
    // the mix itself comes out as 0, it is recomputed on every call, with the same result.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + request_id.hashCode()
      result = result * 37 + removed_count.hashCode()
      result = result * 37 + failure.hashCode()
      result = result * 37 + success.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += "request_id=$request_id"
    result += "removed_count=$removed_count"
    // String fields go through sanitize rather than being inserted raw, unlike the numeric fields
    // above.
    result += """failure=${sanitize(failure)}"""
    result += """success=${sanitize(success)}"""
    return result.joinToString(prefix = "QueueClearResponse{", separator = ", ", postfix = "}")
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<QueueClearResponse> = object :
        ProtoAdapter<QueueClearResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      QueueClearResponse::class, 
      "type.googleapis.com/moemusic.QueueClearResponse", 
      Syntax.PROTO_3, 
      null, 
      "moemusic.proto"
    ) {
      // This must match the bytes that encode writes. For example, request_id 5 with every other
      // field at its default gives one tag byte plus one varint byte, so 2, plus the size of any
      // unknown bytes.
      public override fun encodedSize(`value`: QueueClearResponse): Int {
        var size = value.unknownFields.size
        // Proto3 leaves out fields at their default, so a zero id or count or an empty string adds
        // nothing here and decodes back to the same default.
        if (value.request_id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.request_id)
        if (value.removed_count != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2,
            value.removed_count)
        if (value.failure != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.failure)
        if (value.success != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.success)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: QueueClearResponse): Unit {
        if (value.request_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.request_id)
        if (value.removed_count != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2,
            value.removed_count)
        if (value.failure != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.failure)
        if (value.success != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.success)
        // Unknown fields are written after the known ones, so data this schema does not know
        // survives a decode followed by an encode.
        writer.writeBytes(value.unknownFields)
      }

      // This writer fills its buffer from the end, so fields go in reverse order, unknown bytes
      // first and tag 1 last. That yields the same byte order as the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: QueueClearResponse): Unit {
        writer.writeBytes(value.unknownFields)
        if (value.success != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.success)
        if (value.failure != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.failure)
        if (value.removed_count != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2,
            value.removed_count)
        if (value.request_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.request_id)
      }

      public override fun decode(reader: ProtoReader): QueueClearResponse {
        // Locals start at the proto3 defaults, so any tag missing from the input leaves its field
        // at that default.
        var request_id: Long = 0L
        var removed_count: Int = 0
        var failure: String = ""
        var success: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If a tag appears more than once, each later value overwrites the earlier one, so the
            // last value read wins.
            1 -> request_id = ProtoAdapter.INT64.decode(reader)
            2 -> removed_count = ProtoAdapter.INT32.decode(reader)
            3 -> failure = ProtoAdapter.STRING.decode(reader)
            4 -> success = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return QueueClearResponse(
          request_id = request_id,
          removed_count = removed_count,
          failure = failure,
          success = success,
          unknownFields = unknownFields
        )
      }

      // Only the unrecognised bytes are removed; the id, the count and the failure and success
      // text are kept as they are.
      public override fun redact(`value`: QueueClearResponse): QueueClearResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
