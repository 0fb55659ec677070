/*
 * Defines an immutable proto3 request message with four fields (a 64-bit id, two strings and a
 * track-add mode), plus the Wire adapter that turns it into protobuf bytes and back. Any field
 * still at its default (0, empty string, TRACK_ADD_MODE_NORMAL) is left off the wire, and decoding
 * restores that default when the tag is absent. Tags the decoder does not recognize are collected
 * into unknownFields and written back out on encode, so they survive a round trip.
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

class SelectionSubmitRequest(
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
    jsonName = "selectionId",
    schemaIndex = 2,
  )
  val selection_id: String = "",
  @field:WireField(
    tag = 4,
    adapter = "org.welretra.moemusic.core.protocol.proto.TrackAddModeProto#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  val mode: TrackAddModeProto = TrackAddModeProto.TRACK_ADD_MODE_NORMAL,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SelectionSubmitRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * Hidden from Kotlin callers and always throws, so instances can only be built through the
   * constructor or copy.
   */
  @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * unknownFields takes part in equality, so two messages with identical known fields but
   * different preserved unknown bytes compare unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SelectionSubmitRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (request_id != other.request_id) return false
    if (source_id != other.source_id) return false
    if (selection_id != other.selection_id) return false
    if (mode != other.mode) return false
    return true
  }

  /**
   * The hash is cached in the inherited hashCode field, where 0 means "not yet computed"; a
   * message whose real hash happens to be 0 is therefore recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + request_id.hashCode()
      result = result * 37 + source_id.hashCode()
      result = result * 37 + selection_id.hashCode()
      result = result * 37 + mode.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """request_id=$request_id"""
    // The string fields are passed through sanitize, while the number and the enum are printed as
    // they are.
    result += """source_id=${sanitize(source_id)}"""
    result += """selection_id=${sanitize(selection_id)}"""
    result += """mode=$mode"""
    return result.joinToString(prefix = "SelectionSubmitRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Returns a new message and leaves this one unchanged; any argument that is not given keeps the
   * current value, including unknownFields.
   */
  fun copy(
    request_id: Long = this.request_id,
    source_id: String = this.source_id,
    selection_id: String = this.selection_id,
    mode: TrackAddModeProto = this.mode,
    unknownFields: ByteString = this.unknownFields,
  ): SelectionSubmitRequest = SelectionSubmitRequest(request_id, source_id, selection_id, mode,
      unknownFields)

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<SelectionSubmitRequest> = object :
        ProtoAdapter<SelectionSubmitRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      SelectionSubmitRequest::class, 
      "type.googleapis.com/moemusic.SelectionSubmitRequest", 
      Syntax.PROTO_3, 
      null, 
      "moemusic.proto"
    ) {
      // Must apply the same skip-if-default checks as both encode methods, or the reported size
      // will not match the bytes written. For example, request_id = 5 costs 1 tag byte plus 1
      // varint byte, so it adds 2.
      override fun encodedSize(value: SelectionSubmitRequest): Int {
        var size = value.unknownFields.size
        if (value.request_id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1,
            value.request_id)
        if (value.source_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.source_id)
        if (value.selection_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3,
            value.selection_id)
        if (value.mode != TrackAddModeProto.TRACK_ADD_MODE_NORMAL) size +=
            TrackAddModeProto.ADAPTER.encodedSizeWithTag(4, value.mode)
        return size
      }

      override fun encode(writer: ProtoWriter, value: SelectionSubmitRequest) {
        if (value.request_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.request_id)
        if (value.source_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.source_id)
        if (value.selection_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.selection_id)
        if (value.mode != TrackAddModeProto.TRACK_ADD_MODE_NORMAL)
            TrackAddModeProto.ADAPTER.encodeWithTag(writer, 4, value.mode)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so fields are written here from last to
      // first. The finished bytes then match the forward encode: tags 1 to 4 in ascending order,
      // followed by the unknown fields.
      override fun encode(writer: ReverseProtoWriter, value: SelectionSubmitRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.mode != TrackAddModeProto.TRACK_ADD_MODE_NORMAL)
            TrackAddModeProto.ADAPTER.encodeWithTag(writer, 4, value.mode)
        if (value.selection_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.selection_id)
        if (value.source_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.source_id)
        if (value.request_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.request_id)
      }

      override fun decode(reader: ProtoReader): SelectionSubmitRequest {
        var request_id: Long = 0L
        var source_id: String = ""
        var selection_id: String = ""
        var mode: TrackAddModeProto = TrackAddModeProto.TRACK_ADD_MODE_NORMAL
        // forEachTag calls the block once for each field in the input and returns the bytes that
        // readUnknownField and addUnknownField stored along the way. A repeated tag overwrites the
        // earlier value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> request_id = ProtoAdapter.INT64.decode(reader)
            2 -> source_id = ProtoAdapter.STRING.decode(reader)
            3 -> selection_id = ProtoAdapter.STRING.decode(reader)
            // An enum number that TrackAddModeProto does not define is kept as an unknown varint
            // field under tag 4 instead of failing the decode. mode keeps whatever value it had
            // before, which is the default if nothing valid came earlier.
            4 -> try {
              mode = TrackAddModeProto.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return SelectionSubmitRequest(
          request_id = request_id,
          source_id = source_id,
          selection_id = selection_id,
          mode = mode,
          unknownFields = unknownFields
        )
      }

      // No field here is marked for redaction, so redacting only drops the preserved unknown
      // bytes.
      override fun redact(value: SelectionSubmitRequest): SelectionSubmitRequest =
          value.copy(unknownFields = ByteString.EMPTY)
    }
  }
}
