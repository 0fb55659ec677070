/*
 * Defines an immutable proto3 message with a 64-bit id and four text fields, along with the
 * ProtoAdapter that sizes, writes, reads and redacts it. The forward encoder, the reverse encoder
 * and encodedSize must agree field for field, because the byte count from encodedSize is used
 * wherever the message needs a length prefix. Decoding rebuilds the message through the
 * constructor, and copy produces every changed instance, so a message is never altered after it is
 * built.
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

/**
 * Every field uses OMIT_IDENTITY, so a zero id or an empty string is never written and reads back
 * as its default. A receiver therefore cannot tell an empty failure or success from an absent one.
 * unknownFields holds the raw bytes of tags this class does not know, so they survive a decode and
 * re-encode.
 */
class TrackSubmitResponse(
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
        adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#STRING",
        schemaIndex = 1,
        label = WireField.Label.OMIT_IDENTITY,
    )
    val failure: String = "",
    @field:WireField(
        tag = 3,
        adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#STRING",
        schemaIndex = 2,
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "trackId",
    )
    val track_id: String = "",
    @field:WireField(
        tag = 4,
        adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#STRING",
        schemaIndex = 3,
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "trackTitle",
    )
    val track_title: String = "",
    @field:WireField(
        tag = 5,
        adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#STRING",
        schemaIndex = 4,
        label = WireField.Label.OMIT_IDENTITY,
    )
    val success: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<TrackSubmitResponse, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * This always throws, because the Kotlin form has no builder. The HIDDEN deprecation keeps
     * Kotlin callers from calling it, so copy is the way to change a value.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * The unknownFields bytes take part in equality, so two decodes with the same known values
     * still differ if only one of them carried extra tags.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is TrackSubmitResponse) return false
        if (unknownFields != other.unknownFields) return false
        if (request_id != other.request_id) return false
        if (failure != other.failure) return false
        if (track_id != other.track_id) return false
        if (track_title != other.track_title) return false
        if (success != other.success) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed. A
        // message whose real hash is 0 is therefore recomputed on every call. The cache stays
        // correct because every field is a val.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + request_id.hashCode()
            result = result * 37 + failure.hashCode()
            result = result * 37 + track_id.hashCode()
            result = result * 37 + track_title.hashCode()
            result = result * 37 + success.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += "request_id=$request_id"
        // sanitize is applied to each string before it goes into the text, while the numeric id is
        // printed as it is.
        result += "failure=${sanitize(failure)}"
        result += "track_id=${sanitize(track_id)}"
        result += "track_title=${sanitize(track_title)}"
        result += "success=${sanitize(success)}"
        return result.joinToString(prefix = "TrackSubmitResponse{", separator = ", ", postfix = "}")
    }

    /**
     * unknownFields is kept unless the caller overrides it, and redact relies on this to clear
     * only those bytes.
     */
    fun copy(
        request_id: Long = this.request_id,
        failure: String = this.failure,
        track_id: String = this.track_id,
        track_title: String = this.track_title,
        success: String = this.success,
        unknownFields: ByteString = this.unknownFields,
    ): TrackSubmitResponse = TrackSubmitResponse(request_id, failure, track_id, track_title, success, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<TrackSubmitResponse> = object : ProtoAdapter<TrackSubmitResponse>(
            FieldEncoding.LENGTH_DELIMITED, 
            TrackSubmitResponse::class, 
            "type.googleapis.com/moemusic.TrackSubmitResponse", 
            Syntax.PROTO_3, 
            null, 
            "moemusic.proto"
        ) {
            // This must equal the length of what encode writes. For example, request_id = 7 with
            // track_id = "ab" gives 2 bytes for tag 1 (key plus a one-byte varint) and 4 bytes for
            // tag 3 (key, length and two characters), which is 6 bytes plus unknownFields. A
            // negative request_id takes a 10-byte varint.
            override fun encodedSize(value: TrackSubmitResponse): Int {
                var size = value.unknownFields.size
                if (value.request_id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.request_id)
                if (value.failure != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.failure)
                if (value.track_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.track_id)
                if (value.track_title != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.track_title)
                if (value.success != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.success)
                return size
            }

            // Known fields are written in ascending tag order with defaults skipped, and the
            // preserved unknown bytes are appended last.
            override fun encode(writer: ProtoWriter, value: TrackSubmitResponse) {
                if (value.request_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.request_id)
                if (value.failure != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.failure)
                if (value.track_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.track_id)
                if (value.track_title != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.track_title)
                if (value.success != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.success)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer prepends each write, so this goes from the last part to the
            // first: unknownFields, then tags 5 down to 1. The finished bytes match the forward
            // encode.
            override fun encode(writer: ReverseProtoWriter, value: TrackSubmitResponse) {
                writer.writeBytes(value.unknownFields)
                if (value.success != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.success)
                if (value.track_title != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.track_title)
                if (value.track_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.track_id)
                if (value.failure != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.failure)
                if (value.request_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.request_id)
            }

            override fun decode(reader: ProtoReader): TrackSubmitResponse {
                var request_id: Long = 0L
                var failure: String = ""
                var track_id: String = ""
                var track_title: String = ""
                var success: String = ""
                // forEachTag visits every tag in the input and returns the bytes that
                // readUnknownField collected. A repeated tag overwrites the earlier value, and a
                // tag that never appears leaves its default.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> request_id = ProtoAdapter.INT64.decode(reader)
                        2 -> failure = ProtoAdapter.STRING.decode(reader)
                        3 -> track_id = ProtoAdapter.STRING.decode(reader)
                        4 -> track_title = ProtoAdapter.STRING.decode(reader)
                        5 -> success = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return TrackSubmitResponse(
                    request_id = request_id, 
                    failure = failure, 
                    track_id = track_id, 
                    track_title = track_title, 
                    success = success, 
                    unknownFields = unknownFields
                )
            }

            // Only the unknown bytes are cleared. No field is marked for redaction, so all five
            // values pass through unchanged.
            override fun redact(value: TrackSubmitResponse): TrackSubmitResponse = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
