/*
 * Holds one page of selection entries as an immutable proto3 message, along with a request id, a
 * session id, paging counters, a more-available flag and a failure text. The companion ADAPTER
 * converts instances to and from protobuf bytes. When writing, it skips any scalar field that
 * holds its default value; when reading, it builds a new instance from the tags it finds. Tags it
 * does not recognise are kept in unknownFields, which is written back out on encode and counts in
 * equals and hashCode. Both copy and redact build a new instance rather than changing the existing
 * one.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize

/**
 * Each OMIT_IDENTITY field is left out of the encoded bytes when it equals 0, 0L, false or "". A
 * decoded message therefore cannot tell an explicit default apart from an absent field.
 */
public class SelectionPageResponse(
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
    jsonName = "sessionId",
    schemaIndex = 1,
  )
  public val session_id: String = "",
  choices: List<SelectionEntryProto> = emptyList(),
  @field:WireField(
    tag = 4,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  public val offset: Int = 0,
  @field:WireField(
    tag = 5,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  public val total: Int = 0,
  @field:WireField(
    tag = 6,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "hasMore",
    schemaIndex = 5,
  )
  public val has_more: Boolean = false,
  @field:WireField(
    tag = 7,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 6,
  )
  public val failure: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SelectionPageResponse, Nothing>(ADAPTER, unknownFields) {
  // choices is declared in the class body rather than in the constructor, so the constructor
  // argument can be copied before it is stored. Its schemaIndex 2 places it between session_id and
  // offset in schema order.
  @field:WireField(
    tag = 3,
    adapter = "org.welretra.moemusic.core.protocol.proto.SelectionEntryProto#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 2,
  )
  // Copies the caller's list into an immutable one, so later changes to that list never reach this
  // message.
  public val choices: List<SelectionEntryProto> = immutableCopyOf("choices", choices)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  // Always throws, because this class has no builder; callers should use copy to derive changed
  // instances. The HIDDEN level keeps this method out of reach of Kotlin callers.
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // The result is built through the primary constructor, so a new choices list passed here is
  // copied again by immutableCopyOf.
  public fun copy(
    request_id: Long = this.request_id,
    session_id: String = this.session_id,
    choices: List<SelectionEntryProto> = this.choices,
    offset: Int = this.offset,
    total: Int = this.total,
    has_more: Boolean = this.has_more,
    failure: String = this.failure,
    unknownFields: ByteString = this.unknownFields,
  ): SelectionPageResponse = SelectionPageResponse(request_id, session_id, choices, offset, total,
      has_more, failure, unknownFields)

  // Two messages are equal only if every field matches and their unknownFields bytes match as
  // well. As a result, messages decoded from inputs that differ only in unrecognised tags compare
  // unequal.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SelectionPageResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (request_id != other.request_id) return false
    if (session_id != other.session_id) return false
    if (choices != other.choices) return false
    if (offset != other.offset) return false
    if (total != other.total) return false
    if (has_more != other.has_more) return false
    if (failure != other.failure) return false
    return true
  }

  // Caches the result in the inherited hashCode field, using 0 to mean "not yet computed". A
  // message whose hash truly works out to 0 is recomputed on every call, which is harmless because
  // the fields never change.
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + request_id.hashCode()
      result = result * 37 + session_id.hashCode()
      result = result * 37 + choices.hashCode()
      result = result * 37 + offset.hashCode()
      result = result * 37 + total.hashCode()
      result = result * 37 + has_more.hashCode()
      result = result * 37 + failure.hashCode()
      hashCode = result
    }
    return result
  }

  // session_id and failure pass through sanitize before printing. The choices entry is dropped
  // when the list is empty, while the other fields are printed even at their defaults; for
  // example, request_id=5 with no choices gives "request_id=5, session_id=..., offset=0, ...".
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """request_id=$request_id"""
    result += """session_id=${sanitize(session_id)}"""
    if (choices.isNotEmpty()) result += """choices=$choices"""
    result += """offset=$offset"""
    result += """total=$total"""
    result += """has_more=$has_more"""
    result += """failure=${sanitize(failure)}"""
    return result.joinToString(prefix = "SelectionPageResponse{", separator = ", ", postfix = "}")
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<SelectionPageResponse> = object :
        ProtoAdapter<SelectionPageResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      SelectionPageResponse::class, 
      "type.googleapis.com/moemusic.SelectionPageResponse",
      Syntax.PROTO_3, 
      null, 
      "moemusic.proto"
    ) {
      // Must count exactly the bytes that encode writes, using the same default checks. For
      // example, a message with only request_id=1 set takes 1 tag byte plus 1 varint byte, for 2
      // bytes, plus the size of unknownFields.
      override fun encodedSize(`value`: SelectionPageResponse): Int {
        var size = value.unknownFields.size
        if (value.request_id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.request_id)
        if (value.session_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.session_id)
        // choices is counted without a guard; an empty list adds no bytes.
        size += SelectionEntryProto.ADAPTER.asRepeated().encodedSizeWithTag(3, value.choices)
        if (value.offset != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.offset)
        if (value.total != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(5, value.total)
        if (value.has_more != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(6, value.has_more)
        if (value.failure != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.failure)
        return size
      }

      // Writes fields in ascending tag order and appends the raw unknownFields bytes last.
      override fun encode(writer: ProtoWriter, `value`: SelectionPageResponse) {
        if (value.request_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.request_id)
        if (value.session_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.session_id)
        SelectionEntryProto.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.choices)
        if (value.offset != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.offset)
        if (value.total != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.total)
        if (value.has_more != false) ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.has_more)
        if (value.failure != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.failure)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from back to front. For that reason, the calls run in
      // the opposite order to the forward encode (unknownFields first, then tag 7 down to tag 1),
      // so the finished bytes come out the same.
      override fun encode(writer: ReverseProtoWriter, `value`: SelectionPageResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.failure != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.failure)
        if (value.has_more != false) ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.has_more)
        if (value.total != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.total)
        if (value.offset != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.offset)
        SelectionEntryProto.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.choices)
        if (value.session_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.session_id)
        if (value.request_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.request_id)
      }

      // Each local starts at its proto3 default, so any tag missing from the input keeps that
      // default.
      override fun decode(reader: ProtoReader): SelectionPageResponse {
        var request_id: Long = 0L
        var session_id: String = ""
        val choices = mutableListOf<SelectionEntryProto>()
        var offset: Int = 0
        var total: Int = 0
        var has_more: Boolean = false
        var failure: String = ""
        // If a scalar tag appears more than once, the last value read wins. Every occurrence of
        // tag 3 appends one more entry to choices. Unrecognised tags are handed to
        // readUnknownField, and forEachTag returns them as the unknownFields bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> request_id = ProtoAdapter.INT64.decode(reader)
            2 -> session_id = ProtoAdapter.STRING.decode(reader)
            3 -> choices.add(SelectionEntryProto.ADAPTER.decode(reader))
            4 -> offset = ProtoAdapter.INT32.decode(reader)
            5 -> total = ProtoAdapter.INT32.decode(reader)
            6 -> has_more = ProtoAdapter.BOOL.decode(reader)
            7 -> failure = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SelectionPageResponse(
          request_id = request_id,
          session_id = session_id,
          choices = choices,
          offset = offset,
          total = total,
          has_more = has_more,
          failure = failure,
          unknownFields = unknownFields
        )
      }

      // Drops all unknown fields and redacts each choice through its own adapter. The scalar
      // fields are copied unchanged, since none of them is marked as redacted.
      override fun redact(`value`: SelectionPageResponse): SelectionPageResponse =
          value.copy(
        choices = value.choices.redactElements(SelectionEntryProto.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Fixed serialization version id for this message class.
     */
    private const val serialVersionUID: Long = 0L
  }
}
