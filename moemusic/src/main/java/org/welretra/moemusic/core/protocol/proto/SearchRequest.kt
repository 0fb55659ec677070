/*
 * Defines a proto3 search request message with a numeric request id, query text, source id, limit
 * and offset, and keeps the bytes of any unrecognised fields. The companion ADAPTER does the wire
 * work: encodedSize and both encode methods skip every field that holds its default (0 or ""), and
 * decode fills absent fields back with those same defaults. equals, hashCode and toString all
 * cover the five fields, and equals and hashCode also cover unknownFields. The instance is
 * immutable; copy makes changed instances, and redact uses it to strip unknown fields.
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
import com.squareup.wire.internal.sanitize

/**
 * With OMIT_IDENTITY, a field equal to its default is never written, so on decode a default value
 * and a missing field look the same; for example, limit = 0 encodes to no bytes and decodes back
 * to 0.
 */
class SearchRequest(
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
  val query: String = "",
  @field:WireField(
    tag = 3,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "sourceId",
    schemaIndex = 2,
  )
  val source_id: String = "",
  @field:WireField(
    tag = 4,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  val limit: Int = 0,
  @field:WireField(
    tag = 5,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  val offset: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SearchRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * This always throws, so callers must use copy to derive a changed message.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SearchRequest) return false
    // Unknown bytes take part in equality, so two messages with the same five fields but different
    // retained unknown fields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (request_id != other.request_id) return false
    if (query != other.query) return false
    if (source_id != other.source_id) return false
    if (limit != other.limit) return false
    if (offset != other.offset) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, with 0 meaning "not yet computed"; a
    // message whose real hash is 0 is recomputed on every call. The cache stays valid because all
    // fields are read-only vals.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + request_id.hashCode()
      result = result * 37 + query.hashCode()
      result = result * 37 + source_id.hashCode()
      result = result * 37 + limit.hashCode()
      result = result * 37 + offset.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += "request_id=$request_id"
    // String fields go through sanitize before they are joined, while numbers print as they are;
    // unknownFields is not printed at all.
    result += "query=${sanitize(query)}"
    result += "source_id=${sanitize(source_id)}"
    result += "limit=$limit"
    result += "offset=$offset"
    return result.joinToString(prefix = "SearchRequest{", separator = ", ", postfix = "}")
  }

  fun copy(
    request_id: Long = this.request_id,
    query: String = this.query,
    source_id: String = this.source_id,
    limit: Int = this.limit,
    offset: Int = this.offset,
    unknownFields: ByteString = this.unknownFields,
  ): SearchRequest = SearchRequest(request_id, query, source_id, limit, offset, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SearchRequest> = object : ProtoAdapter<SearchRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      SearchRequest::class, 
      "type.googleapis.com/moemusic.SearchRequest", 
      Syntax.PROTO_3, 
      null, 
      "moemusic.proto"
    ) {
      // Each size check must match the conditions in both encode methods. For example, with only
      // request_id = 1 set, the size is 1 tag byte plus 1 varint byte, so 2 bytes plus the unknown
      // field bytes.
      override fun encodedSize(value: SearchRequest): Int {
        var size = value.unknownFields.size
        if (value.request_id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.request_id)
        if (value.query != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.query)
        if (value.source_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.source_id)
        if (value.limit != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.limit)
        if (value.offset != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(5, value.offset)
        return size
      }

      override fun encode(writer: ProtoWriter, value: SearchRequest) {
        if (value.request_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.request_id)
        if (value.query != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.query)
        if (value.source_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.source_id)
        if (value.limit != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.limit)
        if (value.offset != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.offset)
        // Unknown fields are appended after the known ones, so data from fields this class does
        // not model survives a decode and re-encode.
        writer.writeBytes(value.unknownFields)
      }

      // Reverse writer emits fields last-to-first
      override fun encode(writer: ReverseProtoWriter, value: SearchRequest) {
        // The reverse writer prepends what it writes, so writing unknownFields first and then tags
        // 5 down to 1 yields the same byte order as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.offset != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.offset)
        if (value.limit != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.limit)
        if (value.source_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.source_id)
        if (value.query != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.query)
        if (value.request_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.request_id)
      }

      override fun decode(reader: ProtoReader): SearchRequest {
        var request_id: Long = 0L
        var query: String = ""
        var source_id: String = ""
        var limit: Int = 0
        var offset: Int = 0
        // forEachTag visits each tag in turn and returns the bytes collected by readUnknownField.
        // If a tag appears more than once, the later value overwrites the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> request_id = ProtoAdapter.INT64.decode(reader)
            2 -> query = ProtoAdapter.STRING.decode(reader)
            3 -> source_id = ProtoAdapter.STRING.decode(reader)
            4 -> limit = ProtoAdapter.INT32.decode(reader)
            5 -> offset = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SearchRequest(
          request_id = request_id,
          query = query,
          source_id = source_id,
          limit = limit,
          offset = offset,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is cleared; none of the five fields is marked for redaction, so their
      // values are kept.
      override fun redact(value: SearchRequest): SearchRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
