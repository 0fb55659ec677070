/*
 * Holds the server's handshake message, a list of search source descriptions plus a default source
 * id, and turns it into protobuf bytes and back through ADAPTER. Building the message stores the
 * sources as an immutable list, and equals and hashCode cover unknownFields, sources and the id
 * together. Decoding collects every tag 1 entry and the last tag 2 string, and keeps any other tag
 * as unknownFields so that encoding the message again writes them back out. An empty
 * default_source_id is the proto3 default and is never written.
 */
package org.welretra.moemusic.core.protocol.proto

import kotlin.DeprecationLevel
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
import okio.ByteString

public class ServerHandshake(
  sources: List<SearchSourceInfo> = emptyList(),
  @field:WireField(
    tag = 2,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "defaultSourceId",
    schemaIndex = 1,
  )
  public val default_source_id: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ServerHandshake, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "org.welretra.moemusic.core.protocol.proto.SearchSourceInfo#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * The list passed to the constructor is copied into an immutable one, so the message's sources
   * stay fixed.
   */
  public val sources: List<SearchSourceInfo> = immutableCopyOf("sources", sources)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * No builder exists for this message, so changed values have to go through copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ServerHandshake) return false
    if (unknownFields != other.unknownFields) return false
    if (sources != other.sources) return false
    if (default_source_id != other.default_source_id) return false
    return true
  }

  override fun hashCode(): Int {
    // A cached value of 0 means the hash has not been computed yet. A real hash of 0 is therefore
    // recomputed on every call. The result is ((unknownFields*37)+sources)*37+id.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + sources.hashCode()
      result = result * 37 + default_source_id.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty source list is left out of the text, but the id is always shown, passed through
    // sanitize.
    if (sources.isNotEmpty()) result += """sources=$sources"""
    result += """default_source_id=${sanitize(default_source_id)}"""
    return result.joinToString(prefix = "ServerHandshake{", separator = ", ", postfix = "}")
  }

  public fun copy(
    sources: List<SearchSourceInfo> = this.sources,
    default_source_id: String = this.default_source_id,
    unknownFields: ByteString = this.unknownFields,
  ): ServerHandshake = ServerHandshake(sources, default_source_id, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ServerHandshake> = object :
        ProtoAdapter<ServerHandshake>(
      FieldEncoding.LENGTH_DELIMITED, 
      ServerHandshake::class, 
      "type.googleapis.com/moemusic.ServerHandshake", 
      Syntax.PROTO_3, 
      null, 
      "moemusic.proto"
    ) {
      override fun encodedSize(value: ServerHandshake): Int {
        var size = value.unknownFields.size
        // This must equal the number of bytes encode writes: the unknown bytes, each source with
        // tag 1, and tag 2 only when the id is non-empty.
        size += SearchSourceInfo.ADAPTER.asRepeated().encodedSizeWithTag(1, value.sources)
        if (value.default_source_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.default_source_id)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ServerHandshake) {
        SearchSourceInfo.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.sources)
        if (value.default_source_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.default_source_id)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: ServerHandshake) {
        // A ReverseProtoWriter fills from the end, so the fields go in backwards to give the same
        // byte order as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.default_source_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.default_source_id)
        SearchSourceInfo.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.sources)
      }

      override fun decode(reader: ProtoReader): ServerHandshake {
        val sources = mutableListOf<SearchSourceInfo>()
        var default_source_id = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag 1 occurrence adds one source. For tag 2, a later occurrence overwrites an
            // earlier one, so the last id wins.
            1 -> sources.add(SearchSourceInfo.ADAPTER.decode(reader))
            2 -> default_source_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ServerHandshake(
          sources = sources,
          default_source_id = default_source_id,
          unknownFields = unknownFields
        )
      }

      // The redacted copy drops all unknown fields and redacts each source through its own
      // adapter, but it keeps default_source_id as it is.
      override fun redact(value: ServerHandshake): ServerHandshake = value.copy(
        sources = value.sources.redactElements(SearchSourceInfo.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed version number for Java serialization of this message.
    private const val serialVersionUID: Long = 0L
  }
}
