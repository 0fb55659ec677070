/*
 * Carries an artist's id and name across the wire as a proto3 message, with ADAPTER doing the
 * sizing, encoding, decoding and redaction. Tags this class does not know are kept as raw
 * unknownFields, so a message read from a peer with extra fields is written back with those bytes
 * intact. Equality, hashing and copy all take the unknown bytes into account.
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
 * Both fields default to the empty string, so an artist with a blank id and name encodes to its
 * unknown fields alone.
 */
class ArtistInfoProto(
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
        schemaIndex = 1,
    )
    val name: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ArtistInfoProto, Nothing>(ADAPTER, unknownFields) {
    /**
     * Calling this always throws, and the HIDDEN level keeps it out of Kotlin callers' reach.
     */
    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ArtistInfoProto) return false
        // Two messages with the same id and name but different unknown bytes are not equal.
        if (unknownFields != other.unknownFields) return false
        if (id != other.id) return false
        if (name != other.name) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the inherited hashCode field, with 0 read as not yet computed, so
        // a hash that really is 0 is simply recomputed to the same value.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Multiplying by 37 before each field makes field order count, so swapping the id and
            // name values changes the hash.
            result = result * 37 + id.hashCode()
            result = result * 37 + name.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """id=${sanitize(id)}"""
        result += """name=${sanitize(name)}"""
        // Unknown fields are left out of the printed form.
        return result.joinToString(prefix = "ArtistInfoProto{", separator = ", ", postfix = "}")
    }

    /**
     * The unknown bytes carry over unless a new value is passed in.
     */
    fun copy(
        id: String = this.id,
        name: String = this.name,
        unknownFields: ByteString = this.unknownFields,
    ): ArtistInfoProto = ArtistInfoProto(id, name, unknownFields)

    companion object {
        // The field is static, so ArtistInfoProto.ADAPTER can be reached from Java.
        // LENGTH_DELIMITED means this message is length-prefixed when it is nested as a field of
        // another message.
        @JvmField
        val ADAPTER: ProtoAdapter<ArtistInfoProto> = object : ProtoAdapter<ArtistInfoProto>(
            FieldEncoding.LENGTH_DELIMITED,
            ArtistInfoProto::class,
            "type.googleapis.com/moemusic.ArtistInfoProto",
            Syntax.PROTO_3,
            null,
            "moemusic.proto"
        ) {
            // This must skip exactly the fields that encode skips, or the size will not match the
            // bytes written. For example, id "ab" with an empty name and no unknown bytes gives 1
            // tag byte + 1 length byte + 2 = 4.
            override fun encodedSize(value: ArtistInfoProto): Int {
                var size = value.unknownFields.size
                if (value.id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
                if (value.name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.name)
                return size
            }

            override fun encode(writer: ProtoWriter, value: ArtistInfoProto) {
                // Under proto3, identity values (an empty string) are never written.
                // Decode restores them from its own defaults.
                if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
                if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name)
                // Unknown bytes go after the known tags, so a reader meets tags 1 and 2 first.
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills from the back, so it writes unknown fields first, then tags
            // 2 and 1. The finished bytes read tag 1, 2, then unknown fields, which is the same as
            // the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: ArtistInfoProto) {
                writer.writeBytes(value.unknownFields)
                if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name)
                if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
            }

            override fun decode(reader: ProtoReader): ArtistInfoProto {
                var id: String = ""
                var name: String = ""
                // Tags other than 1 and 2 are kept as raw bytes and written back on encode. A
                // repeated known tag overwrites the earlier value, so the last one wins.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // A tag 1 that appears several times keeps only its last value, as tag 2
                        // does at the next line.
                        1 -> id = ProtoAdapter.STRING.decode(reader)
                        2 -> name = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ArtistInfoProto(
                    id = id,
                    name = name,
                    unknownFields = unknownFields
                )
            }

            // Only unknown fields are dropped. No known field is marked for redaction, so id,
            override fun redact(value: ArtistInfoProto): ArtistInfoProto = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
