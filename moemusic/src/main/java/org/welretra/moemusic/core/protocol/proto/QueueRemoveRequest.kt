/*
 * QueueRemoveRequest is an immutable proto3 message holding a Long request id and three string
 * ids, plus any bytes from tags it does not recognise, and its companion ADAPTER turns it into
 * wire bytes and back. Every encode path skips a field equal to its default (0L or ""), so a
 * default field and an absent field decode to the same object. decode starts from those defaults,
 * replaces each one as its tag arrives, and gathers unrecognised tags into unknownFields, which
 * both encode paths write back out. equals, hashCode and toString cover all four fields together
 * with unknownFields.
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

class QueueRemoveRequest(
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
    jsonName = "sourceId",
    schemaIndex = 1,
  )
  val source_id: String = "",
  @field:WireField(
    tag = 3,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "trackId",
    schemaIndex = 2,
  )
  val track_id: String = "",
  @field:WireField(
    tag = 4,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "queueEntryId",
    schemaIndex = 3,
  )
  val queue_entry_id: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<QueueRemoveRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin callers, and any call throws AssertionError; build changed values with copy
   * or the constructor instead.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is QueueRemoveRequest) return false
    // Retained unknown bytes count toward equality, so two requests with identical known fields
    // but different unrecognised tags are not equal.
    if (unknownFields != other.unknownFields) return false
    if (request_id != other.request_id) return false
    if (source_id != other.source_id) return false
    if (track_id != other.track_id) return false
    if (queue_entry_id != other.queue_entry_id) return false
    return true
  }

  override fun hashCode(): Int {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed; a hash that
    // really is 0 is just recomputed on each call and is still correct.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + request_id.hashCode()
      result = result * 37 + source_id.hashCode()
      result = result * 37 + track_id.hashCode()
      result = result * 37 + queue_entry_id.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """request_id=$request_id"""
    // The three strings go through sanitize before printing, while the Long request_id is printed
    // as is.
    result += """source_id=${sanitize(source_id)}"""
    result += """track_id=${sanitize(track_id)}"""
    result += """queue_entry_id=${sanitize(queue_entry_id)}"""
    return result.joinToString(prefix = "QueueRemoveRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Arguments left out keep this instance's values, unknownFields included, so a copy still
   * carries the unrecognised tags unless they are replaced.
   */
  fun copy(
    request_id: Long = this.request_id,
    source_id: String = this.source_id,
    track_id: String = this.track_id,
    queue_entry_id: String = this.queue_entry_id,
    unknownFields: ByteString = this.unknownFields,
  ): QueueRemoveRequest = QueueRemoveRequest(request_id, source_id, track_id, queue_entry_id,
      unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<QueueRemoveRequest> = object : ProtoAdapter<QueueRemoveRequest>(
      FieldEncoding.LENGTH_DELIMITED,
      QueueRemoveRequest::class,
      "type.googleapis.com/moemusic.QueueRemoveRequest",
      Syntax.PROTO_3,
      null,
      "moemusic.proto"
    ) {
      // The result must match the bytes encode writes. For example, request_id = 5 costs 2 bytes
      // (1 tag byte and 1 varint byte), and source_id "ab" costs 4 bytes (tag, length, two bytes),
      // giving 6 plus the unknown bytes.
      override fun encodedSize(`value`: QueueRemoveRequest): Int {
        var size = value.unknownFields.size
        // A negative request_id is encoded as a 10-byte varint, so it takes 11 bytes with its tag;
        // the default-skip tests here must match the ones in both encode methods.
        if (value.request_id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1,
            value.request_id)
        if (value.source_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.source_id)
        if (value.track_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3,
            value.track_id)
        if (value.queue_entry_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4,
            value.queue_entry_id)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: QueueRemoveRequest) {
        // The forward writer emits the known fields in ascending tag order and appends the
        // retained unknown bytes last.
        if (value.request_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.request_id)
        if (value.source_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.source_id)
        if (value.track_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.track_id)
        if (value.queue_entry_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 4,
            value.queue_entry_id)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: QueueRemoveRequest) {
        // ReverseProtoWriter builds the output from the end backwards, so the steps run in reverse
        // (unknown bytes first, then tags 4 down to 1), which yields the same byte order as the
        // forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.queue_entry_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 4,
            value.queue_entry_id)
        if (value.track_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.track_id)
        if (value.source_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.source_id)
        if (value.request_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.request_id)
      }

      override fun decode(reader: ProtoReader): QueueRemoveRequest {
        var request_id: Long = 0L
        var source_id: String = ""
        var track_id: String = ""
        var queue_entry_id: String = ""
        // forEachTag visits each tag until the message ends and returns the bytes kept by
        // readUnknownField; if a tag appears twice, the later value overwrites the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> request_id = ProtoAdapter.INT64.decode(reader)
            2 -> source_id = ProtoAdapter.STRING.decode(reader)
            3 -> track_id = ProtoAdapter.STRING.decode(reader)
            4 -> queue_entry_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return QueueRemoveRequest(
          request_id = request_id,
          source_id = source_id,
          track_id = track_id,
          queue_entry_id = queue_entry_id,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields are dropped; request_id and the three string ids stay unchanged in the
      // redacted copy.
      override fun redact(`value`: QueueRemoveRequest): QueueRemoveRequest =
          value.copy(unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
