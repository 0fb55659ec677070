/*
 * Models one proto3 response message and converts it to and from protobuf bytes. The message holds
 * a request id, result strings, track fields, a page of selection entries with offset, total and
 * has_more, and a session id, plus the raw bytes of any tags it does not know. The companion
 * ADAPTER does all the conversion. decode reads tags one by one into local defaults and then
 * builds an instance. The two encode methods write the same fields, one in forward order and one
 * in reverse. encodedSize mirrors the forward encode so the sizes agree. Instances are never
 * changed after construction: copy builds a new one, and hashCode stores its result after the
 * first call.
 */
package org.welretra.moemusic.core.protocol.proto

import kotlin.DeprecationLevel
import kotlin.jvm.JvmField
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
 * Every scalar field is labelled OMIT_IDENTITY, so a field equal to its default (0L, 0, "", or
 * false) writes no bytes at all. For example, offset = 0 puts nothing on the wire for tag 7, and a
 * decoder then cannot tell an explicit default from a field that was never sent.
 */
class SelectionSubmitResponse(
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
    jsonName = "trackTitle",
    schemaIndex = 3,
  )
  val track_title: String = "",
  @field:WireField(
    tag = 5,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  val success: String = "",
  choices: List<SelectionEntryProto> = emptyList(),
  @field:WireField(
    tag = 7,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 6,
  )
  val offset: Int = 0,
  @field:WireField(
    tag = 8,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 7,
  )
  val total: Int = 0,
  @field:WireField(
    tag = 9,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "hasMore",
    schemaIndex = 8,
  )
  val has_more: Boolean = false,
  @field:WireField(
    tag = 10,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "sessionId",
    schemaIndex = 9,
  )
  val session_id: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SelectionSubmitResponse, Nothing>(ADAPTER, unknownFields) {
  // Tag 6 is REPEATED and has no default check; an empty list simply contributes no entries when
  // written.
  @field:WireField(
    tag = 6,
    adapter = "org.welretra.moemusic.core.protocol.proto.SelectionEntryProto#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 5,
  )
  // The field is declared in the body rather than the constructor so the constructor argument
  // passes through immutableCopyOf before it is stored.
  val choices: List<SelectionEntryProto> = immutableCopyOf("choices", choices)

  // Any argument left out keeps the current value. Because this calls the constructor, a new
  // choices list goes through immutableCopyOf again.
  fun copy(
    request_id: Long = this.request_id,
    failure: String = this.failure,
    track_id: String = this.track_id,
    track_title: String = this.track_title,
    success: String = this.success,
    choices: List<SelectionEntryProto> = this.choices,
    offset: Int = this.offset,
    total: Int = this.total,
    has_more: Boolean = this.has_more,
    session_id: String = this.session_id,
    unknownFields: ByteString = this.unknownFields,
  ): SelectionSubmitResponse = SelectionSubmitResponse(request_id, failure, track_id, track_title,
      success, choices, offset, total, has_more, session_id, unknownFields)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  // This always throws, whatever the state of the message. Being HIDDEN, it cannot be called from
  // Kotlin, so only Java callers can reach this throw.
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // unknownFields is part of equality. Two messages with identical known fields but different
  // leftover bytes from decoding compare unequal.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SelectionSubmitResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (request_id != other.request_id) return false
    if (failure != other.failure) return false
    if (track_id != other.track_id) return false
    if (track_title != other.track_title) return false
    if (success != other.success) return false
    if (choices != other.choices) return false
    if (offset != other.offset) return false
    if (total != other.total) return false
    if (has_more != other.has_more) return false
    if (session_id != other.session_id) return false
    return true
  }

  override fun hashCode(): Int {
    // The inherited hashCode field doubles as a cache, with 0 meaning "not computed yet". A
    // message whose combined hash really is 0 is therefore recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each field is folded in as result * 37 + field hash. For example, a running value of 2
      // followed by a field hash of 5 gives 79.
      result = result * 37 + request_id.hashCode()
      result = result * 37 + failure.hashCode()
      result = result * 37 + track_id.hashCode()
      result = result * 37 + track_title.hashCode()
      result = result * 37 + success.hashCode()
      result = result * 37 + choices.hashCode()
      result = result * 37 + offset.hashCode()
      result = result * 37 + total.hashCode()
      result = result * 37 + has_more.hashCode()
      result = result * 37 + session_id.hashCode()
      hashCode = result
    }
    return result
  }

  // Every string field goes through sanitize before printing. choices is left out when empty,
  // while every other field is printed even when it holds its default.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """request_id=$request_id"""
    result += """failure=${sanitize(failure)}"""
    result += """track_id=${sanitize(track_id)}"""
    result += """track_title=${sanitize(track_title)}"""
    result += """success=${sanitize(success)}"""
    if (choices.isNotEmpty()) result += """choices=$choices"""
    result += """offset=$offset"""
    result += """total=$total"""
    result += """has_more=$has_more"""
    result += """session_id=${sanitize(session_id)}"""
    return result.joinToString(prefix = "SelectionSubmitResponse{", separator = ", ", postfix = "}")
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SelectionSubmitResponse> = object :
        ProtoAdapter<SelectionSubmitResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      SelectionSubmitResponse::class, 
      "type.googleapis.com/moemusic.SelectionSubmitResponse", 
      Syntax.PROTO_3, 
      null, 
      "moemusic.proto"
    ) {
      // The result must equal the byte count that encode produces for the same value, so each
      // condition here matches the one in encode. The unknown bytes are counted as they are,
      // because they are written back unchanged.
      override fun encodedSize(value: SelectionSubmitResponse): Int {
        var size = value.unknownFields.size
        if (value.request_id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.request_id)
        if (value.failure != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.failure)
        if (value.track_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.track_id)
        if (value.track_title != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4,
            value.track_title)
        if (value.success != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.success)
        size += SelectionEntryProto.ADAPTER.asRepeated().encodedSizeWithTag(6, value.choices)
        if (value.offset != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(7, value.offset)
        if (value.total != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(8, value.total)
        if (value.has_more != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(9, value.has_more)
        if (value.session_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(10,
            value.session_id)
        return size
      }

      // Fields are written in ascending tag order, and the preserved unknown bytes are appended
      // last.
      override fun encode(writer: ProtoWriter, value: SelectionSubmitResponse) {
        if (value.request_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.request_id)
        if (value.failure != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.failure)
        if (value.track_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.track_id)
        if (value.track_title != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.track_title)
        if (value.success != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.success)
        SelectionEntryProto.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.choices)
        if (value.offset != 0) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.offset)
        if (value.total != 0) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.total)
        if (value.has_more != false) ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.has_more)
        if (value.session_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 10, value.session_id)
        writer.writeBytes(value.unknownFields)
      }

      // A ReverseProtoWriter builds its output from the end backwards, so the steps run in the
      // opposite order to the forward encode. That is why unknownFields is written first here: it
      // ends up last, and the bytes match the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: SelectionSubmitResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.session_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 10, value.session_id)
        if (value.has_more != false) ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.has_more)
        if (value.total != 0) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.total)
        if (value.offset != 0) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.offset)
        SelectionEntryProto.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.choices)
        if (value.success != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.success)
        if (value.track_title != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.track_title)
        if (value.track_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.track_id)
        if (value.failure != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.failure)
        if (value.request_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.request_id)
      }

      override fun decode(reader: ProtoReader): SelectionSubmitResponse {
        var request_id: Long = 0L
        var failure: String = ""
        var track_id: String = ""
        var track_title: String = ""
        var success: String = ""
        val choices = mutableListOf<SelectionEntryProto>()
        var offset: Int = 0
        var total: Int = 0
        var has_more: Boolean = false
        var session_id: String = ""
        // forEachTag runs this block once for each tag it finds and returns the bytes collected by
        // readUnknownField. Because of that, unknown tags survive a decode and re-encode round
        // trip.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If a scalar tag appears more than once, the later value overwrites the earlier one.
            // A tag that never appears keeps its default from the locals above.
            1 -> request_id = ProtoAdapter.INT64.decode(reader)
            2 -> failure = ProtoAdapter.STRING.decode(reader)
            3 -> track_id = ProtoAdapter.STRING.decode(reader)
            4 -> track_title = ProtoAdapter.STRING.decode(reader)
            5 -> success = ProtoAdapter.STRING.decode(reader)
            // Each occurrence of tag 6 decodes one entry and appends it. Three tag-6 records
            // therefore give a list of three, in the order they were read.
            6 -> choices.add(SelectionEntryProto.ADAPTER.decode(reader))
            7 -> offset = ProtoAdapter.INT32.decode(reader)
            8 -> total = ProtoAdapter.INT32.decode(reader)
            9 -> has_more = ProtoAdapter.BOOL.decode(reader)
            10 -> session_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // The mutable list is handed to the constructor, which passes it through immutableCopyOf
        // before storing it.
        return SelectionSubmitResponse(
          request_id = request_id,
          failure = failure,
          track_id = track_id,
          track_title = track_title,
          success = success,
          choices = choices,
          offset = offset,
          total = total,
          has_more = has_more,
          session_id = session_id,
          unknownFields = unknownFields
        )
      }

      // Only choices, whose entries go to their own adapter's redact, and unknownFields, which is
      // emptied, are replaced. No scalar field here is marked redacted, so all of them are kept as
      // they are.
      override fun redact(value: SelectionSubmitResponse): SelectionSubmitResponse = value.copy(
        choices = value.choices.redactElements(SelectionEntryProto.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Fixed at 0L for Java serialization of the message.
     */
    private const val serialVersionUID: Long = 0L
  }
}
