/*
 * An immutable proto3 request message that carries a numeric id, a filter action, a target kind,
 * two string identifiers and a free-text note. The companion ADAPTER turns it into protobuf bytes
 * and back. encodedSize and both encode overloads skip any field that holds its default value (0,
 * the default enum constant or an empty string). decode starts from those same defaults and
 * replaces only the tags it reads. Unrecognised tags and unknown enum numbers are kept in
 * unknownFields, so they are written out again on re-encoding. equals, hashCode and copy each
 * cover all six fields plus unknownFields.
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
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.WireField.Label.OMIT_IDENTITY
import com.squareup.wire.internal.sanitize

/**
 * Each constructor default is the identity value that the adapter omits on the wire. So a message
 * built with defaults only encodes to nothing but its unknownFields bytes, and decoding an empty
 * buffer gives back the same defaults.
 */
public class ContentFilterActionRequest(
  @field:WireField(
    tag = 1,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#INT64",
    label = OMIT_IDENTITY,
    jsonName = "requestId",
    schemaIndex = 0,
  )
  public val request_id: Long = 0L,
  @field:WireField(
    tag = 2,
    adapter = "org.welretra.moemusic.core.protocol.proto.ContentFilterActionProto#ADAPTER",
    label = OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val action: ContentFilterActionProto = ContentFilterActionProto.CONTENT_FILTER_ACTION_BAN,
  @field:WireField(
    tag = 3,
    adapter = "org.welretra.moemusic.core.protocol.proto.ContentFilterTargetProto#ADAPTER",
    label = OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val target: ContentFilterTargetProto =
      ContentFilterTargetProto.CONTENT_FILTER_TARGET_TRACK,
  @field:WireField(
    tag = 4,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#STRING",
    label = OMIT_IDENTITY,
    jsonName = "sourceId",
    schemaIndex = 3,
  )
  public val source_id: String = "",
  @field:WireField(
    tag = 5,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#STRING",
    label = OMIT_IDENTITY,
    jsonName = "valueId",
    schemaIndex = 4,
  )
  public val value_id: String = "",
  @field:WireField(
    tag = 6,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#STRING",
    label = OMIT_IDENTITY,
    schemaIndex = 5,
  )
  public val note: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ContentFilterActionRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  // Kotlin callers cannot see this method, and any call throws AssertionError; use copy to derive
  // a changed message.
  public override fun newBuilder(): Nothing =
      throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // unknownFields is part of equality, so two messages with equal fields but different preserved
  // unknown bytes compare unequal.
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ContentFilterActionRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (request_id != other.request_id) return false
    if (action != other.action) return false
    if (target != other.target) return false
    if (source_id != other.source_id) return false
    if (value_id != other.value_id) return false
    if (note != other.note) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hashCode property inherited from Message caches the result, and 0 means not yet
    // computed. Each step multiplies by 37 before adding the next field's hash, in declaration
    // order.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + request_id.hashCode()
      result = result * 37 + action.hashCode()
      result = result * 37 + target.hashCode()
      result = result * 37 + source_id.hashCode()
      result = result * 37 + value_id.hashCode()
      result = result * 37 + note.hashCode()
      hashCode = result
    }
    return result
  }

  // The string fields go through sanitize before printing, while the number and the enums print as
  // they are; unknownFields is left out of the text.
  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """request_id=$request_id"""
    result += """action=$action"""
    result += """target=$target"""
    result += """source_id=${sanitize(source_id)}"""
    result += """value_id=${sanitize(value_id)}"""
    result += """note=${sanitize(note)}"""
    return result.joinToString(prefix = "ContentFilterActionRequest{", separator = ", ", postfix =
        "}")
  }

  // Omitted arguments keep the current values, unknownFields included; pass ByteString.EMPTY to
  // drop them, as redact does.
  public fun copy(
    request_id: Long = this.request_id,
    action: ContentFilterActionProto = this.action,
    target: ContentFilterTargetProto = this.target,
    source_id: String = this.source_id,
    value_id: String = this.value_id,
    note: String = this.note,
    unknownFields: ByteString = this.unknownFields,
  ): ContentFilterActionRequest = ContentFilterActionRequest(request_id, action, target, source_id,
      value_id, note, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ContentFilterActionRequest> = object :
        ProtoAdapter<ContentFilterActionRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      ContentFilterActionRequest::class, 
      "type.googleapis.com/moemusic.ContentFilterActionRequest", 
      PROTO_3, 
      null, 
      "moemusic.proto"
    ) {
      // The conditions here must match those in encode exactly, or a length prefix written from
      // this size would not match the bytes written. Example: with only request_id = 5 set, the
      // tag key (1 shl 3 or 0 = 8) takes one byte and the varint 5 takes one byte, so the size is
      // 2 plus unknownFields.size. A negative request_id takes a 10-byte varint.
      public override fun encodedSize(`value`: ContentFilterActionRequest): Int {
        var size = value.unknownFields.size
        if (value.request_id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.request_id)
        if (value.action != ContentFilterActionProto.CONTENT_FILTER_ACTION_BAN) size +=
            ContentFilterActionProto.ADAPTER.encodedSizeWithTag(2, value.action)
        if (value.target != ContentFilterTargetProto.CONTENT_FILTER_TARGET_TRACK) size +=
            ContentFilterTargetProto.ADAPTER.encodedSizeWithTag(3, value.target)
        if (value.source_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.source_id)
        if (value.value_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.value_id)
        if (value.note != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.note)
        return size
      }

      // Fields are written in ascending tag order, and the preserved unknown bytes are appended
      // last.
      public override fun encode(writer: ProtoWriter, `value`: ContentFilterActionRequest): Unit {
        if (value.request_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.request_id)
        if (value.action != ContentFilterActionProto.CONTENT_FILTER_ACTION_BAN)
            ContentFilterActionProto.ADAPTER.encodeWithTag(writer, 2, value.action)
        if (value.target != ContentFilterTargetProto.CONTENT_FILTER_TARGET_TRACK)
            ContentFilterTargetProto.ADAPTER.encodeWithTag(writer, 3, value.target)
        if (value.source_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.source_id)
        if (value.value_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.value_id)
        if (value.note != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.note)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: ContentFilterActionRequest):
          Unit {
        // ReverseProtoWriter fills its buffer from the end toward the front. The calls are
        // therefore made in the reverse of the forward encode's order, starting with
        // unknownFields, so that both writers produce the same byte layout.
        writer.writeBytes(value.unknownFields)
        if (value.note != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.note)
        if (value.value_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.value_id)
        if (value.source_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.source_id)
        if (value.target != ContentFilterTargetProto.CONTENT_FILTER_TARGET_TRACK)
            ContentFilterTargetProto.ADAPTER.encodeWithTag(writer, 3, value.target)
        if (value.action != ContentFilterActionProto.CONTENT_FILTER_ACTION_BAN)
            ContentFilterActionProto.ADAPTER.encodeWithTag(writer, 2, value.action)
        if (value.request_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.request_id)
      }

      public override fun decode(reader: ProtoReader): ContentFilterActionRequest {
        var request_id: Long = 0L
        var action: ContentFilterActionProto = ContentFilterActionProto.CONTENT_FILTER_ACTION_BAN
        var target: ContentFilterTargetProto =
            ContentFilterTargetProto.CONTENT_FILTER_TARGET_TRACK
        var source_id: String = ""
        var value_id: String = ""
        var note: String = ""
        // forEachTag calls the block once per field read and returns the bytes collected through
        // readUnknownField and addUnknownField. Those bytes become the message's unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If a tag appears more than once, each read overwrites the variable, so the last
            // value wins.
            1 -> request_id = ProtoAdapter.INT64.decode(reader)
            2 -> try {
              // A number with no matching enum constant leaves action at its default or at an
              // earlier decoded value. The raw number is stored back as a VARINT unknown field
              // under tag 2, so it is not lost.
              action = ContentFilterActionProto.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            3 -> try {
              // Same handling as tag 2: target is left unchanged and the unknown number is
              // preserved under tag 3.
              target = ContentFilterTargetProto.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            4 -> source_id = ProtoAdapter.STRING.decode(reader)
            5 -> value_id = ProtoAdapter.STRING.decode(reader)
            6 -> note = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Fields absent from the input keep their initial defaults here.
        return ContentFilterActionRequest(
          request_id,
          action,
          target,
          source_id,
          value_id,
          note,
          unknownFields
        )
      }

      // No field is marked for redaction, so every value is kept and only the preserved unknown
      // bytes are cleared.
      public override fun redact(`value`: ContentFilterActionRequest):
          ContentFilterActionRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixes the Java serialization version id for this class at 0.
    private const val serialVersionUID: Long = 0L
  }
}
