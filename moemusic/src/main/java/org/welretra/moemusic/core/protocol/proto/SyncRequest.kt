/*
 * Defines a protobuf message that holds one signed 64-bit value in field 1, along with any
 * unrecognized fields read from the wire. The companion ADAPTER does all the byte work.
 * encodedSize and the two encode overloads write field 1 only when it is non-zero, then write the
 * retained unknown bytes. decode rebuilds an instance by scanning tags. Instances are immutable:
 * copy builds a changed one, and equals and hashCode take both the value and the unknown bytes
 * into account.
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
 * Field 1 is skipped when it is zero, so a value of 0L and an absent field look the same once
 * decoded.
 */
class SyncRequest(
    @field:WireField(
        tag = 1,
        adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "clientSendMonotonic",
        schemaIndex = 0,
    )
    val client_send_monotonic: Long = 0L,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<SyncRequest, Nothing>(ADAPTER, unknownFields) {
    @Deprecated("Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is SyncRequest) return false
      if (unknownFields != other.unknownFields) return false
      if (client_send_monotonic != other.client_send_monotonic) return false
      return true
    }

    /**
     * The hash is cached in the inherited hashCode slot, where 0 means not yet computed, so a
     * message whose hash works out to 0 is recomputed on every call.
     */
    override fun hashCode(): Int {
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + client_send_monotonic.hashCode()
        super.hashCode = result
      }
      return result
    }

    override fun toString(): String {
      val result = mutableListOf<String>()
      result += """client_send_monotonic=$client_send_monotonic"""
      return result.joinToString(prefix = "SyncRequest{", separator = ", ", postfix = "}")
    }

    fun copy(client_send_monotonic: Long = this.client_send_monotonic, unknownFields: ByteString =
        this.unknownFields): SyncRequest = SyncRequest(client_send_monotonic, unknownFields)

    companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<SyncRequest> = object :
        ProtoAdapter<SyncRequest>(
          FieldEncoding.LENGTH_DELIMITED,
          SyncRequest::class,
          "type.googleapis.com/moemusic.SyncRequest",
          Syntax.PROTO_3,
          null,
          "moemusic.proto"
        ) {
          // For example, client_send_monotonic = 150 costs 3 bytes: one key byte for tag 1 with
          // varint wire type, and two varint bytes for 150. A negative value always takes 10
          // varint bytes plus the key.
          override fun encodedSize(`value`: SyncRequest): Int {
            var size = value.unknownFields.size
            if (value.client_send_monotonic != 0L) size +=
                ProtoAdapter.INT64.encodedSizeWithTag(1, value.client_send_monotonic)
            return size
          }

          override fun encode(writer: ProtoWriter, `value`: SyncRequest) {
            if (value.client_send_monotonic != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1,
                value.client_send_monotonic)
            writer.writeBytes(value.unknownFields)
          }

          // The reverse writer fills its buffer from the end, so writing the unknown bytes first
          // puts them after field 1 in the output, the same layout as the forward encode.
          override fun encode(writer: ReverseProtoWriter, `value`: SyncRequest) {
            writer.writeBytes(value.unknownFields)
            if (value.client_send_monotonic != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1,
                value.client_send_monotonic)
          }

          override fun decode(reader: ProtoReader): SyncRequest {
            var client_send_monotonic: Long = 0L
            // forEachTag reads until the message ends and returns the raw bytes of every tag not
            // handled here. If tag 1 appears more than once, the last value wins.
            val unknownFields = reader.forEachTag { tag ->
              when (tag) {
                1 -> client_send_monotonic = ProtoAdapter.INT64.decode(reader)
                else -> reader.readUnknownField(tag)
              }
            }
            return SyncRequest(
              client_send_monotonic = client_send_monotonic,
              unknownFields = unknownFields
            )
          }

          // Only the unknown bytes are dropped, and client_send_monotonic is kept as is because
          // its annotation does not mark it redacted.
          override fun redact(`value`: SyncRequest): SyncRequest = value.copy(
            unknownFields = ByteString.EMPTY
          )
        }

        private const val serialVersionUID: Long = 0L
    }
}
