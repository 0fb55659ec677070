/*
 * Represents one queued track as an immutable proto3 message and converts it to and from the
 * protobuf wire format through the companion ADAPTER. Encoding leaves out every scalar that equals
 * its default ("" or 0L), leaves out a null loudness and an empty artists list, and appends any
 * unknown fields after the known ones. Decoding starts from those same defaults, so values that
 * were left out come back unchanged. The equals, hashCode, toString and copy overrides all cover
 * the same eleven fields plus unknownFields, so adding a field means updating each of them and
 * each adapter method.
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
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.internal.decodeMessageOrMerge
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize

/**
 * Because of proto3 identity semantics, an empty string or zero duration cannot be told apart from
 * "not set"; only loudness has a distinct absent state (null).
 */
class TrackInfoProto(
  @field:WireField(tag = 1, adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "sourceId", schemaIndex = 0)
  val source_id: String = "",
  @field:WireField(tag = 2, adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 1)
  val id: String = "",
  @field:WireField(tag = 3, adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 2)
  val title: String = "",
  artists: List<ArtistInfoProto> = emptyList(),
  @field:WireField(tag = 5, adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 4)
  val album: String = "",
  @field:WireField(tag = 6, adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#INT64", label = WireField.Label.OMIT_IDENTITY, jsonName = "durationMs", schemaIndex = 5)
  val duration_ms: Long = 0L,
  @field:WireField(tag = 7, adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "coverUrl", schemaIndex = 6)
  val cover_url: String = "",
  @field:WireField(tag = 8, adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "unavailableReason", schemaIndex = 7)
  val unavailable_reason: String = "",
  @field:WireField(tag = 9, adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "submittedByPlayerName", schemaIndex = 8)
  val submitted_by_player_name: String = "",
  @field:WireField(tag = 10, adapter = "org.welretra.moemusic.core.protocol.proto.LoudnessInfoProto#ADAPTER", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 9)
  val loudness: LoudnessInfoProto? = null,
  @field:WireField(tag = 11, adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "queueEntryId", schemaIndex = 10)
  val queue_entry_id: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<TrackInfoProto, Nothing>(ADAPTER, unknownFields) {
  // Declared in the body so the constructor argument passes through immutableCopyOf, which keeps
  // the exposed list read-only; tag 4 is the only repeated field.
  @field:WireField(tag = 4, adapter = "org.welretra.moemusic.core.protocol.proto.ArtistInfoProto#ADAPTER", label = WireField.Label.REPEATED, schemaIndex = 3)
  val artists: List<ArtistInfoProto> = immutableCopyOf("artists", artists)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  // Always throws, and is hidden from Kotlin callers; use copy to derive a changed instance.
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TrackInfoProto) return false
    // Unknown fields are compared too, so two tracks with identical known fields but different
    // unrecognised bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (source_id != other.source_id) return false
    if (id != other.id) return false
    if (title != other.title) return false
    if (artists != other.artists) return false
    if (album != other.album) return false
    if (duration_ms != other.duration_ms) return false
    if (cover_url != other.cover_url) return false
    if (unavailable_reason != other.unavailable_reason) return false
    if (submitted_by_player_name != other.submitted_by_player_name) return false
    if (loudness != other.loudness) return false
    if (queue_entry_id != other.queue_entry_id) return false
    return true
  }

  override fun hashCode(): Int {
    // Reuses the hash cached in the Message base; 0 means "not yet computed", so a hash that
    // really computes to 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies the running value by 37 and adds the next field's hash, so field
      // order affects the result; for example, a running value of 2 followed by a field hash of 5
      // gives 2 * 37 + 5 = 79.
      result = result * 37 + source_id.hashCode()
      result = result * 37 + id.hashCode()
      result = result * 37 + title.hashCode()
      result = result * 37 + artists.hashCode()
      result = result * 37 + album.hashCode()
      result = result * 37 + duration_ms.hashCode()
      result = result * 37 + cover_url.hashCode()
      result = result * 37 + unavailable_reason.hashCode()
      result = result * 37 + submitted_by_player_name.hashCode()
      // A null loudness contributes 0, matching equals, where two null values compare equal.
      result = result * 37 + (loudness?.hashCode() ?: 0)
      result = result * 37 + queue_entry_id.hashCode()
      hashCode = result
    }
    return result
  }

  // String fields go through sanitize before being printed; empty strings are still listed, while
  // artists appears only when non-empty and loudness only when non-null.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """source_id=${sanitize(source_id)}"""
    result += """id=${sanitize(id)}"""
    result += """title=${sanitize(title)}"""
    if (artists.isNotEmpty()) result += """artists=$artists"""
    result += """album=${sanitize(album)}"""
    result += """duration_ms=$duration_ms"""
    result += """cover_url=${sanitize(cover_url)}"""
    result += """unavailable_reason=${sanitize(unavailable_reason)}"""
    result += """submitted_by_player_name=${sanitize(submitted_by_player_name)}"""
    if (loudness != null) result += """loudness=$loudness"""
    result += """queue_entry_id=${sanitize(queue_entry_id)}"""
    return result.joinToString(prefix = "TrackInfoProto{", separator = ", ", postfix = "}")
  }

  // Every parameter defaults to the current value, unknown fields included, so copy(title = "x")
  // changes only the title and keeps the unrecognised bytes.
  fun copy(
    source_id: String = this.source_id,
    id: String = this.id,
    title: String = this.title,
    artists: List<ArtistInfoProto> = this.artists,
    album: String = this.album,
    duration_ms: Long = this.duration_ms,
    cover_url: String = this.cover_url,
    unavailable_reason: String = this.unavailable_reason,
    submitted_by_player_name: String = this.submitted_by_player_name,
    loudness: LoudnessInfoProto? = this.loudness,
    queue_entry_id: String = this.queue_entry_id,
    unknownFields: ByteString = this.unknownFields
  ): TrackInfoProto = TrackInfoProto(source_id, id, title, artists, album, duration_ms, cover_url,
      unavailable_reason, submitted_by_player_name, loudness, queue_entry_id, unknownFields)

  companion object {
    // JvmField exposes ADAPTER as a plain static field for Java callers; it is also the adapter
    // passed to the Message base class.
    @JvmField
    val ADAPTER: ProtoAdapter<TrackInfoProto> = object : ProtoAdapter<TrackInfoProto>(
      FieldEncoding.LENGTH_DELIMITED, 
      TrackInfoProto::class, 
      "type.googleapis.com/moemusic.TrackInfoProto", 
      PROTO_3, 
      null, 
      "moemusic.proto"
    ) {
      // Has to agree exactly with encode, skipping the same default values, because
      // length-delimited parents write this size before the bytes. For example, title "Hi" adds 1
      // key byte, 1 length byte and 2 data bytes, which is 4, and duration_ms 1000 adds 1 key byte
      // and a 2-byte varint, which is 3.
      override fun encodedSize(value: TrackInfoProto): Int {
        var size = value.unknownFields.size
        if (value.source_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.source_id)
        if (value.id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.id)
        if (value.title != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.title)
        // A repeated field has no guard, because an empty list adds nothing and each element is
        // sized as its own tag 4 record.
        size += ArtistInfoProto.ADAPTER.asRepeated().encodedSizeWithTag(4, value.artists)
        if (value.album != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.album)
        if (value.duration_ms != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(6, value.duration_ms)
        if (value.cover_url != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.cover_url)
        if (value.unavailable_reason != "") size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.unavailable_reason)
        if (value.submitted_by_player_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(9, value.submitted_by_player_name)
        if (value.loudness != null) size += LoudnessInfoProto.ADAPTER.encodedSizeWithTag(10, value.loudness)
        if (value.queue_entry_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(11, value.queue_entry_id)
        return size
      }

      // Known fields are written in ascending tag order, and the raw unknown bytes are appended
      // last.
      override fun encode(writer: ProtoWriter, value: TrackInfoProto) {
        if (value.source_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.source_id)
        if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.id)
        if (value.title != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.title)
        // Writes one tag 4 entry per artist, in list order; decode rebuilds the list in that same
        // order.
        ArtistInfoProto.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.artists)
        if (value.album != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.album)
        if (value.duration_ms != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.duration_ms)
        if (value.cover_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.cover_url)
        if (value.unavailable_reason != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.unavailable_reason)
        if (value.submitted_by_player_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 9, value.submitted_by_player_name)
        if (value.loudness != null) LoudnessInfoProto.ADAPTER.encodeWithTag(writer, 10, value.loudness)
        if (value.queue_entry_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 11, value.queue_entry_id)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds output from the end backwards, so fields go in descending tag
      // order with unknown fields first, and the result matches the forward encode byte for byte.
      override fun encode(writer: ReverseProtoWriter, value: TrackInfoProto) {
        writer.writeBytes(value.unknownFields)
        if (value.queue_entry_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 11, value.queue_entry_id)
        if (value.loudness != null) LoudnessInfoProto.ADAPTER.encodeWithTag(writer, 10, value.loudness)
        if (value.submitted_by_player_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 9, value.submitted_by_player_name)
        if (value.unavailable_reason != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.unavailable_reason)
        if (value.cover_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.cover_url)
        if (value.duration_ms != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.duration_ms)
        if (value.album != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.album)
        ArtistInfoProto.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.artists)
        if (value.title != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.title)
        if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.id)
        if (value.source_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.source_id)
      }

      // For each scalar tag, the last occurrence in the input wins, as protobuf requires.
      override fun decode(reader: ProtoReader): TrackInfoProto {
        var source_id: String = ""
        var id: String = ""
        var title: String = ""
        // This mutable list is handed to the constructor, which takes it through immutableCopyOf.
        val artists = mutableListOf<ArtistInfoProto>()
        var album: String = ""
        var duration_ms: Long = 0L
        var cover_url: String = ""
        var unavailable_reason: String = ""
        var submitted_by_player_name: String = ""
        var loudness: LoudnessInfoProto? = null
        var queue_entry_id: String = ""
        // forEachTag loops over every field record until the message ends and returns the bytes
        // collected by readUnknownField, so tags from a newer schema survive a decode-then-encode
        // round trip.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> source_id = ProtoAdapter.STRING.decode(reader)
            2 -> id = ProtoAdapter.STRING.decode(reader)
            3 -> title = ProtoAdapter.STRING.decode(reader)
            // Each tag 4 record appends one artist, so duplicates are kept rather than merged.
            4 -> artists.add(ArtistInfoProto.ADAPTER.decode(reader))
            5 -> album = ProtoAdapter.STRING.decode(reader)
            // INT64 decodes a varint; negative durations are accepted and take ten bytes when
            // encoded again.
            6 -> duration_ms = ProtoAdapter.INT64.decode(reader)
            7 -> cover_url = ProtoAdapter.STRING.decode(reader)
            8 -> unavailable_reason = ProtoAdapter.STRING.decode(reader)
            9 -> submitted_by_player_name = ProtoAdapter.STRING.decode(reader)
            // If tag 10 appears more than once, the later message is merged into the earlier one
            // rather than replacing it, following protobuf rules for embedded messages.
            10 -> loudness = decodeMessageOrMerge(LoudnessInfoProto.ADAPTER, reader, loudness)
            11 -> queue_entry_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Fields that never appeared keep the defaults set above, which equal the constructor
        // defaults, so an empty input yields the same value as TrackInfoProto().
        return TrackInfoProto(
          source_id = source_id,
          id = id,
          title = title,
          artists = artists,
          album = album,
          duration_ms = duration_ms,
          cover_url = cover_url,
          unavailable_reason = unavailable_reason,
          submitted_by_player_name = submitted_by_player_name,
          loudness = loudness,
          queue_entry_id = queue_entry_id,
          unknownFields = unknownFields
        )
      }

      // No string field here carries a redaction marker, so they are all kept. Only nested artists
      // and loudness are redacted through their own adapters, and unknown fields are dropped
      // because their content cannot be inspected.
      override fun redact(value: TrackInfoProto): TrackInfoProto = value.copy(
        artists = value.artists.redactElements(ArtistInfoProto.ADAPTER),
        loudness = value.loudness?.let(LoudnessInfoProto.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // Constant version id for Java serialization of the message.
    private const val serialVersionUID: Long = 0L
  }
}
