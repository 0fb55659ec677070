/*
 * QueueRemoveResponse is an immutable proto3 message that pairs a Long request id with a failure
 * string and keeps bytes from unrecognised tags, and its companion ADAPTER reads and writes it in
 * wire form. Both encode paths omit a field holding its default (0L or ""), so an empty failure
 * never reaches the wire and reads back as "". decode begins from those defaults, overwrites them
 * as tags 1 and 2 arrive, and stores any other tag in unknownFields for re-encoding.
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
import com.squareup.wire.internal.sanitize

class QueueRemoveResponse(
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
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val failure: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<QueueRemoveResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin and always throws AssertionError; use copy or the constructor to get
   * altered values.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is QueueRemoveResponse) return false
    // Unrecognised bytes take part in equality, so responses that differ only in unknown tags
    // compare unequal.
    if (unknownFields != other.unknownFields) return false
    if (request_id != other.request_id) return false
    if (failure != other.failure) return false
    return true
  }

  override fun hashCode(): Int {
    // The result is cached in the inherited hashCode field, where 0 means not yet computed, so a
    // real hash of 0 is recomputed each time.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + request_id.hashCode()
      result = result * 37 + failure.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """request_id=$request_id"""
    // failure passes through sanitize before printing; request_id is printed unchanged.
    result += """failure=${sanitize(failure)}"""
    return result.joinToString(prefix = "QueueRemoveResponse{", separator = ", ", postfix = "}")
  }

  /**
   * Omitted arguments keep the current values, including the retained unknown bytes.
   */
  fun copy(
    request_id: Long = this.request_id,
    failure: String = this.failure,
    unknownFields: ByteString = this.unknownFields,
  ): QueueRemoveResponse = QueueRemoveResponse(request_id, failure, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<QueueRemoveResponse> = object : ProtoAdapter<QueueRemoveResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      QueueRemoveResponse::class,
      "type.googleapis.com/moemusic.QueueRemoveResponse",
      Syntax.PROTO_3,
      null,
      "moemusic.proto"
    ) {
      // The result has to agree with what encode writes. For example, request_id = 300 needs a
      // 2-byte varint plus 1 tag byte (3 bytes), and failure "x" needs tag, length and one byte (3
      // bytes), for 6 plus the unknown bytes.
      override fun encodedSize(`value`: QueueRemoveResponse): Int {
        var size = value.unknownFields.size
        if (value.request_id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1,
            value.request_id)
        if (value.failure != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.failure)
        return size
      }

      // The known fields go out in ascending tag order, followed by the retained unknown bytes.
      override fun encode(writer: ProtoWriter, `value`: QueueRemoveResponse) {
        if (value.request_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.request_id)
        if (value.failure != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.failure)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: QueueRemoveResponse) {
        // The reverse writer fills the buffer from the end, so writing unknown bytes, then tag 2,
        // then tag 1 gives the same byte layout as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.failure != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.failure)
        if (value.request_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.request_id)
      }

      override fun decode(reader: ProtoReader): QueueRemoveResponse {
        var request_id: Long = 0L
        var failure: String = ""
        // Each tag is handled in the order it arrives, and a repeated tag replaces the earlier
        // value; tags other than 1 and 2 are gathered into the returned unknown bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> request_id = ProtoAdapter.INT64.decode(reader)
            2 -> failure = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return QueueRemoveResponse(
          request_id = request_id,
          failure = failure,
          unknownFields = unknownFields
        )
      }

      // Redaction removes only the unknown bytes; request_id and failure are carried over
      // unchanged.
      override fun redact(`value`: QueueRemoveResponse): QueueRemoveResponse =
          value.copy(unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
