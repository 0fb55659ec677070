/*
 * Holds one response to a content-filter action as an immutable proto3 message, and its ADAPTER
 * converts the message to and from protobuf wire bytes. Encoding skips each field that still holds
 * its default (0, empty string, false, or the TRACK target). encodedSize and both encode paths
 * therefore apply the same checks, so the byte counts agree. Decoding starts every field at that
 * same default, overwrites fields as their tags arrive, and keeps unrecognized tags in
 * unknownFields so they are written back out on re-encode. equals and hashCode cover the seven
 * fields plus unknownFields, while toString lists only the seven fields.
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
 * Each default matches the proto3 identity value, and OMIT_IDENTITY means a field equal to its
 * default is absent on the wire. So a response with request_id 0 cannot be told apart from one
 * that never set it, and the same holds for blocked_now false or an empty failure or success.
 */
class ContentFilterActionResponse(
    @field:WireField(
        tag = 1,
        adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#INT64",
        jsonName = "requestId",
        label = WireField.Label.OMIT_IDENTITY,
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
        schemaIndex = 2,
    )
    val success: String = "",
    @field:WireField(
        tag = 4,
        adapter = "org.welretra.moemusic.core.protocol.proto.ContentFilterTargetProto#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3,
    )
    val target: ContentFilterTargetProto = ContentFilterTargetProto.CONTENT_FILTER_TARGET_TRACK,
    @field:WireField(
        tag = 5,
        adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#STRING",
        jsonName = "sourceId",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 4,
    )
    val source_id: String = "",
    @field:WireField(
        tag = 6,
        adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#STRING",
        jsonName = "valueId",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 5,
    )
    val value_id: String = "",
    @field:WireField(
        tag = 7,
        adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#BOOL",
        jsonName = "blockedNow",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 6,
    )
    val blocked_now: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ContentFilterActionResponse, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    // Always throws. Instances are changed through copy instead, and the HIDDEN deprecation keeps
    // Kotlin callers from reaching this method at all.
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    // unknownFields is checked before the declared fields. Two messages whose seven fields are
    // identical still compare unequal if they kept different unrecognized bytes from decoding.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ContentFilterActionResponse) return false
        if (unknownFields != other.unknownFields) return false
        if (request_id != other.request_id) return false
        if (failure != other.failure) return false
        if (success != other.success) return false
        if (target != other.target) return false
        if (source_id != other.source_id) return false
        if (value_id != other.value_id) return false
        if (blocked_now != other.blocked_now) return false
        return true
    }

    // Caches the result in the hashCode property shared with the Message base and uses 0 to mean
    // not yet computed, so a combined value of exactly 0 is recomputed on every call. Fields fold
    // in with multiplier 37: an unknownFields hash h followed by request_id r gives h*37 +
    // r.hashCode() before success and the rest are added.
    override fun hashCode(): Int {
        var result = hashCode
        if (result != 0) return result
        result = unknownFields.hashCode()
        result = result * 37 + request_id.hashCode()
        result = result * 37 + failure.hashCode()
        result = result * 37 + success.hashCode()
        result = result * 37 + target.hashCode()
        result = result * 37 + source_id.hashCode()
        result = result * 37 + value_id.hashCode()
        result = result * 37 + blocked_now.hashCode()
        hashCode = result
        return result
    }

    // Each string field passes through sanitize before it is embedded. unknownFields is left out,
    // so two unequal messages can print the same text.
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """request_id=$request_id"""
        result += """failure=${sanitize(failure)}"""
        result += """success=${sanitize(success)}"""
        result += """target=$target"""
        result += """source_id=${sanitize(source_id)}"""
        result += """value_id=${sanitize(value_id)}"""
        result += """blocked_now=$blocked_now"""
        return result.joinToString(prefix = "ContentFilterActionResponse{", separator = ", ", postfix = "}")
    }

    // Omitted arguments keep their current values, including unknownFields. A copy therefore
    // re-encodes any unknown tags the original carried unless the caller passes ByteString.EMPTY.
    fun copy(
        request_id: Long = this.request_id,
        failure: String = this.failure,
        success: String = this.success,
        target: ContentFilterTargetProto = this.target,
        source_id: String = this.source_id,
        value_id: String = this.value_id,
        blocked_now: Boolean = this.blocked_now,
        unknownFields: ByteString = this.unknownFields,
    ): ContentFilterActionResponse = ContentFilterActionResponse(request_id, failure, success, target, source_id,
            value_id, blocked_now, unknownFields)

    companion object {
        // LENGTH_DELIMITED describes how this message is framed when nested inside another
        // message. The type URL and proto3 syntax identify it to other Wire APIs.
        @JvmField
        val ADAPTER: ProtoAdapter<ContentFilterActionResponse> = object :
            ProtoAdapter<ContentFilterActionResponse>(
            FieldEncoding.LENGTH_DELIMITED,
            ContentFilterActionResponse::class,
            "type.googleapis.com/moemusic.ContentFilterActionResponse",
            Syntax.PROTO_3,
            null,
            "moemusic.proto"
        ) {
            // Must count exactly the bytes that encode writes. For example, a response with only
            // request_id = 5 set sizes to unknownFields.size + 2, which is one key byte for tag 1
            // plus one varint byte for 5.
            override fun encodedSize(value: ContentFilterActionResponse): Int {
                var size = value.unknownFields.size
                if (value.request_id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.request_id)
                if (value.failure != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.failure)
                if (value.success != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.success)
                // TRACK is skipped because it is the enum's zero value, so a target of TRACK adds
                // nothing to the size.
                if (value.target != ContentFilterTargetProto.CONTENT_FILTER_TARGET_TRACK) size +=
                        ContentFilterTargetProto.ADAPTER.encodedSizeWithTag(4, value.target)
                if (value.source_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.source_id)
                if (value.value_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.value_id)
                if (value.blocked_now != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(7, value.blocked_now)
                return size
            }

            // Writes the fields in ascending tag order and appends the retained unknown bytes
            // last.
            override fun encode(writer: ProtoWriter, value: ContentFilterActionResponse) {
                if (value.request_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.request_id)
                if (value.failure != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.failure)
                if (value.success != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.success)
                if (value.target != ContentFilterTargetProto.CONTENT_FILTER_TARGET_TRACK) ContentFilterTargetProto.ADAPTER.encodeWithTag(writer, 4, value.target)
                if (value.source_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.source_id)
                if (value.value_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.value_id)
                if (value.blocked_now != false) ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.blocked_now)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter builds its output from back to front. Fields are therefore
            // emitted in descending tag order, with unknown bytes first, so the final stream has
            // the same layout as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: ContentFilterActionResponse) {
                writer.writeBytes(value.unknownFields)
                if (value.blocked_now != false) ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.blocked_now)
                if (value.value_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.value_id)
                if (value.source_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.source_id)
                if (value.target != ContentFilterTargetProto.CONTENT_FILTER_TARGET_TRACK) ContentFilterTargetProto.ADAPTER.encodeWithTag(writer, 4, value.target)
                if (value.success != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.success)
                if (value.failure != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.failure)
                if (value.request_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.request_id)
            }

            // Every local starts at the same default that encode omits, so a field missing from
            // the input decodes to exactly the value that would have been skipped.
            override fun decode(reader: ProtoReader): ContentFilterActionResponse {
                var request_id: Long = 0L
                var failure: String = ""
                var success: String = ""
                var target: ContentFilterTargetProto = ContentFilterTargetProto.CONTENT_FILTER_TARGET_TRACK
                var source_id: String = ""
                var value_id: String = ""
                var blocked_now: Boolean = false
                // If a tag repeats, the last value read wins. Tags outside 1 to 7 are read by
                // readUnknownField and gathered into the ByteString that forEachTag returns.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> request_id = ProtoAdapter.INT64.decode(reader)
                        2 -> failure = ProtoAdapter.STRING.decode(reader)
                        3 -> success = ProtoAdapter.STRING.decode(reader)
                        // A number with no matching ContentFilterTargetProto constant leaves
                        // target at TRACK. The raw number is stored as an unknown varint under tag
                        // 4, so a value such as 9 survives a decode and re-encode instead of being
                        // lost.
                        4 -> try {
                            target = ContentFilterTargetProto.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        5 -> source_id = ProtoAdapter.STRING.decode(reader)
                        6 -> value_id = ProtoAdapter.STRING.decode(reader)
                        7 -> blocked_now = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ContentFilterActionResponse(
                    request_id = request_id,
                    failure = failure,
                    success = success,
                    target = target,
                    source_id = source_id,
                    value_id = value_id,
                    blocked_now = blocked_now,
                    unknownFields = unknownFields
                )
            }

            // Only unknownFields is cleared. No declared field is marked as redacted, so all seven
            // values pass through unchanged.
            override fun redact(value: ContentFilterActionResponse): ContentFilterActionResponse = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
