/*
 * Defines a protobuf message carrying three signed 64-bit values in fields 1, 2 and 3, plus any
 * unrecognized fields. Field 1 uses the same name and tag as SyncRequest's only field. The
 * companion ADAPTER computes sizes, writes each non-zero field with its tag followed by the
 * retained unknown bytes, and decodes by scanning tags into local variables before building an
 * immutable instance. copy derives changed instances, and equals and hashCode cover all three
 * values and the unknown bytes.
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
 * Each field is omitted from the output when it is zero, so a zero timestamp and a missing one
 * both decode to 0L.
 */
class SyncResponse(
    @field:WireField(
        tag = 1,
        adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "clientSendMonotonic",
        schemaIndex = 0,
    )
    val client_send_monotonic: Long = 0L,
    @field:WireField(
        tag = 2,
        adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "serverRecvMonotonic",
        schemaIndex = 1,
    )
    val server_recv_monotonic: Long = 0L,
    @field:WireField(
        tag = 3,
        adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "serverSendMonotonic",
        schemaIndex = 2,
    )
    val server_send_monotonic: Long = 0L,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<SyncResponse, Nothing>(ADAPTER, unknownFields) {
    @Deprecated("Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * The unknown bytes are compared first, so two messages with equal values but different
     * unrecognized fields are not equal.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is SyncResponse) return false
      if (unknownFields != other.unknownFields) return false
      if (client_send_monotonic != other.client_send_monotonic) return false
      if (server_recv_monotonic != other.server_recv_monotonic) return false
      if (server_send_monotonic != other.server_send_monotonic) return false
      return true
    }

    /**
     * Fields are mixed in declaration order with multiplier 37, and each Long contributes (v xor
     * (v ushr 32)).toInt(); a value of 5 adds 5. The result is cached, and 0 means not computed
     * yet.
     */
    override fun hashCode(): Int {
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + client_send_monotonic.hashCode()
        result = result * 37 + server_recv_monotonic.hashCode()
        result = result * 37 + server_send_monotonic.hashCode()
        super.hashCode = result
      }
      return result
    }

    /**
     * All three values are printed even when they are zero, and the unknown bytes are never shown.
     */
    override fun toString(): String {
      val result = mutableListOf<String>()
      result += """client_send_monotonic=$client_send_monotonic"""
      result += """server_recv_monotonic=$server_recv_monotonic"""
      result += """server_send_monotonic=$server_send_monotonic"""
      return result.joinToString(prefix = "SyncResponse{", separator = ", ", postfix = "}")
    }

    fun copy(
      client_send_monotonic: Long = this.client_send_monotonic,
      server_recv_monotonic: Long = this.server_recv_monotonic,
      server_send_monotonic: Long = this.server_send_monotonic,
      unknownFields: ByteString = this.unknownFields,
    ): SyncResponse = SyncResponse(client_send_monotonic, server_recv_monotonic, server_send_monotonic,
        unknownFields)

    companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<SyncResponse> = object : ProtoAdapter<SyncResponse>(
          FieldEncoding.LENGTH_DELIMITED,
          SyncResponse::class,
          "type.googleapis.com/moemusic.SyncResponse",
          Syntax.PROTO_3,
          null,
          "moemusic.proto"
        ) {
          // Each non-zero field adds one key byte plus its varint length. For example, 150 in
          // field 2 adds 3 bytes, while a negative value adds 11.
          override fun encodedSize(`value`: SyncResponse): Int {
            var size = value.unknownFields.size
            if (value.client_send_monotonic != 0L) size +=
                ProtoAdapter.INT64.encodedSizeWithTag(1, value.client_send_monotonic)
            if (value.server_recv_monotonic != 0L) size +=
                ProtoAdapter.INT64.encodedSizeWithTag(2, value.server_recv_monotonic)
            if (value.server_send_monotonic != 0L) size +=
                ProtoAdapter.INT64.encodedSizeWithTag(3, value.server_send_monotonic)
            return size
          }

          // Fields go out in tag order 1, 2, 3, followed by the unknown bytes.
          override fun encode(writer: ProtoWriter, `value`: SyncResponse) {
            if (value.client_send_monotonic != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1,
                value.client_send_monotonic)
            if (value.server_recv_monotonic != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2,
                value.server_recv_monotonic)
            if (value.server_send_monotonic != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3,
                value.server_send_monotonic)
            writer.writeBytes(value.unknownFields)
          }

          // This writer prepends, so emitting the unknown bytes and then tags 3, 2, 1 yields the
          // same final order as the forward encode. Changing this sequence would reorder the
          // output.
          override fun encode(writer: ReverseProtoWriter, `value`: SyncResponse) {
            writer.writeBytes(value.unknownFields)
            if (value.server_send_monotonic != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3,
                value.server_send_monotonic)
            if (value.server_recv_monotonic != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2,
                value.server_recv_monotonic)
            if (value.client_send_monotonic != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1,
                value.client_send_monotonic)
          }

          override fun decode(reader: ProtoReader): SyncResponse {
            var client_send_monotonic: Long = 0L
            var server_recv_monotonic: Long = 0L
            var server_send_monotonic: Long = 0L
            // Tags may arrive in any order; a repeated tag keeps its last value, and unmatched
            // tags are collected into the returned unknown bytes.
            val unknownFields = reader.forEachTag { tag ->
              when (tag) {
                1 -> client_send_monotonic = ProtoAdapter.INT64.decode(reader)
                2 -> server_recv_monotonic = ProtoAdapter.INT64.decode(reader)
                3 -> server_send_monotonic = ProtoAdapter.INT64.decode(reader)
                else -> reader.readUnknownField(tag)
              }
            }
            // Any field never seen in the input keeps its initial 0L.
            return SyncResponse(
              client_send_monotonic = client_send_monotonic,
              server_recv_monotonic = server_recv_monotonic,
              server_send_monotonic = server_send_monotonic,
              unknownFields = unknownFields
            )
          }

          // Only the unknown bytes are removed; all three timestamps survive unchanged.
          override fun redact(`value`: SyncResponse): SyncResponse = value.copy(
            unknownFields = ByteString.EMPTY
          )
        }

        private const val serialVersionUID: Long = 0L
    }
}
