/*
 * Holds an immutable proto3 message with a request id, an identifier string and a track add mode,
 * plus the Wire adapter that sizes, encodes, decodes and redacts it. Instances are made through
 * the constructor or copy. The companion ADAPTER is handed to the Message base, so encoding and
 * decoding a message go through it. A field left at its proto3 default (0, empty string,
 * TRACK_ADD_MODE_NORMAL) is skipped on write, and decode starts from those same defaults, so an
 * omitted field reads back unchanged. Tags the adapter does not know are kept in unknownFields and
 * written back out.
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
 * Every field is marked OMIT_IDENTITY, so a value equal to its default is not sent. On the wire, a
 * request_id of 0 therefore looks the same as one that was never set.
 */
class IdentifierSubmitRequest(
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
    val identifier: String = "",
    @field:WireField(
        tag = 3,
        adapter = "org.welretra.moemusic.core.protocol.proto.TrackAddModeProto#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    val mode: TrackAddModeProto = TrackAddModeProto.TRACK_ADD_MODE_NORMAL,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<IdentifierSubmitRequest, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * This always throws. Build a new instance or call copy instead.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is IdentifierSubmitRequest) return false
        // Two messages with equal fields but different preserved unknown bytes are not equal.
        if (unknownFields != other.unknownFields) return false
        if (request_id != other.request_id) return false
        if (identifier != other.identifier) return false
        if (mode != other.mode) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed. A
        // message whose real hash comes out as 0 is recomputed on every call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + request_id.hashCode()
            result = result * 37 + identifier.hashCode()
            result = result * 37 + mode.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """request_id=$request_id"""
        // The identifier goes through sanitize before it is put in the text form.
        result += """identifier=${sanitize(identifier)}"""
        result += """mode=$mode"""
        return result.joinToString(prefix = "IdentifierSubmitRequest{", separator = ", ", postfix = "}")
    }

    fun copy(
        request_id: Long = this.request_id,
        identifier: String = this.identifier,
        mode: TrackAddModeProto = this.mode,
        unknownFields: ByteString = this.unknownFields,
    ): IdentifierSubmitRequest = IdentifierSubmitRequest(request_id, identifier, mode, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<IdentifierSubmitRequest> = object :
            ProtoAdapter<IdentifierSubmitRequest>(
            FieldEncoding.LENGTH_DELIMITED, 
            IdentifierSubmitRequest::class, 
            "type.googleapis.com/moemusic.IdentifierSubmitRequest", 
            Syntax.PROTO_3, 
            null, 
            "moemusic.proto"
        ) {
            override fun encodedSize(value: IdentifierSubmitRequest): Int {
                var size = value.unknownFields.size
                // Each field that is present adds its tag size plus its payload size. For example,
                // request_id 5 adds one key byte and one varint byte, 2 bytes in all, while
                // request_id 0 adds nothing.
                if (value.request_id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.request_id)
                if (value.identifier != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.identifier)
                if (value.mode != TrackAddModeProto.TRACK_ADD_MODE_NORMAL) size +=
                        TrackAddModeProto.ADAPTER.encodedSizeWithTag(3, value.mode)
                return size
            }

            override fun encode(writer: ProtoWriter, value: IdentifierSubmitRequest) {
                if (value.request_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.request_id)
                if (value.identifier != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.identifier)
                if (value.mode != TrackAddModeProto.TRACK_ADD_MODE_NORMAL) TrackAddModeProto.ADAPTER.encodeWithTag(writer,
                        3, value.mode)
                // Preserved unknown bytes are written after the known fields.
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: IdentifierSubmitRequest) {
                // The reverse writer fills its buffer from the end, so the fields are written here
                // from last to first. The bytes come out in the same order as the forward encode:
                // tags 1, 2, 3, then the unknown bytes.
                writer.writeBytes(value.unknownFields)
                if (value.mode != TrackAddModeProto.TRACK_ADD_MODE_NORMAL) TrackAddModeProto.ADAPTER.encodeWithTag(writer,
                        3, value.mode)
                if (value.identifier != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.identifier)
                if (value.request_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.request_id)
            }

            override fun decode(reader: ProtoReader): IdentifierSubmitRequest {
                var request_id: Long = 0L
                var identifier: String = ""
                var mode: TrackAddModeProto = TrackAddModeProto.TRACK_ADD_MODE_NORMAL
                // forEachTag reads tags until the message ends and returns the unknown field bytes
                // it collected. If a tag appears twice, the later value overwrites the earlier
                // one.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> request_id = ProtoAdapter.INT64.decode(reader)
                        2 -> identifier = ProtoAdapter.STRING.decode(reader)
                        3 -> try {
                            mode = TrackAddModeProto.ADAPTER.decode(reader)
                        } catch (e: EnumConstantNotFoundException) {
                            // When the enum number has no matching constant, mode stays at its
                            // default and the raw number is stored as an unknown varint under tag
                            // 3. Re-encoding the message then still carries that number.
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        else -> reader.readUnknownField(tag)
                    }
                }
                return IdentifierSubmitRequest(
                  request_id = request_id,
                  identifier = identifier,
                  mode = mode,
                  unknownFields = unknownFields
                )
            }

            // Redaction only drops the unknown fields. request_id, identifier and mode are kept
            // unchanged.
            override fun redact(value: IdentifierSubmitRequest): IdentifierSubmitRequest = value.copy(
              unknownFields = ByteString.EMPTY
            )
        }

        // A fixed serialization version for this message class.
        private const val serialVersionUID: Long = 0L
    }
}
