/*
 * Defines an immutable proto3 message holding a URL and a string-to-string header map, plus the
 * Wire ProtoAdapter that sizes, encodes and decodes it. An empty url is not written and decodes
 * back to an empty string. Headers travel as repeated tag-2 map entries, so an empty map writes
 * nothing. Decoding merges each entry it reads into one mutable map, which the constructor passes
 * through immutableCopyOf. Unrecognised tags ride along in unknownFields through equality, hashing
 * and re-encoding.
 */
package org.welretra.moemusic.core.protocol.proto

import kotlin.DeprecationLevel
import okio.ByteString
import okio.ByteString.Companion.EMPTY
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize

public class PlaybackResourceProto(
  @field:WireField(
    tag = 1,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val url: String = "",
  headers: Map<String, String> = emptyMap(),
  unknownFields: ByteString = EMPTY,
) : Message<PlaybackResourceProto, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 2,
    keyAdapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#STRING",
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#STRING",
    schemaIndex = 1,
  )
  /**
   * headers is declared in the class body rather than as a constructor property, so the
   * constructor argument is only read here, through immutableCopyOf.
   */
  public val headers: Map<String, String> = immutableCopyOf("headers", headers)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PlaybackResourceProto) return false
    if (unknownFields != other.unknownFields) return false
    if (url != other.url) return false
    // Map equality ignores entry order, so header maps decoded from entries arriving in different
    // orders still compare equal.
    if (headers != other.headers) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited field, with 0 meaning not yet computed, just as in the
    // other messages here.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + url.hashCode()
      result = result * 37 + headers.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """url=${sanitize(url)}"""
    // Headers are left out of the text when the map is empty, and unlike url they are not passed
    // through sanitize.
    if (headers.isNotEmpty()) result += """headers=$headers"""
    return result.joinToString(prefix = "PlaybackResourceProto{", separator = ", ", postfix = "}")
  }

  public fun copy(
    url: String = this.url,
    headers: Map<String, String> = this.headers,
    unknownFields: ByteString = this.unknownFields,
  ): PlaybackResourceProto = PlaybackResourceProto(url, headers, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PlaybackResourceProto> = object :
        ProtoAdapter<PlaybackResourceProto>(
      FieldEncoding.LENGTH_DELIMITED, 
      PlaybackResourceProto::class, 
      "type.googleapis.com/moemusic.PlaybackResourceProto",
      PROTO_3, 
      null, 
      "moemusic.proto"
    ) {
      // The adapter is built on first use. It handles string keys and values, one map entry per
      // tag-2 occurrence.
      private val headersAdapter: ProtoAdapter<Map<String, String>> by lazy {
          ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING)
      }

      override fun encodedSize(`value`: PlaybackResourceProto): Int {
        var size = value.unknownFields.size
        if (value.url != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.url)
        // No default check is needed here, because the map adapter writes one tagged entry per key
        // and an empty map adds 0 bytes. For example, the single pair "a" -> "b" costs tag 1 +
        // length 1 + entry body 6, which is 8 bytes.
        size += headersAdapter.encodedSizeWithTag(2, value.headers)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PlaybackResourceProto) {
        if (value.url != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url)
        headersAdapter.encodeWithTag(writer, 2, value.headers)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: PlaybackResourceProto) {
        writer.writeBytes(value.unknownFields)
        // Headers are written before url here because the reverse writer prepends each field, so
        // the final bytes still put url ahead of headers.
        headersAdapter.encodeWithTag(writer, 2, value.headers)
        if (value.url != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url)
      }

      override fun decode(reader: ProtoReader): PlaybackResourceProto {
        var url: String = ""
        val headers = mutableMapOf<String, String>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> url = ProtoAdapter.STRING.decode(reader)
            // Each tag-2 occurrence decodes to one entry, so putAll accumulates them all. A key
            // seen twice keeps the value decoded last.
            2 -> headers.putAll(headersAdapter.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return PlaybackResourceProto(
          url = url,
          headers = headers,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped. url and headers are kept as they are.
      override fun redact(`value`: PlaybackResourceProto): PlaybackResourceProto =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
