/*
 * Models a protobuf message holding a request id, a limit and an offset, and converts it to and
 * from the proto3 wire format through the companion ADAPTER. Each field defaults to zero, and a
 * zero value is left out when encoding, so an absent field and an explicit zero decode the same
 * way. Fields with tags the decoder does not recognise are kept as raw bytes in unknownFields and
 * written back on encode, so such data passes through unchanged. equals, hashCode, copy and both
 * encoders all include unknownFields.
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
import kotlin.DeprecationLevel

class QueueRequest(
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
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val limit: Int = 0,
  @field:WireField(
    tag = 3,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val offset: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<QueueRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * This always throws, so instances have to be built through the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is QueueRequest) return false
    // Two messages with equal known fields still differ if they carried different unrecognised
    // bytes.
    if (unknownFields != other.unknownFields) return false
    if (request_id != other.request_id) return false
    if (limit != other.limit) return false
    if (offset != other.offset) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, where zero means not yet computed, so a
    // message whose hash really is zero is recomputed on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + request_id.hashCode()
      result = result * 37 + limit.hashCode()
      result = result * 37 + offset.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """request_id=$request_id"""
    result += """limit=$limit"""
    result += """offset=$offset"""
    return result.joinToString(prefix = "QueueRequest{", separator = ", ", postfix = "}")
  }

  fun copy(
    request_id: Long = this.request_id,
    limit: Int = this.limit,
    offset: Int = this.offset,
    unknownFields: ByteString = this.unknownFields,
  ): QueueRequest = QueueRequest(request_id, limit, offset, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<QueueRequest> = object : ProtoAdapter<QueueRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      QueueRequest::class, 
      "type.googleapis.com/moemusic.QueueRequest", 
      Syntax.PROTO_3, 
      null, 
      "moemusic.proto"
    ) {
      override fun encodedSize(value: QueueRequest): Int {
        var size = value.unknownFields.size
        // These zero checks must match the ones in both encoders, or the length prefix written for
        // this message would disagree with its bytes. For example, request_id 1 and offset 10 each
        // take one key byte and one varint byte, giving a size of 4.
        if (value.request_id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.request_id)
        if (value.limit != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.limit)
        if (value.offset != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.offset)
        return size
      }

      override fun encode(writer: ProtoWriter, value: QueueRequest) {
        if (value.request_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.request_id)
        if (value.limit != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.limit)
        if (value.offset != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.offset)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so writing unknownFields first and then
      // the tags in descending order gives the same byte layout as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: QueueRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.offset != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.offset)
        if (value.limit != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.limit)
        if (value.request_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.request_id)
      }

      override fun decode(reader: ProtoReader): QueueRequest {
        var request_id: Long = 0L
        var limit: Int = 0
        var offset: Int = 0
        // forEachTag returns the bytes that readUnknownField collected, and a tag that appears
        // twice keeps its last value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> request_id = ProtoAdapter.INT64.decode(reader)
            2 -> limit = ProtoAdapter.INT32.decode(reader)
            3 -> offset = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return QueueRequest(
          request_id = request_id,
          limit = limit,
          offset = offset,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is dropped, and the three known fields are copied unchanged.
      override fun redact(value: QueueRequest): QueueRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
