/*
 * Holds a proto3 request to clear a queue, made of a request id, a clear scope and a target user
 * id, and lets Wire's binary format read and write it. The companion ADAPTER does the work:
 * encodedSize and the two encode methods write tags 1 to 3, and decode reads them back. Any field
 * equal to its default (0, QUEUE_CLEAR_SCOPE_UNSPECIFIED or an empty string) is left off the wire.
 * Tags the decoder does not know are kept in unknownFields and written out again on encode.
 * equals, hashCode and copy all take unknownFields into account.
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
 * Instances are immutable, and a field left out on construction takes the same default that the
 * adapter skips when encoding.
 */
class QueueClearRequest(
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
        adapter = "org.welretra.moemusic.core.protocol.proto.QueueClearScopeProto#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val scope: QueueClearScopeProto = QueueClearScopeProto.QUEUE_CLEAR_SCOPE_UNSPECIFIED,
    @field:WireField(
        tag = 3,
        adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "targetUserId",
        schemaIndex = 2,
    )
    val target_user_id: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<QueueClearRequest, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Calling this always throws AssertionError, and Kotlin callers cannot see it, so use copy to
     * change fields.
     */
    public override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is QueueClearRequest) return false
        // Two requests whose known fields match but whose kept unknown bytes differ are not equal.
        if (unknownFields != other.unknownFields) return false
        if (request_id != other.request_id) return false
        if (scope != other.scope) return false
        if (target_user_id != other.target_user_id) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
        // hash that really is 0 gets recomputed on every call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + request_id.hashCode()
            result = result * 37 + scope.hashCode()
            result = result * 37 + target_user_id.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """request_id=$request_id"""
        result += """scope=$scope"""
        // The target user id goes through sanitize before it is put in the string, while the id
        // and scope are printed as they are.
        result += """target_user_id=${sanitize(target_user_id)}"""
        return result.joinToString(prefix = "QueueClearRequest{", separator = ", ", postfix = "}")
    }

    /**
     * copy builds a new instance and leaves this one unchanged, and it carries over unknownFields
     * unless a value is passed for it.
     */
    public fun copy(
        request_id: Long = this.request_id,
        scope: QueueClearScopeProto = this.scope,
        target_user_id: String = this.target_user_id,
        unknownFields: ByteString = this.unknownFields,
    ): QueueClearRequest = QueueClearRequest(request_id, scope, target_user_id, unknownFields)

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<QueueClearRequest> = object : ProtoAdapter<QueueClearRequest>(
            FieldEncoding.LENGTH_DELIMITED, 
            QueueClearRequest::class, 
            "type.googleapis.com/moemusic.QueueClearRequest", 
            Syntax.PROTO_3, 
            null, 
            "moemusic.proto"
        ) {
            override fun encodedSize(value: QueueClearRequest): Int {
                var size = value.unknownFields.size
                // Each check here must match the one in encode, or the size will not match the
                // bytes written. For example, request_id = 5 adds 2 bytes: one key byte for tag 1
                // and one varint byte for 5.
                if (value.request_id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.request_id)
                if (value.scope != QueueClearScopeProto.QUEUE_CLEAR_SCOPE_UNSPECIFIED) size += QueueClearScopeProto.ADAPTER.encodedSizeWithTag(2, value.scope)
                if (value.target_user_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.target_user_id)
                return size
            }

            override fun encode(writer: ProtoWriter, value: QueueClearRequest) {
                if (value.request_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.request_id)
                if (value.scope != QueueClearScopeProto.QUEUE_CLEAR_SCOPE_UNSPECIFIED) QueueClearScopeProto.ADAPTER.encodeWithTag(writer, 2, value.scope)
                if (value.target_user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.target_user_id)
                // Unknown bytes are added after the known fields, so fields this type cannot read
                // still survive a decode and encode round trip.
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: QueueClearRequest) {
                // ReverseProtoWriter builds the output from the end backwards, so it takes fields
                // in reverse order (unknown bytes, then 3, 2, 1) to give the same layout as the
                // forward encode.
                writer.writeBytes(value.unknownFields)
                if (value.target_user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.target_user_id)
                if (value.scope != QueueClearScopeProto.QUEUE_CLEAR_SCOPE_UNSPECIFIED) QueueClearScopeProto.ADAPTER.encodeWithTag(writer, 2, value.scope)
                if (value.request_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.request_id)
            }

            override fun decode(reader: ProtoReader): QueueClearRequest {
                var request_id: Long = 0L
                var scope: QueueClearScopeProto = QueueClearScopeProto.QUEUE_CLEAR_SCOPE_UNSPECIFIED
                var target_user_id: String = ""
                // forEachTag calls the block once per field read and returns the bytes that
                // readUnknownField or addUnknownField collected. If a tag repeats, the last value
                // wins.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> request_id = ProtoAdapter.INT64.decode(reader)
                        // If the enum number is not known, scope keeps its earlier value, which
                        // starts as UNSPECIFIED. The raw number is saved as a varint unknown field
                        // so that encoding writes it again.
                        2 -> try {
                            scope = QueueClearScopeProto.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            // Unknown enum values are kept as unknown fields
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        3 -> target_user_id = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return QueueClearRequest(
                    request_id = request_id,
                    scope = scope,
                    target_user_id = target_user_id,
                    unknownFields = unknownFields
                )
            }

            // Redaction only drops unknownFields, and request_id, scope and target_user_id are
            // copied unchanged.
            override fun redact(value: QueueClearRequest): QueueClearRequest = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        // A fixed version number for Java serialization of this class.
        private const val serialVersionUID: Long = 0L
    }
}
