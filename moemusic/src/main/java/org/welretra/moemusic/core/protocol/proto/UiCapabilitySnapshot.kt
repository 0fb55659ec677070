/*
 * Holds nine boolean capability flags and converts them to and from proto3 wire bytes through the
 * companion ADAPTER. A flag that is false is never written, and decoding starts every flag at
 * false, so an absent tag and a false value read back the same. Tags the decoder does not
 * recognise are kept as raw bytes in unknownFields. Those bytes are written out again on encode
 * and count in equals and hashCode; only redact drops them. Instances are immutable: copy produces
 * changed versions, and the builder path always throws.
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
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField

/**
 * EN: Compact pre-resolved UI capability booleans.
 * 中文：压缩后的预解析 UI 能力布尔值。
 */
public class UiCapabilitySnapshot(
  @field:WireField(
    tag = 1,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "hasSearchPermission",
    schemaIndex = 0,
  )
  public val has_search_permission: Boolean = false,
  @field:WireField(
    tag = 2,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "hasQueueViewPermission",
    schemaIndex = 1,
  )
  public val has_queue_view_permission: Boolean = false,
  @field:WireField(
    tag = 3,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "hasSubmitPermission",
    schemaIndex = 2,
  )
  public val has_submit_permission: Boolean = false,
  @field:WireField(
    tag = 4,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "hasSubmitSkipAutoplayPermission",
    schemaIndex = 3,
  )
  public val has_submit_skip_autoplay_permission: Boolean = false,
  @field:WireField(
    tag = 5,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "hasQueueControlPermission",
    schemaIndex = 4,
  )
  public val has_queue_control_permission: Boolean = false,
  @field:WireField(
    tag = 6,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "hasVotePermission",
    schemaIndex = 5,
  )
  public val has_vote_permission: Boolean = false,
  @field:WireField(
    tag = 7,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "hasPlaybackControlPermission",
    schemaIndex = 6,
  )
  public val has_playback_control_permission: Boolean = false,
  @field:WireField(
    tag = 8,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "hasContentFilterManagePermission",
    schemaIndex = 7,
  )
  public val has_content_filter_manage_permission: Boolean = false,
  @field:WireField(
    tag = 9,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "hasSubmitDuplicatePermission",
    schemaIndex = 8,
  )
  public val has_submit_duplicate_permission: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<UiCapabilitySnapshot, Nothing>(ADAPTER, unknownFields) {
  // The builder entry point is hidden from Kotlin callers, and any call that still reaches it (for
  // example from Java) throws AssertionError. Use copy to derive a changed snapshot.
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // Compares unknownFields before the nine flags. Two snapshots whose flags all match are still
  // unequal if they carry different preserved unknown bytes, for example after one of them has
  // gone through redact.
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UiCapabilitySnapshot) return false
    if (unknownFields != other.unknownFields) return false
    if (has_search_permission != other.has_search_permission) return false
    if (has_queue_view_permission != other.has_queue_view_permission) return false
    if (has_submit_permission != other.has_submit_permission) return false
    if (has_submit_skip_autoplay_permission != other.has_submit_skip_autoplay_permission) return false
    if (has_queue_control_permission != other.has_queue_control_permission) return false
    if (has_vote_permission != other.has_vote_permission) return false
    if (has_playback_control_permission != other.has_playback_control_permission) return false
    if (has_content_filter_manage_permission != other.has_content_filter_manage_permission) return false
    if (has_submit_duplicate_permission != other.has_submit_duplicate_permission) return false
    return true
  }

  // Hashes unknownFields first, then folds in each flag in tag order as result * 37 + flag hash.
  // With Boolean hashes of 1231 for true and 1237 for false, the first step for a true search flag
  // gives h * 37 + 1231, where h is the unknown-field hash. Int overflow wraps silently, which is
  // fine for hashing.
  public override fun hashCode(): Int {
    // The hashCode field inherited from Message caches the result, and 0 means not yet computed. A
    // snapshot whose real hash is 0 is recomputed on every call but always gives the same value.
    // Caching is sound because every field is a val.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + has_search_permission.hashCode()
      result = result * 37 + has_queue_view_permission.hashCode()
      result = result * 37 + has_submit_permission.hashCode()
      result = result * 37 + has_submit_skip_autoplay_permission.hashCode()
      result = result * 37 + has_queue_control_permission.hashCode()
      result = result * 37 + has_vote_permission.hashCode()
      result = result * 37 + has_playback_control_permission.hashCode()
      result = result * 37 + has_content_filter_manage_permission.hashCode()
      result = result * 37 + has_submit_duplicate_permission.hashCode()
      hashCode = result
    }
    return result
  }

  // Prints all nine flags in tag order, including false ones, and leaves out unknownFields. A
  // default instance prints as "UiCapabilitySnapshot{has_search_permission=false,
  // has_queue_view_permission=false, ...}" with all nine entries.
  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """has_search_permission=$has_search_permission"""
    result += """has_queue_view_permission=$has_queue_view_permission"""
    result += """has_submit_permission=$has_submit_permission"""
    result += """has_submit_skip_autoplay_permission=$has_submit_skip_autoplay_permission"""
    result += """has_queue_control_permission=$has_queue_control_permission"""
    result += """has_vote_permission=$has_vote_permission"""
    result += """has_playback_control_permission=$has_playback_control_permission"""
    result += """has_content_filter_manage_permission=$has_content_filter_manage_permission"""
    result += """has_submit_duplicate_permission=$has_submit_duplicate_permission"""
    return result.joinToString(prefix = "UiCapabilitySnapshot{", separator = ", ", postfix = "}")
  }

  // Each parameter defaults to the current value, so copy(has_vote_permission = true) changes only
  // that flag and keeps the other eight flags and the same unknownFields bytes.
  public fun copy(
    has_search_permission: Boolean = this.has_search_permission,
    has_queue_view_permission: Boolean = this.has_queue_view_permission,
    has_submit_permission: Boolean = this.has_submit_permission,
    has_submit_skip_autoplay_permission: Boolean = this.has_submit_skip_autoplay_permission,
    has_queue_control_permission: Boolean = this.has_queue_control_permission,
    has_vote_permission: Boolean = this.has_vote_permission,
    has_playback_control_permission: Boolean = this.has_playback_control_permission,
    has_content_filter_manage_permission: Boolean = this.has_content_filter_manage_permission,
    has_submit_duplicate_permission: Boolean = this.has_submit_duplicate_permission,
    unknownFields: ByteString = this.unknownFields,
  ): UiCapabilitySnapshot = UiCapabilitySnapshot(has_search_permission, has_queue_view_permission,
      has_submit_permission, has_submit_skip_autoplay_permission, has_queue_control_permission,
      has_vote_permission, has_playback_control_permission, has_content_filter_manage_permission,
      has_submit_duplicate_permission, unknownFields)

  public companion object {
    // Fixed version id for Java serialization of snapshot objects.
    private const val serialVersionUID: Long = 0L

    // Shared encoder and decoder for this message, also passed to the Message superclass in the
    // class header. LENGTH_DELIMITED matches how an embedded message is framed: its bytes sit
    // behind a length prefix. @JvmField exposes it to Java as a plain static field.
    @JvmField
    public val ADAPTER: ProtoAdapter<UiCapabilitySnapshot> = object :
        ProtoAdapter<UiCapabilitySnapshot>(
      FieldEncoding.LENGTH_DELIMITED, 
      UiCapabilitySnapshot::class, 
      "type.googleapis.com/moemusic.UiCapabilitySnapshot", 
      PROTO_3, 
      null, 
      "moemusic.proto"
    ) {
      // The result must agree byte for byte with what encode writes, because callers use it for
      // length prefixes. For that reason it uses the same rule of skipping false flags. Each true
      // flag costs two bytes: one key byte, since (tag << 3) is at most 72 for tag 9, plus one
      // varint byte for the value. All nine true with no unknown bytes therefore gives 18.
      public override fun encodedSize(`value`: UiCapabilitySnapshot): Int {
        var size = value.unknownFields.size
        if (value.has_search_permission != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1,
            value.has_search_permission)
        if (value.has_queue_view_permission != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2,
            value.has_queue_view_permission)
        if (value.has_submit_permission != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(3,
            value.has_submit_permission)
        if (value.has_submit_skip_autoplay_permission != false) size +=
            ProtoAdapter.BOOL.encodedSizeWithTag(4, value.has_submit_skip_autoplay_permission)
        if (value.has_queue_control_permission != false) size +=
            ProtoAdapter.BOOL.encodedSizeWithTag(5, value.has_queue_control_permission)
        if (value.has_vote_permission != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(6,
            value.has_vote_permission)
        if (value.has_playback_control_permission != false) size +=
            ProtoAdapter.BOOL.encodedSizeWithTag(7, value.has_playback_control_permission)
        if (value.has_content_filter_manage_permission != false) size +=
            ProtoAdapter.BOOL.encodedSizeWithTag(8, value.has_content_filter_manage_permission)
        if (value.has_submit_duplicate_permission != false) size +=
            ProtoAdapter.BOOL.encodedSizeWithTag(9, value.has_submit_duplicate_permission)
        return size
      }

      // Writes the true flags in ascending tag order and appends the preserved unknown bytes after
      // them. A decoded message that carried extra tags therefore re-encodes with those tags moved
      // after the known ones.
      public override fun encode(writer: ProtoWriter, `value`: UiCapabilitySnapshot) {
        if (value.has_search_permission != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1,
            value.has_search_permission)
        if (value.has_queue_view_permission != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2,
            value.has_queue_view_permission)
        if (value.has_submit_permission != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3,
            value.has_submit_permission)
        if (value.has_submit_skip_autoplay_permission != false) ProtoAdapter.BOOL.encodeWithTag(writer,
            4, value.has_submit_skip_autoplay_permission)
        if (value.has_queue_control_permission != false) ProtoAdapter.BOOL.encodeWithTag(writer, 5,
            value.has_queue_control_permission)
        if (value.has_vote_permission != false) ProtoAdapter.BOOL.encodeWithTag(writer, 6,
            value.has_vote_permission)
        if (value.has_playback_control_permission != false) ProtoAdapter.BOOL.encodeWithTag(writer, 7,
            value.has_playback_control_permission)
        if (value.has_content_filter_manage_permission != false) ProtoAdapter.BOOL.encodeWithTag(writer,
            8, value.has_content_filter_manage_permission)
        if (value.has_submit_duplicate_permission != false) ProtoAdapter.BOOL.encodeWithTag(writer, 9,
            value.has_submit_duplicate_permission)
        writer.writeBytes(value.unknownFields)
      }

      // A ReverseProtoWriter fills its buffer from the end toward the start, so each step here
      // runs in the reverse order of the forward encode. The unknown bytes go first and the tags
      // go from 9 down to 1. The finished bytes come out in the same layout as the forward
      // version. Reordering these steps would change the output.
      public override fun encode(writer: ReverseProtoWriter, `value`: UiCapabilitySnapshot) {
        writer.writeBytes(value.unknownFields)
        if (value.has_submit_duplicate_permission != false) ProtoAdapter.BOOL.encodeWithTag(writer, 9,
            value.has_submit_duplicate_permission)
        if (value.has_content_filter_manage_permission != false) ProtoAdapter.BOOL.encodeWithTag(writer,
            8, value.has_content_filter_manage_permission)
        if (value.has_playback_control_permission != false) ProtoAdapter.BOOL.encodeWithTag(writer, 7,
            value.has_playback_control_permission)
        if (value.has_vote_permission != false) ProtoAdapter.BOOL.encodeWithTag(writer, 6,
            value.has_vote_permission)
        if (value.has_queue_control_permission != false) ProtoAdapter.BOOL.encodeWithTag(writer, 5,
            value.has_queue_control_permission)
        if (value.has_submit_skip_autoplay_permission != false) ProtoAdapter.BOOL.encodeWithTag(writer,
            4, value.has_submit_skip_autoplay_permission)
        if (value.has_submit_permission != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3,
            value.has_submit_permission)
        if (value.has_queue_view_permission != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2,
            value.has_queue_view_permission)
        if (value.has_search_permission != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1,
            value.has_search_permission)
      }

      // Each local starts at false, so any flag missing from the input decodes as false, and an
      // empty input yields the default snapshot. forEachTag walks every tag until the message ends
      // and returns the bytes collected by readUnknownField, which become unknownFields.
      public override fun decode(reader: ProtoReader): UiCapabilitySnapshot {
        var has_search_permission: Boolean = false
        var has_queue_view_permission: Boolean = false
        var has_submit_permission: Boolean = false
        var has_submit_skip_autoplay_permission: Boolean = false
        var has_queue_control_permission: Boolean = false
        var has_vote_permission: Boolean = false
        var has_playback_control_permission: Boolean = false
        var has_content_filter_manage_permission: Boolean = false
        var has_submit_duplicate_permission: Boolean = false
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Plain assignment means that if the same tag appears more than once, the last value
            // read wins.
            1 -> has_search_permission = ProtoAdapter.BOOL.decode(reader)
            2 -> has_queue_view_permission = ProtoAdapter.BOOL.decode(reader)
            3 -> has_submit_permission = ProtoAdapter.BOOL.decode(reader)
            4 -> has_submit_skip_autoplay_permission = ProtoAdapter.BOOL.decode(reader)
            5 -> has_queue_control_permission = ProtoAdapter.BOOL.decode(reader)
            6 -> has_vote_permission = ProtoAdapter.BOOL.decode(reader)
            7 -> has_playback_control_permission = ProtoAdapter.BOOL.decode(reader)
            8 -> has_content_filter_manage_permission = ProtoAdapter.BOOL.decode(reader)
            9 -> has_submit_duplicate_permission = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Named arguments bind each decoded local to its own parameter, so a reordering of
        // constructor parameters could not silently swap two flags.
        return UiCapabilitySnapshot(
          has_search_permission = has_search_permission,
          has_queue_view_permission = has_queue_view_permission,
          has_submit_permission = has_submit_permission,
          has_submit_skip_autoplay_permission = has_submit_skip_autoplay_permission,
          has_queue_control_permission = has_queue_control_permission,
          has_vote_permission = has_vote_permission,
          has_playback_control_permission = has_playback_control_permission,
          has_content_filter_manage_permission = has_content_filter_manage_permission,
          has_submit_duplicate_permission = has_submit_duplicate_permission,
          unknownFields = unknownFields
        )
      }

      // No flag is treated as sensitive, so redaction keeps all nine flags unchanged and only
      // empties the unknown bytes. The result can therefore differ from the input under equals and
      // hashCode.
      public override fun redact(`value`: UiCapabilitySnapshot): UiCapabilitySnapshot =
          value.copy(unknownFields = ByteString.EMPTY)
    }
  }
}
