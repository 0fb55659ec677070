/*
 * Holds the result of a search as an immutable proto3 message: the request id, a repeated list of
 * selection entries, the source id, the query, the paging offset and total, a failure text and a
 * has-more flag. The companion ADAPTER turns it into bytes and back through Wire's encodedSize,
 * encode, decode and redact. Fields that hold zero, an empty string or false are left out of the
 * output, and decoding restores those same defaults, so an absent field and a default value read
 * back the same. Tags the decoder does not know are kept in unknownFields and written out again on
 * encode.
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
import com.squareup.wire.WireField.Label.OMIT_IDENTITY
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import com.squareup.wire.`internal`.sanitize

/**
 * Each constructor property maps to one proto tag. OMIT_IDENTITY marks scalars that are not
 * written while they equal their default.
 */
public class SearchResponse(
  @field:WireField(
    tag = 1,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#INT64",
    label = OMIT_IDENTITY,
    jsonName = "requestId",
    schemaIndex = 0,
  )
  public val request_id: Long = 0L,
  entries: List<SelectionEntryProto> = emptyList(),
  @field:WireField(
    tag = 3,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#STRING",
    label = OMIT_IDENTITY,
    jsonName = "sourceId",
    schemaIndex = 2,
  )
  public val source_id: String = "",
  @field:WireField(
    tag = 4,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#STRING",
    label = OMIT_IDENTITY,
    schemaIndex = 3,
  )
  public val query: String = "",
  @field:WireField(
    tag = 5,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#INT32",
    label = OMIT_IDENTITY,
    schemaIndex = 4,
  )
  public val offset: Int = 0,
  @field:WireField(
    tag = 6,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#INT32",
    label = OMIT_IDENTITY,
    schemaIndex = 5,
  )
  public val total: Int = 0,
  @field:WireField(
    tag = 7,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#STRING",
    label = OMIT_IDENTITY,
    schemaIndex = 6,
  )
  public val failure: String = "",
  @field:WireField(
    tag = 8,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#BOOL",
    label = OMIT_IDENTITY,
    jsonName = "hasMore",
    schemaIndex = 7,
  )
  public val `has_more`: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SearchResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 2,
    adapter =
        "org.welretra.moemusic.core.protocol.proto.SelectionEntryProto#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 1,
  )
  // The list passed to the constructor is stored as Wire's immutable copy, so later changes to the
  // caller's list do not reach this message. Tag 2 is repeated, so an empty list means no entries
  // were sent.
  public val entries: List<SelectionEntryProto> = immutableCopyOf("entries", entries)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  // Hidden from Kotlin and always throws. Use copy to derive a changed message.
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // unknownFields is compared as well, so two messages with equal known fields but different
  // retained unknown bytes are not equal.
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SearchResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (request_id != other.request_id) return false
    if (entries != other.entries) return false
    if (source_id != other.source_id) return false
    if (query != other.query) return false
    if (offset != other.offset) return false
    if (total != other.total) return false
    if (failure != other.failure) return false
    if (`has_more` != other.`has_more`) return false
    return true
  }

  public override fun hashCode(): Int {
    // hashCode is a cached field where 0 means not computed yet, so a hash that really comes out
    // as 0 is computed again on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies by 37 and adds the next field's hash. For example, a running result
      // of 2 and request_id 3 gives 2*37+3 = 77.
      result = result * 37 + request_id.hashCode()
      result = result * 37 + entries.hashCode()
      result = result * 37 + source_id.hashCode()
      result = result * 37 + query.hashCode()
      result = result * 37 + offset.hashCode()
      result = result * 37 + total.hashCode()
      result = result * 37 + failure.hashCode()
      result = result * 37 + `has_more`.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """request_id=$request_id"""
    // Empty entries are left out of the text, while every scalar is always shown. Strings go
    // through sanitize before they are added.
    if (entries.isNotEmpty()) result += """entries=$entries"""
    result += """source_id=${sanitize(source_id)}"""
    result += """query=${sanitize(query)}"""
    result += """offset=$offset"""
    result += """total=$total"""
    result += """failure=${sanitize(failure)}"""
    result += """has_more=${`has_more`}"""
    return result.joinToString(prefix = "SearchResponse{", separator = ", ", postfix = "}")
  }

  // Any argument not given keeps this message's value. A new entries list still goes through the
  // constructor's immutable copy.
  public fun copy(
    request_id: Long = this.request_id,
    entries: List<SelectionEntryProto> = this.entries,
    source_id: String = this.source_id,
    query: String = this.query,
    offset: Int = this.offset,
    total: Int = this.total,
    failure: String = this.failure,
    `has_more`: Boolean = this.`has_more`,
    unknownFields: ByteString = this.unknownFields,
  ): SearchResponse = SearchResponse(request_id, entries, source_id, query, offset, total, failure,
      `has_more`, unknownFields)

  public companion object {
    // Exposed as a static field so Java callers can reach the adapter directly.
    @JvmField
    public val ADAPTER: ProtoAdapter<SearchResponse> = object :
        ProtoAdapter<SearchResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      SearchResponse::class, 
      "type.googleapis.com/moemusic.SearchResponse", 
      Syntax.PROTO_3, 
      null, 
      "moemusic.proto"
    ) {
      // Must give exactly the byte count that encode writes, with the same default-skipping
      // checks. For example, request_id 1 adds 2 bytes: one key byte for tag 1 and one varint
      // byte.
      public override fun encodedSize(`value`: SearchResponse): Int {
        var size = value.unknownFields.size
        if (value.request_id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1,
            value.request_id)
        // The repeated entries are counted without a guard, and an empty list adds nothing.
        size += SelectionEntryProto.ADAPTER.asRepeated().encodedSizeWithTag(2, value.entries)
        if (value.source_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3,
            value.source_id)
        if (value.query != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.query)
        if (value.offset != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(5, value.offset)
        if (value.total != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(6, value.total)
        if (value.failure != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.failure)
        if (value.`has_more` != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(8,
            value.`has_more`)
        return size
      }

      // The forward writer emits known fields in ascending tag order and then appends the retained
      // unknown bytes.
      public override fun encode(writer: ProtoWriter, `value`: SearchResponse): Unit {
        if (value.request_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.request_id)
        SelectionEntryProto.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.entries)
        if (value.source_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.source_id)
        if (value.query != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.query)
        if (value.offset != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.offset)
        if (value.total != 0) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.total)
        if (value.failure != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.failure)
        if (value.`has_more` != false) ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.`has_more`)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds the output from the end backward, so the calls run in the
      // opposite order, unknown bytes first and tag 1 last, to give the same layout as the forward
      // encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: SearchResponse): Unit {
        writer.writeBytes(value.unknownFields)
        if (value.`has_more` != false) ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.`has_more`)
        if (value.failure != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.failure)
        if (value.total != 0) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.total)
        if (value.offset != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.offset)
        if (value.query != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.query)
        if (value.source_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.source_id)
        SelectionEntryProto.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.entries)
        if (value.request_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.request_id)
      }

      // Locals start at the proto3 defaults, so any tag missing from the input leaves its field at
      // zero, an empty string or false.
      public override fun decode(reader: ProtoReader): SearchResponse {
        var request_id: Long = 0L
        // Every tag 2 record appends one entry in the order read. For a scalar tag seen twice, the
        // later value overwrites the earlier one.
        val entries = mutableListOf<SelectionEntryProto>()
        var source_id: String = ""
        var query: String = ""
        var offset: Int = 0
        var total: Int = 0
        var failure: String = ""
        var `has_more`: Boolean = false
        // forEachTag loops over every field in the message and returns the bytes that
        // readUnknownField collected for tags not matched below.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> request_id = ProtoAdapter.INT64.decode(reader)
            2 -> entries.add(SelectionEntryProto.ADAPTER.decode(reader))
            3 -> source_id = ProtoAdapter.STRING.decode(reader)
            4 -> query = ProtoAdapter.STRING.decode(reader)
            5 -> offset = ProtoAdapter.INT32.decode(reader)
            6 -> total = ProtoAdapter.INT32.decode(reader)
            7 -> failure = ProtoAdapter.STRING.decode(reader)
            8 -> `has_more` = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // The mutable entries list is handed to the constructor, which stores it as an immutable
        // copy.
        return SearchResponse(
          request_id = request_id,
          entries = entries,
          source_id = source_id,
          query = query,
          offset = offset,
          total = total,
          failure = failure,
          `has_more` = `has_more`,
          unknownFields = unknownFields
        )
      }

      // Each entry is redacted by its own adapter and the unknown bytes are dropped. Scalar fields
      // are copied unchanged.
      public override fun redact(`value`: SearchResponse): SearchResponse = value.copy(
        entries = value.entries.redactElements(SelectionEntryProto.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed version id for Java serialization of the message.
    private const val serialVersionUID: Long = 0L
  }
}
