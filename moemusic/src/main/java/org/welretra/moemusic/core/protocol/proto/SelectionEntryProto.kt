/*
 * Defines an immutable proto3 message for one selection entry, with two ids, a kind, a title,
 * artists, an album, a duration and an unavailable reason, and keeps any unrecognised bytes for
 * round trips. The companion ADAPTER does the wire work. Its size, encode and reverse-encode paths
 * skip each field that holds its default (empty string, 0L or the TRACK kind). Decoding starts
 * from those same defaults, so an absent field and a default field read back alike. equals,
 * hashCode and toString all cover the eight fields plus unknownFields, and copy rebuilds through
 * the constructor.
 */
package org.welretra.moemusic.core.protocol.proto

import kotlin.DeprecationLevel
import kotlin.jvm.JvmField
import org.jetbrains.annotations.Nullable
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

/**
 * Each constructor default matches the value that the adapter leaves off the wire, so a freshly
 * built entry encodes to zero bytes.
 */
public class SelectionEntryProto(
  @field:WireField(
    tag = 1,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "sourceId",
    schemaIndex = 0,
  )
  public val source_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "selectionId",
    schemaIndex = 1,
  )
  public val selection_id: String = "",
  @field:WireField(
    tag = 3,
    adapter = "org.welretra.moemusic.core.protocol.proto.SelectionEntryKindProto#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val kind: SelectionEntryKindProto =
      SelectionEntryKindProto.SELECTION_ENTRY_KIND_TRACK,
  /**
   * Wire 字段 title。
   */
  @field:WireField(
    tag = 4,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  public val title: String = "",
  artists: List<ArtistInfoProto> = emptyList(),
  @field:WireField(
    tag = 6,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5,
  )
  public val album: String = "",
  @field:WireField(
    tag = 7,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "durationMs",
    schemaIndex = 6,
  )
  public val duration_ms: Long = 0L,
  @field:WireField(
    tag = 8,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "unavailableReason",
    schemaIndex = 7,
  )
  public val unavailable_reason: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SelectionEntryProto, Nothing>(ADAPTER, unknownFields) {
  // Repeated tag 5 carries no OMIT_IDENTITY label. An empty list is its default and writes
  // nothing. The list given to the constructor, including the mutable one built by decode, is
  // passed through immutableCopyOf under the name "artists".
  @field:WireField(
    tag = 5,
    adapter = "org.welretra.moemusic.core.protocol.proto.ArtistInfoProto#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 4,
  )
  public val artists: List<ArtistInfoProto> = immutableCopyOf("artists", artists)

  // Hidden from Kotlin callers and always throws AssertionError; Kotlin code changes a message
  // through copy instead.
  @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // unknownFields take part in the comparison, so two entries with the same eight fields but
  // different unrecognised bytes are not equal.
  public override fun equals(@Nullable other: Any?): Boolean {
    if (other === this) return true
    if (other !is SelectionEntryProto) return false
    if (unknownFields != other.unknownFields) return false
    if (source_id != other.source_id) return false
    if (selection_id != other.selection_id) return false
    if (kind != other.kind) return false
    if (title != other.title) return false
    if (artists != other.artists) return false
    if (album != other.album) return false
    if (duration_ms != other.duration_ms) return false
    if (unavailable_reason != other.unavailable_reason) return false
    return true
  }

  // The result is cached in the inherited hashCode field, with 0 meaning "not computed yet". A
  // message whose hash really works out to 0 is therefore recomputed on every call. Each step
  // multiplies by 37 and adds the next field's hash. For example, starting values 1 and 2 give
  // 1*37+2 = 39 before the next field is mixed in.
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + source_id.hashCode()
      result = result * 37 + selection_id.hashCode()
      result = result * 37 + kind.hashCode()
      result = result * 37 + title.hashCode()
      result = result * 37 + artists.hashCode()
      result = result * 37 + album.hashCode()
      result = result * 37 + duration_ms.hashCode()
      result = result * 37 + unavailable_reason.hashCode()
      hashCode = result
    }
    return result
  }

  // String fields go through sanitize, and artists appear only when the list is non-empty. Every
  // other field is printed even when it holds its default.
  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """source_id=${sanitize(source_id)}"""
    result += """selection_id=${sanitize(selection_id)}"""
    result += """kind=$kind"""
    result += """title=${sanitize(title)}"""
    if (artists.isNotEmpty()) result += """artists=$artists"""
    result += """album=${sanitize(album)}"""
    result += """duration_ms=$duration_ms"""
    result += """unavailable_reason=${sanitize(unavailable_reason)}"""
    return result.joinToString(prefix = "SelectionEntryProto{", separator = ", ", postfix = "}")
  }

  // The result is built through the primary constructor, so a passed-in artists list is wrapped by
  // immutableCopyOf again.
  public fun copy(
    source_id: String = this.source_id,
    selection_id: String = this.selection_id,
    kind: SelectionEntryKindProto = this.kind,
    title: String = this.title,
    artists: List<ArtistInfoProto> = this.artists,
    album: String = this.album,
    duration_ms: Long = this.duration_ms,
    unavailable_reason: String = this.unavailable_reason,
    unknownFields: ByteString = this.unknownFields,
  ): SelectionEntryProto = SelectionEntryProto(source_id, selection_id, kind, title, artists,
      album, duration_ms, unavailable_reason, unknownFields)

  // The adapter uses LENGTH_DELIMITED encoding, proto3 syntax and a null identity value, and names
  // moemusic.proto as its source file.
  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<SelectionEntryProto> = object :
        ProtoAdapter<SelectionEntryProto>(
      FieldEncoding.LENGTH_DELIMITED, 
      SelectionEntryProto::class, 
      "type.googleapis.com/moemusic.SelectionEntryProto", 
      Syntax.PROTO_3, 
      null, 
      "moemusic.proto"
    ) {
      // Starts from the raw size of unknownFields and adds the tagged size of each non-default
      // field. The checks must mirror both encode methods or the computed length will not match
      // the bytes written. For example, a source_id of "ab" adds 1 tag byte, 1 length byte and 2
      // data bytes, 4 bytes in all.
      public override fun encodedSize(`value`: SelectionEntryProto): Int {
        var size = value.unknownFields.size
        if (value.source_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.source_id)
        if (value.selection_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.selection_id)
        if (value.kind != SelectionEntryKindProto.SELECTION_ENTRY_KIND_TRACK)
            size += SelectionEntryKindProto.ADAPTER.encodedSizeWithTag(3, value.kind)
        if (value.title != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.title)
        size += ArtistInfoProto.ADAPTER.asRepeated().encodedSizeWithTag(5, value.artists)
        if (value.album != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.album)
        if (value.duration_ms != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(7,
            value.duration_ms)
        if (value.unavailable_reason != "") size += ProtoAdapter.STRING.encodedSizeWithTag(8,
            value.unavailable_reason)
        return size
      }

      // Writes the known fields in ascending tag order and appends the preserved unknown bytes
      // last.
      public override fun encode(writer: ProtoWriter, `value`: SelectionEntryProto) {
        if (value.source_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.source_id)
        if (value.selection_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.selection_id)
        if (value.kind != SelectionEntryKindProto.SELECTION_ENTRY_KIND_TRACK)
            SelectionEntryKindProto.ADAPTER.encodeWithTag(writer, 3, value.kind)
        if (value.title != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.title)
        ArtistInfoProto.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.artists)
        if (value.album != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.album)
        if (value.duration_ms != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 7, value.duration_ms)
        if (value.unavailable_reason != "") ProtoAdapter.STRING.encodeWithTag(writer, 8,
            value.unavailable_reason)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end. Writing unknownFields first and the tags
      // from 8 down to 1 therefore yields the same byte order as the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: SelectionEntryProto) {
        writer.writeBytes(value.unknownFields)
        if (value.unavailable_reason != "") ProtoAdapter.STRING.encodeWithTag(writer, 8,
            value.unavailable_reason)
        if (value.duration_ms != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 7,
            value.duration_ms)
        if (value.album != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.album)
        ArtistInfoProto.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.artists)
        if (value.title != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.title)
        if (value.kind != SelectionEntryKindProto.SELECTION_ENTRY_KIND_TRACK)
            SelectionEntryKindProto.ADAPTER.encodeWithTag(writer, 3, value.kind)
        if (value.selection_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.selection_id)
        if (value.source_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.source_id)
      }

      // Each local begins at its default and is overwritten by the tag that carries it, so a
      // scalar seen twice keeps its last value. forEachTag returns the bytes of every field routed
      // to the unknown-field store.
      public override fun decode(reader: ProtoReader): SelectionEntryProto {
        var source_id: String = ""
        var selection_id: String = ""
        var kind: SelectionEntryKindProto = SelectionEntryKindProto.SELECTION_ENTRY_KIND_TRACK
        var title: String = ""
        // Every tag-5 occurrence appends one decoded artist, keeping the order in which they
        // arrived.
        val artists = mutableListOf<ArtistInfoProto>()
        var album: String = ""
        var duration_ms: Long = 0L
        var unavailable_reason: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> source_id = ProtoAdapter.STRING.decode(reader)
            2 -> selection_id = ProtoAdapter.STRING.decode(reader)
            // An enum number this build does not know is kept as a VARINT unknown field. kind
            // keeps its earlier value, the TRACK default unless an earlier tag 3 set it, and the
            // number is written back out on re-encode.
            3 -> try {
              kind = SelectionEntryKindProto.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            4 -> title = ProtoAdapter.STRING.decode(reader)
            5 -> artists.add(ArtistInfoProto.ADAPTER.decode(reader))
            6 -> album = ProtoAdapter.STRING.decode(reader)
            7 -> duration_ms = ProtoAdapter.INT64.decode(reader)
            8 -> unavailable_reason = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SelectionEntryProto(
          source_id = source_id,
          selection_id = selection_id,
          kind = kind,
          title = title,
          artists = artists,
          album = album,
          duration_ms = duration_ms,
          unavailable_reason = unavailable_reason,
          unknownFields = unknownFields
        )
      }

      // Artists are redacted one by one by ArtistInfoProto's adapter, and unknownFields are
      // dropped. The string, kind and duration fields pass through unchanged.
      public override fun redact(`value`: SelectionEntryProto): SelectionEntryProto =
          value.copy(
        artists = value.artists.redactElements(ArtistInfoProto.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixes the serialization version at 0L.
    private const val serialVersionUID: Long = 0L
  }
}
