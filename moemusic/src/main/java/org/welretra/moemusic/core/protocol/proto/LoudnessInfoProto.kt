/*
 * Holds an optional integrated loudness value and an optional nested peak record, and the ADAPTER
 * companion turns them into protobuf bytes and back. Encoding writes tag 1 as a double and tag 2
 * as a length-delimited PeakInfoProto, then appends any unrecognized bytes kept from an earlier
 * decode. Decoding collects those unrecognized tags into unknownFields, so they survive a decode
 * and re-encode. Equality, hashing and copy cover both fields plus those bytes, and redaction
 * drops the bytes and redacts the nested peak.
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

/**
 * integrated_lufs is nullable, so an absent value is told apart from 0.0: null is skipped when
 * encoding, while an explicit 0.0 is still written, unlike the defaulted fields of PeakInfoProto.
 */
class LoudnessInfoProto(
  @field:WireField(
    tag = 1,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#DOUBLE",
    jsonName = "integratedLufs",
    schemaIndex = 0,
  )
  val integrated_lufs: Double? = null,
  @field:WireField(
    tag = 2,
    adapter = "org.welretra.moemusic.core.protocol.proto.PeakInfoProto#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val peak: PeakInfoProto? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<LoudnessInfoProto, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is LoudnessInfoProto) return false
    // Preserved unknown bytes count toward equality, so two messages with equal known fields but
    // different unrecognized tags are not equal.
    if (unknownFields != other.unknownFields) return false
    if (integrated_lufs != other.integrated_lufs) return false
    if (peak != other.peak) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // hash that works out to exactly 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (integrated_lufs?.hashCode() ?: 0)
      result = result * 37 + (peak?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (integrated_lufs != null) result += """integrated_lufs=$integrated_lufs"""
    if (peak != null) result += """peak=$peak"""
    return result.joinToString(prefix = "LoudnessInfoProto{", separator = ", ", postfix = "}")
  }

  fun copy(
    integrated_lufs: Double? = this.integrated_lufs,
    peak: PeakInfoProto? = this.peak,
    unknownFields: ByteString = this.unknownFields,
  ): LoudnessInfoProto = LoudnessInfoProto(integrated_lufs, peak, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<LoudnessInfoProto> = object :
        ProtoAdapter<LoudnessInfoProto>(
      FieldEncoding.LENGTH_DELIMITED, 
      LoudnessInfoProto::class, 
      "type.googleapis.com/moemusic.LoudnessInfoProto", 
      Syntax.PROTO_3, 
      null, 
      "moemusic.proto"
    ) {
      override fun encodedSize(`value`: LoudnessInfoProto): Int {
        var size = value.unknownFields.size
        // encodedSizeWithTag gives 0 for a null value; a present double costs 1 tag byte plus 8
        // value bytes, so 9 bytes.
        size += ProtoAdapter.DOUBLE.encodedSizeWithTag(1, value.integrated_lufs)
        if (value.peak != null) size += PeakInfoProto.ADAPTER.encodedSizeWithTag(2, value.peak)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: LoudnessInfoProto) {
        ProtoAdapter.DOUBLE.encodeWithTag(writer, 1, value.integrated_lufs)
        if (value.peak != null) PeakInfoProto.ADAPTER.encodeWithTag(writer, 2, value.peak)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so fields go in reverse order here to
      // give the same layout as the forward encode: tag 1, then tag 2, then unknown bytes.
      override fun encode(writer: ReverseProtoWriter, `value`: LoudnessInfoProto) {
        writer.writeBytes(value.unknownFields)
        if (value.peak != null) PeakInfoProto.ADAPTER.encodeWithTag(writer, 2, value.peak)
        ProtoAdapter.DOUBLE.encodeWithTag(writer, 1, value.integrated_lufs)
      }

      override fun decode(reader: ProtoReader): LoudnessInfoProto {
        var integrated_lufs: Double? = null
        var peak: PeakInfoProto? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> integrated_lufs = ProtoAdapter.DOUBLE.decode(reader)
            // When tag 2 appears more than once, decodeMessageOrMerge merges the new peak into the
            // one already read instead of replacing it.
            2 -> peak = decodeMessageOrMerge(PeakInfoProto.ADAPTER, reader, peak)
            else -> reader.readUnknownField(tag)
          }
        }
        return LoudnessInfoProto(
          integrated_lufs = integrated_lufs,
          peak = peak,
          unknownFields = unknownFields
        )
      }

      // Only the nested peak and the unknown bytes change; integrated_lufs is kept.
      override fun redact(`value`: LoudnessInfoProto): LoudnessInfoProto = value.copy(
        peak = value.peak?.let(PeakInfoProto.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
