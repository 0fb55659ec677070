/*
 * Holds a proto3 message with an id, a display name and a searchable flag; the companion ADAPTER
 * turns it into protobuf wire bytes and back. Encoding skips any field that equals its default.
 * Decoding starts from those defaults and keeps unrecognized tags in unknownFields, so they are
 * written back when the message is re-encoded. equals, hashCode and toString all cover the three
 * fields, and equals and hashCode also cover unknownFields.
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
import com.squareup.wire.internal.sanitize

/**
 * The defaults "", "" and false are the proto3 identity values. OMIT_IDENTITY leaves a field that
 * holds one off the wire, so after decoding, an unset field cannot be told apart from one set to
 * its default.
 */
class SearchSourceInfo(
    @field:WireField(
        tag = 1,
        adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val id: String = "",
    @field:WireField(
        tag = 2,
        adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "displayName",
        schemaIndex = 1,
    )
    val display_name: String = "",
    @field:WireField(
        tag = 3,
        adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    val searchable: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<SearchSourceInfo, Nothing>(ADAPTER, unknownFields) {
    /**
     * Hidden from Kotlin callers and throws AssertionError if reached; use copy to derive changed
     * instances.
     */
    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SearchSourceInfo) return false
        // Two messages with the same three fields but different preserved unknown bytes are
        // therefore unequal.
        if (unknownFields != other.unknownFields) return false
        if (id != other.id) return false
        if (display_name != other.display_name) return false
        if (searchable != other.searchable) return false
        return true
    }

    override fun hashCode(): Int {
        // The inherited hashCode field caches the result, with 0 meaning not yet computed, so a
        // hash that really is 0 is recomputed on every call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies the running value by 37 before adding the next field's hash, so
            // field order affects the result.
            result = result * 37 + id.hashCode()
            result = result * 37 + display_name.hashCode()
            result = result * 37 + searchable.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Both strings pass through sanitize before being placed in the braces-and-commas listing;
        // the Boolean is printed as is.
        result += """id=${sanitize(id)}"""
        result += """display_name=${sanitize(display_name)}"""
        result += """searchable=$searchable"""
        return result.joinToString(prefix = "SearchSourceInfo{", separator = ", ", postfix = "}")
    }

    fun copy(
        id: String = this.id,
        display_name: String = this.display_name,
        searchable: Boolean = this.searchable,
        unknownFields: ByteString = this.unknownFields,
    ): SearchSourceInfo = SearchSourceInfo(id, display_name, searchable, unknownFields)

    companion object {
        // Length-delimited encoding with a type URL, proto3 syntax, no identity instance and the
        // source file name.
        @JvmField
        val ADAPTER: ProtoAdapter<SearchSourceInfo> = object : ProtoAdapter<SearchSourceInfo>(
            FieldEncoding.LENGTH_DELIMITED,
            SearchSourceInfo::class,
            "type.googleapis.com/moemusic.SearchSourceInfo",
            Syntax.PROTO_3,
            null,
            "moemusic.proto"
        ) {
            // Must match the bytes encode writes. For example, id "ab" costs one tag byte, one
            // length byte and two data bytes, 4 in total, and searchable true costs 2 bytes.
            override fun encodedSize(value: SearchSourceInfo): Int {
                var size = value.unknownFields.size
                if (value.id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
                if (value.display_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.display_name)
                if (value.searchable != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.searchable)
                return size
            }

            override fun encode(writer: ProtoWriter, value: SearchSourceInfo) {
                if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
                if (value.display_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
                        value.display_name)
                if (value.searchable != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.searchable)
                // Unknown fields follow the known ones, so re-encoding keeps data this class does
                // not model.
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end, so the steps run in reverse to
            // produce the same byte order as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: SearchSourceInfo) {
                writer.writeBytes(value.unknownFields)
                if (value.searchable != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.searchable)
                if (value.display_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
                        value.display_name)
                if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
            }

            override fun decode(reader: ProtoReader): SearchSourceInfo {
                var id: String = ""
                var display_name: String = ""
                var searchable: Boolean = false
                // forEachTag reads until the message ends and returns the bytes gathered by
                // readUnknownField. If a tag repeats, its later value overwrites the earlier one.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> id = ProtoAdapter.STRING.decode(reader)
                        2 -> display_name = ProtoAdapter.STRING.decode(reader)
                        3 -> searchable = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return SearchSourceInfo(
                    id = id,
                    display_name = display_name,
                    searchable = searchable,
                    unknownFields = unknownFields
                )
            }

            // Only unknownFields is cleared; none of the three fields is marked for redaction, so
            // their values are kept.
            override fun redact(value: SearchSourceInfo): SearchSourceInfo = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
