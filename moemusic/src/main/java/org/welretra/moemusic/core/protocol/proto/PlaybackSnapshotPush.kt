/*
 * Models a proto3 message that pairs an optional PlaybackSnapshot with a
 * PlaybackSnapshotPushReason, and supplies the Wire ProtoAdapter that sizes, writes, reads and
 * redacts it. All serialization goes through ADAPTER. A field that holds its default (a null
 * snapshot or the UNSPECIFIED reason) is left off the wire. Bytes under tags the decoder does not
 * recognise are kept in unknownFields, so they are written out again on re-encode. Fields are
 * read-only, so copy builds changed versions, and hashCode caches its result in the inherited
 * hashCode field.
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
import com.squareup.wire.internal.decodeMessageOrMerge

class PlaybackSnapshotPush(
  @field:WireField(
    tag = 1,
    adapter = "org.welretra.moemusic.core.protocol.proto.PlaybackSnapshot#ADAPTER",
    schemaIndex = 0,
    label = WireField.Label.OMIT_IDENTITY,
  )
  val snapshot: PlaybackSnapshot? = null,
  @field:WireField(
    tag = 2,
    adapter = "org.welretra.moemusic.core.protocol.proto.PlaybackSnapshotPushReason#ADAPTER",
    schemaIndex = 1,
    label = WireField.Label.OMIT_IDENTITY,
  )
  val reason: PlaybackSnapshotPushReason = PlaybackSnapshotPushReason.PLAYBACK_SNAPSHOT_PUSH_REASON_UNSPECIFIED,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PlaybackSnapshotPush, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin callers and always throws, so copy is the only way to derive a modified
   * message.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PlaybackSnapshotPush) return false
    // Preserved unknown bytes take part in equality, so two messages with the same snapshot and
    // reason but different unknown fields are unequal.
    if (unknownFields != other.unknownFields) return false
    if (snapshot != other.snapshot) return false
    if (reason != other.reason) return false
    return true
  }

  override fun hashCode(): Int {
    // A cached value of 0 means "not yet computed"; a message whose hash really is 0 is simply
    // recomputed on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (snapshot?.hashCode() ?: 0)
      result = result * 37 + reason.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // A null snapshot is omitted, but reason is always printed, e.g.
    // "PlaybackSnapshotPush{reason=PLAYBACK_SNAPSHOT_PUSH_REASON_NEW_TRACK}".
    if (snapshot != null) result += """snapshot=$snapshot"""
    result += """reason=$reason"""
    return result.joinToString(prefix = "PlaybackSnapshotPush{", separator = ", ", postfix = "}")
  }

  fun copy(
    snapshot: PlaybackSnapshot? = this.snapshot,
    reason: PlaybackSnapshotPushReason = this.reason,
    unknownFields: ByteString = this.unknownFields,
  ): PlaybackSnapshotPush = PlaybackSnapshotPush(snapshot, reason, unknownFields)

  companion object {
    @JvmField()
    val ADAPTER: ProtoAdapter<PlaybackSnapshotPush> = object : ProtoAdapter<PlaybackSnapshotPush>(
      fieldEncoding = FieldEncoding.LENGTH_DELIMITED,
      `type` = PlaybackSnapshotPush::class,
      typeUrl = "type.googleapis.com/moemusic.PlaybackSnapshotPush",
      `syntax` = Syntax.PROTO_3,
      identity = null,
      sourceFile = "moemusic.proto"
    ) {
      // Must count exactly what encode writes: the unknown bytes plus each non-default field with
      // its tag. An all-default message with no unknown fields therefore sizes to 0.
      override fun encodedSize(`value`: PlaybackSnapshotPush): Int {
        var size = value.unknownFields.size
        if (value.snapshot != null) size += PlaybackSnapshot.ADAPTER.encodedSizeWithTag(1, value.snapshot)
        if (value.reason != PlaybackSnapshotPushReason.PLAYBACK_SNAPSHOT_PUSH_REASON_UNSPECIFIED) size += PlaybackSnapshotPushReason.ADAPTER.encodedSizeWithTag(2, value.reason)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PlaybackSnapshotPush) {
        if (value.snapshot != null) PlaybackSnapshot.ADAPTER.encodeWithTag(writer, 1, value.snapshot)
        if (value.reason != PlaybackSnapshotPushReason.PLAYBACK_SNAPSHOT_PUSH_REASON_UNSPECIFIED) PlaybackSnapshotPushReason.ADAPTER.encodeWithTag(writer, 2, value.reason)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: PlaybackSnapshotPush) {
        // ReverseProtoWriter builds output back to front, so the steps run in the opposite order
        // to the forward encoder and still yield tag 1, then tag 2, then the unknown bytes.
        writer.writeBytes(value.unknownFields)
        if (value.reason != PlaybackSnapshotPushReason.PLAYBACK_SNAPSHOT_PUSH_REASON_UNSPECIFIED) PlaybackSnapshotPushReason.ADAPTER.encodeWithTag(writer, 2, value.reason)
        if (value.snapshot != null) PlaybackSnapshot.ADAPTER.encodeWithTag(writer, 1, value.snapshot)
      }

      override fun decode(reader: ProtoReader): PlaybackSnapshotPush {
        var snapshot: PlaybackSnapshot? = null
        var reason: PlaybackSnapshotPushReason = PlaybackSnapshotPushReason.PLAYBACK_SNAPSHOT_PUSH_REASON_UNSPECIFIED
        // forEachTag visits every field in the input and returns the bytes collected by
        // readUnknownField and addUnknownField.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, the later occurrence is merged into the snapshot
            // decoded so far rather than replacing it.
            1 -> snapshot = decodeMessageOrMerge(PlaybackSnapshot.ADAPTER, reader, snapshot)
            // An unrecognised enum number, e.g. 7, raises EnumConstantNotFoundException. The
            // number is then kept as an unknown varint under tag 2, and reason keeps its previous
            // value (UNSPECIFIED if none was read).
            2 -> try {
              reason = PlaybackSnapshotPushReason.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return PlaybackSnapshotPush(
          snapshot = snapshot,
          reason = reason,
          unknownFields = unknownFields
        )
      }

      // Drops all unknown bytes and redacts the nested snapshot, but keeps reason unchanged.
      override fun redact(`value`: PlaybackSnapshotPush): PlaybackSnapshotPush = value.copy(
        snapshot = value.snapshot?.let(PlaybackSnapshot.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
