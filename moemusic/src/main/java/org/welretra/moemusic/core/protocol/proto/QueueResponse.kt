/*
 * Holds one immutable proto3 reply to a queue request: a request id, a page of TrackInfoProto
 * entries, a failure text, an offset, a total and a has_more flag. The companion ADAPTER turns it
 * into protobuf bytes and back. decode collects the fields into locals and then calls the
 * constructor. Scalar fields left at their default are never written to the wire. Tags this code
 * does not know are kept as raw unknownFields bytes and written again on encode, so they survive a
 * decode/encode round trip.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize

class QueueResponse(
    @field:WireField(
        tag = 1,
        adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "requestId",
        schemaIndex = 0,
    )
    val request_id: Long = 0L,
    tracks: List<TrackInfoProto> = emptyList(),
    @field:WireField(
        tag = 3,
        adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    val failure: String = "",
    @field:WireField(
        tag = 4,
        adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3,
    )
    val offset: Int = 0,
    @field:WireField(
        tag = 5,
        adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 4,
    )
    val total: Int = 0,
    @field:WireField(
        tag = 6,
        adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "hasMore",
        schemaIndex = 5,
    )
    val has_more: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<QueueResponse, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 2,
        adapter = "org.welretra.moemusic.core.protocol.proto.TrackInfoProto#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 1,
    )
    /**
     * The constructor takes a plain list parameter, and this property stores the result of
     * immutableCopyOf. That lets decode hand over its own MutableList while the message still
     * exposes a read-only list.
     */
    val tracks: List<TrackInfoProto> = immutableCopyOf("tracks", tracks)

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * This always throws, and the HIDDEN level keeps it out of Kotlin callers. To change a value,
     * use copy instead.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * unknownFields take part in equality. Two messages with the same six fields but different
     * unknown bytes are therefore not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is QueueResponse) return false
        if (unknownFields != other.unknownFields) return false
        if (request_id != other.request_id) return false
        if (tracks != other.tracks) return false
        if (failure != other.failure) return false
        if (offset != other.offset) return false
        if (total != other.total) return false
        if (has_more != other.has_more) return false
        return true
    }

    /**
     * The hash is cached in the inherited hashCode field, and 0 means it has not been computed
     * yet. A message whose real hash is 0 is therefore recomputed on every call. Each field is
     * folded in with a multiplier of 37, starting from the hash of unknownFields.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + request_id.hashCode()
            result = result * 37 + tracks.hashCode()
            result = result * 37 + failure.hashCode()
            result = result * 37 + offset.hashCode()
            result = result * 37 + total.hashCode()
            result = result * 37 + has_more.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * tracks is left out when it is empty, while every scalar is printed even at its default. For
     * example, a message with only request_id=5 prints as QueueResponse{request_id=5, failure=...,
     * offset=0, total=0, has_more=false}. failure passes through sanitize before it is printed.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """request_id=$request_id"""
        if (tracks.isNotEmpty()) result += """tracks=$tracks"""
        result += """failure=${sanitize(failure)}"""
        result += """offset=$offset"""
        result += """total=$total"""
        result += """has_more=$has_more"""
        return result.joinToString(
            separator = ", ",
            prefix = "QueueResponse{",
            postfix = "}",
        )
    }

    /**
     * Every argument defaults to the current value, so unknownFields are carried into the new
     * message unless replaced.
     */
    fun copy(
        request_id: Long = this.request_id,
        tracks: List<TrackInfoProto> = this.tracks,
        failure: String = this.failure,
        offset: Int = this.offset,
        total: Int = this.total,
        has_more: Boolean = this.has_more,
        unknownFields: ByteString = this.unknownFields,
    ): QueueResponse = QueueResponse(request_id, tracks, failure, offset, total, has_more, unknownFields)

    companion object {
        // Messages use the length-delimited wire encoding and are identified by the type URL
        // "moemusic.QueueResponse" in the file moemusic.proto.
        @JvmField
        val ADAPTER: ProtoAdapter<QueueResponse> = object : ProtoAdapter<QueueResponse>(
            FieldEncoding.LENGTH_DELIMITED,
            QueueResponse::class,
            "type.googleapis.com/moemusic.QueueResponse",
            Syntax.PROTO_3,
            null,
            "moemusic.proto",
        ) {
            // This must agree byte for byte with encode, because the writer relies on it. For
            // example, request_id=1 with every other field at its default and no unknown fields
            // gives 2: one key byte for tag 1 plus one varint byte for the value.
            override fun encodedSize(value: QueueResponse): Int {
                var size = value.unknownFields.size
                if (value.request_id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.request_id)
                // Each track is written under tag 2 as its own length-delimited record, not
                // packed.
                size += TrackInfoProto.ADAPTER.asRepeated().encodedSizeWithTag(2, value.tracks)
                if (value.failure != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.failure)
                if (value.offset != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.offset)
                if (value.total != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(5, value.total)
                if (value.has_more) size += ProtoAdapter.BOOL.encodedSizeWithTag(6, value.has_more)
                return size
            }

            // The forward writer emits the fields in tag order 1 to 6 and appends the unknown
            // bytes last.
            override fun encode(writer: ProtoWriter, value: QueueResponse) {
                if (value.request_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.request_id)
                TrackInfoProto.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.tracks)
                if (value.failure != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.failure)
                if (value.offset != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.offset)
                if (value.total != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.total)
                if (value.has_more) ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.has_more)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer builds the output from the end backwards. Writing unknownFields
            // first and then tags 6 down to 1 yields the same byte order as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: QueueResponse) {
                writer.writeBytes(value.unknownFields)
                if (value.has_more) ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.has_more)
                if (value.total != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.total)
                if (value.offset != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.offset)
                if (value.failure != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.failure)
                TrackInfoProto.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.tracks)
                if (value.request_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.request_id)
            }

            // The locals start at proto3 defaults, so any field missing from the input keeps its
            // default. If a scalar tag appears twice, the later value overwrites the earlier one.
            // Repeated tag 2 entries are appended in the order read.
            override fun decode(reader: ProtoReader): QueueResponse {
                var request_id: Long = 0L
                val tracks = mutableListOf<TrackInfoProto>()
                var failure: String = ""
                var offset: Int = 0
                var total: Int = 0
                var has_more: Boolean = false
                val token = reader.beginMessage()
                var i = -1
                // nextTag returns -1 at the end of the current message. Any other tag is skipped
                // through readUnknownField, and the reader keeps those bytes.
                while (reader.nextTag().also { i = it } != -1) when (i) {
                    1 -> request_id = ProtoAdapter.INT64.decode(reader)
                    2 -> tracks.add(TrackInfoProto.ADAPTER.decode(reader))
                    3 -> failure = ProtoAdapter.STRING.decode(reader)
                    4 -> offset = ProtoAdapter.INT32.decode(reader)
                    5 -> total = ProtoAdapter.INT32.decode(reader)
                    6 -> has_more = ProtoAdapter.BOOL.decode(reader)
                    else -> reader.readUnknownField(i)
                }
                // The token from beginMessage must be passed back here after the loop. This closes
                // the message and returns the unknown bytes gathered by readUnknownField.
                val unknownFields = reader.endMessageAndGetUnknownFields(token)
                return QueueResponse(request_id, tracks, failure, offset, total, has_more, unknownFields)
            }

            // Each track is redacted through its own adapter and the unknown bytes are dropped.
            // The scalar fields, including failure, are copied unchanged.
            override fun redact(value: QueueResponse): QueueResponse = value.copy(
                tracks = value.tracks.redactElements(TrackInfoProto.ADAPTER),
                unknownFields = ByteString.EMPTY,
            )
        }

        // The serialization version is fixed at 0 for this message class.
        private const val serialVersionUID: Long = 0L
    }
}
