/*
 * Holds an immutable proto3 message for the UI bootstrap reply and converts it to and from
 * protobuf bytes. The constructor freezes the tracks list. The companion ADAPTER, which is also
 * handed to the Message base, computes sizes, encodes, decodes and redacts. A field holding its
 * proto3 default (0, empty string, false or null) is left out of the bytes and comes back as that
 * default, so an absent field and a default one look the same. Tags this class does not know are
 * kept in unknownFields and written back after the known fields.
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
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.internal.decodeMessageOrMerge
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize

/**
 * 服务端返回的 UI 启动快照：当前分页的 queue 页、能力快照与失败信息。
 */
class UiBootstrapResponse(
  /** 与请求对应的 id。 */
  @field:WireField(
    tag = 1,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#INT64",
    jsonName = "requestId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val request_id: Long = 0L,
  tracks: List<TrackInfoProto> = emptyList(),
  /** 失败时的错误文案。 */
  @field:WireField(tag = 3, adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 2)
  val failure: String = "",
  /** 能力快照；可为空。 */
  @field:WireField(tag = 4, adapter = "org.welretra.moemusic.core.protocol.proto.UiCapabilitySnapshot#ADAPTER", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 3)
  val capabilities: UiCapabilitySnapshot? = null,
  /** 当前返回的 queue 页偏移。 */
  @field:WireField(
    tag = 5,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#INT32",
    jsonName = "queueOffset",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  val queue_offset: Int = 0,
  /** 当前完整队列总长度。 */
  @field:WireField(
    tag = 6,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#INT32",
    jsonName = "queueTotal",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5,
  )
  val queue_total: Int = 0,
  /** 当前 queue 页之后是否还有未返回的 track。 */
  @field:WireField(
    tag = 7,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#BOOL",
    jsonName = "queueHasMore",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 6,
  )
  val queue_has_more: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<UiBootstrapResponse, Nothing>(ADAPTER, unknownFields) {
  /** 返回的 track 列表。 */
  @field:WireField(tag = 2, adapter = "org.welretra.moemusic.core.protocol.proto.TrackInfoProto#ADAPTER", label = WireField.Label.REPEATED, schemaIndex = 1)
  val tracks: List<TrackInfoProto> = immutableCopyOf("tracks", tracks)

  // newBuilder is hidden from Kotlin and always throws AssertionError, so a changed instance is
  // made with copy.
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  public override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // unknownFields take part in equality, so two messages with the same known fields but different
  // unknown bytes are not equal.
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UiBootstrapResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (request_id != other.request_id) return false
    if (tracks != other.tracks) return false
    if (failure != other.failure) return false
    if (capabilities != other.capabilities) return false
    if (queue_offset != other.queue_offset) return false
    if (queue_total != other.queue_total) return false
    if (queue_has_more != other.queue_has_more) return false
    return true
  }

  // The result is cached in the base class field hashCode. A computed value of 0 cannot be told
  // apart from "not yet computed", so such a message is hashed again on every call.
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + request_id.hashCode()
      result = result * 37 + tracks.hashCode()
      result = result * 37 + failure.hashCode()
      result = result * 37 + (capabilities?.hashCode() ?: 0)
      result = result * 37 + queue_offset.hashCode()
      result = result * 37 + queue_total.hashCode()
      result = result * 37 + queue_has_more.hashCode()
      hashCode = result
    }
    return result
  }

  // Tracks are printed only when the list is non-empty and capabilities only when present. The
  // other fields, including an empty failure, are always printed. The failure text goes through
  // sanitize before it is joined.
  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += "request_id=$request_id"
    if (tracks.isNotEmpty()) result += "tracks=$tracks"
    result += "failure=${sanitize(failure)}"
    if (capabilities != null) result += "capabilities=$capabilities"
    result += "queue_offset=$queue_offset"
    result += "queue_total=$queue_total"
    result += "queue_has_more=$queue_has_more"
    return result.joinToString(prefix = "UiBootstrapResponse{", separator = ", ", postfix = "}")
  }

  // The new instance goes through the constructor, so a mutable tracks list passed here is copied
  // into an immutable one again.
  public fun copy(
    request_id: Long = this.request_id,
    tracks: List<TrackInfoProto> = this.tracks,
    failure: String = this.failure,
    capabilities: UiCapabilitySnapshot? = this.capabilities,
    queue_offset: Int = this.queue_offset,
    queue_total: Int = this.queue_total,
    queue_has_more: Boolean = this.queue_has_more,
    unknownFields: ByteString = this.unknownFields,
  ): UiBootstrapResponse = UiBootstrapResponse(request_id, tracks, failure, capabilities, queue_offset, queue_total,
      queue_has_more, unknownFields)

  public companion object {
    // One shared adapter instance for this type, exposed as a plain static field to Java callers.
    @JvmField
    public val ADAPTER: ProtoAdapter<UiBootstrapResponse> = object : ProtoAdapter<UiBootstrapResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      UiBootstrapResponse::class, 
      "type.googleapis.com/moemusic.UiBootstrapResponse", 
      PROTO_3, 
      null, 
      "moemusic.proto"
    ) {
      // Must add up exactly what encode writes, field by field. Example: request_id = 5 costs 2
      // bytes (one key byte for tag 1, one varint byte). A negative queue_offset such as -1 costs
      // 11 bytes, because an int32 is sign-extended to a 10-byte varint. Default-valued fields add
      // 0.
      public override fun encodedSize(`value`: UiBootstrapResponse): Int {
        var size = value.unknownFields.size
        if (value.request_id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.request_id)
        // An empty tracks list adds nothing. Each element costs a tag, a length prefix and its own
        // encoded size.
        size += TrackInfoProto.ADAPTER.asRepeated().encodedSizeWithTag(2, value.tracks)
        if (value.failure != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.failure)
        if (value.capabilities != null) size += UiCapabilitySnapshot.ADAPTER.encodedSizeWithTag(4, value.capabilities)
        if (value.queue_offset != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(5, value.queue_offset)
        if (value.queue_total != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(6, value.queue_total)
        if (value.queue_has_more) size += ProtoAdapter.BOOL.encodedSizeWithTag(7, value.queue_has_more)
        return size
      }

      // Forward writer: known fields go out in tag order 1 to 7, then the retained unknown bytes.
      // The same default checks as encodedSize apply, so the two stay consistent.
      public override fun encode(writer: ProtoWriter, `value`: UiBootstrapResponse) {
        if (value.request_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.request_id)
        TrackInfoProto.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.tracks)
        if (value.failure != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.failure)
        if (value.capabilities != null) UiCapabilitySnapshot.ADAPTER.encodeWithTag(writer, 4, value.capabilities)
        if (value.queue_offset != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.queue_offset)
        if (value.queue_total != 0) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.queue_total)
        if (value.queue_has_more) ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.queue_has_more)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills the buffer from the end. Writing unknown fields first and tag 1
      // last therefore gives the same byte order as the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: UiBootstrapResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.queue_has_more) ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.queue_has_more)
        if (value.queue_total != 0) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.queue_total)
        if (value.queue_offset != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.queue_offset)
        if (value.capabilities != null) UiCapabilitySnapshot.ADAPTER.encodeWithTag(writer, 4, value.capabilities)
        if (value.failure != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.failure)
        TrackInfoProto.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.tracks)
        if (value.request_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.request_id)
      }

      // Each local starts at the proto3 default, so any tag missing from the input leaves that
      // default in the result.
      public override fun decode(reader: ProtoReader): UiBootstrapResponse {
        var request_id: Long = 0L
        val tracks = mutableListOf<TrackInfoProto>()
        var failure: String = ""
        var capabilities: UiCapabilitySnapshot? = null
        var queue_offset: Int = 0
        var queue_total: Int = 0
        var queue_has_more: Boolean = false
        // forEachTag reads tags until the message ends and returns the bytes collected by
        // readUnknownField as a ByteString.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // For scalar tags the last occurrence wins. For example, two tag-5 entries of 3 then 8
            // give queue_offset = 8.
            1 -> request_id = ProtoAdapter.INT64.decode(reader)
            // Every tag-2 entry appends one track in arrival order. Repeated entries are kept, not
            // merged.
            2 -> tracks.add(TrackInfoProto.ADAPTER.decode(reader))
            3 -> failure = ProtoAdapter.STRING.decode(reader)
            // If tag 4 appears more than once, the later snapshot is merged into the one already
            // read rather than replacing it.
            4 -> capabilities = decodeMessageOrMerge(UiCapabilitySnapshot.ADAPTER, reader, capabilities)
            5 -> queue_offset = ProtoAdapter.INT32.decode(reader)
            6 -> queue_total = ProtoAdapter.INT32.decode(reader)
            7 -> queue_has_more = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // The list built here is mutable, but the constructor wraps it in an immutable copy.
        return UiBootstrapResponse(
          request_id = request_id,
          tracks = tracks,
          failure = failure,
          capabilities = capabilities,
          queue_offset = queue_offset,
          queue_total = queue_total,
          queue_has_more = queue_has_more,
          unknownFields = unknownFields
        )
      }

      // Redaction is applied to each track and to the capability snapshot if one is present.
      // Unknown bytes are dropped. The scalar fields are kept as they are.
      public override fun redact(`value`: UiBootstrapResponse): UiBootstrapResponse = value.copy(
        tracks = value.tracks.redactElements(TrackInfoProto.ADAPTER),
        capabilities = value.capabilities?.let(UiCapabilitySnapshot.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed version id for Java serialization of this message class.
    private const val serialVersionUID: Long = 0L
  }
}
