/*
 * Defines an immutable proto3 message that carries a 64-bit id and a 32-bit limit, along with the
 * ProtoAdapter that sizes, writes, reads and redacts it. encodedSize and both encoders must
 * produce matching output, because the size is used as a length prefix. Decoding gathers the
 * values field by field and then calls the constructor, and copy is the only way to derive a
 * changed instance.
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

/**
 * Under OMIT_IDENTITY a zero id or a zero queue_limit is not written and reads back as 0. A limit
 * of 0 and an absent limit therefore look the same to a receiver. unknownFields keeps the bytes of
 * tags this class does not know.
 */
class UiBootstrapRequest(
    @field:WireField(
        tag = 1,
        adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#INT64",
        schemaIndex = 0,
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "requestId",
    )
    val request_id: Long = 0L,
    @field:WireField(
        tag = 2,
        adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#INT32",
        schemaIndex = 1,
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "queueLimit",
    )
    val queue_limit: Int = 0,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<UiBootstrapRequest, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Equality also compares the preserved unknown bytes, not only the two known values.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is UiBootstrapRequest) return false
        if (unknownFields != other.unknownFields) return false
        if (request_id != other.request_id) return false
        if (queue_limit != other.queue_limit) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the inherited field, and 0 means not yet computed. A true hash of
        // 0 is simply recomputed on each call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + request_id.hashCode()
            result = result * 37 + queue_limit.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += "request_id=$request_id"
        result += "queue_limit=$queue_limit"
        return result.joinToString(prefix = "UiBootstrapRequest{", separator = ", ", postfix = "}")
    }

    fun copy(
        request_id: Long = this.request_id,
        queue_limit: Int = this.queue_limit,
        unknownFields: ByteString = this.unknownFields,
    ): UiBootstrapRequest = UiBootstrapRequest(request_id, queue_limit, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<UiBootstrapRequest> = object : ProtoAdapter<UiBootstrapRequest>(
            FieldEncoding.LENGTH_DELIMITED, 
            UiBootstrapRequest::class, 
            "type.googleapis.com/moemusic.UiBootstrapRequest", 
            Syntax.PROTO_3, 
            null, 
            "moemusic.proto"
        ) {
            // For example, request_id = 300 takes 3 bytes (a key and a two-byte varint). A
            // queue_limit of -1 takes 11 bytes, because a negative INT32 is sign-extended to a
            // 10-byte varint. Nonzero values are always counted, whatever their sign.
            override fun encodedSize(value: UiBootstrapRequest): Int {
                var size = value.unknownFields.size
                if (value.request_id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.request_id)
                if (value.queue_limit != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.queue_limit)
                return size
            }

            override fun encode(writer: ProtoWriter, value: UiBootstrapRequest) {
                if (value.request_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.request_id)
                if (value.queue_limit != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.queue_limit)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer prepends, so unknownFields goes first and the tags follow in
            // descending order. The final bytes come out identical to the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: UiBootstrapRequest) {
                writer.writeBytes(value.unknownFields)
                if (value.queue_limit != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.queue_limit)
                if (value.request_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.request_id)
            }

            override fun decode(reader: ProtoReader): UiBootstrapRequest {
                var request_id: Long = 0L
                var queue_limit: Int = 0
                // Each tag is read in turn, and a repeated tag keeps its last value. Unrecognized
                // tags are skipped into the ByteString that forEachTag returns.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> request_id = ProtoAdapter.INT64.decode(reader)
                        2 -> queue_limit = ProtoAdapter.INT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return UiBootstrapRequest(
                    request_id = request_id, 
                    queue_limit = queue_limit, 
                    unknownFields = unknownFields
                )
            }

            // Only unknownFields is dropped, while request_id and queue_limit are kept as they
            // are.
            override fun redact(value: UiBootstrapRequest): UiBootstrapRequest = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
