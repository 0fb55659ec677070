/*
 * Holds a peak amplitude and its kind, whose proto3 defaults of 0.0 and PEAK_KIND_UNKNOWN are left
 * off the wire. ADAPTER sizes, writes and reads tag 1 as a double and tag 2 as an enum varint.
 * Unrecognized tags and unrecognized enum numbers are kept as unknown bytes, so a decode followed
 * by an encode keeps them. Equality, hashing and copy cover both fields and those bytes, and
 * toString always shows both fields because neither can be null.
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

public class PeakInfoProto(
  @field:WireField(
    tag = 1,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#DOUBLE",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "amplitudeLinear",
    schemaIndex = 0,
  )
  public val amplitude_linear: Double = 0.0,
  @field:WireField(
    tag = 2,
    adapter = "org.welretra.moemusic.core.protocol.proto.PeakKindProto#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val kind: PeakKindProto = PeakKindProto.PEAK_KIND_UNKNOWN,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PeakInfoProto, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PeakInfoProto) return false
    if (unknownFields != other.unknownFields) return false
    if (amplitude_linear != other.amplitude_linear) return false
    if (kind != other.kind) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + amplitude_linear.hashCode()
      result = result * 37 + kind.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """amplitude_linear=$amplitude_linear"""
    result += """kind=$kind"""
    return result.joinToString(prefix = "PeakInfoProto{", separator = ", ", postfix = "}")
  }

  public fun copy(
    amplitude_linear: Double = this.amplitude_linear,
    kind: PeakKindProto = this.kind,
    unknownFields: ByteString = this.unknownFields,
  ): PeakInfoProto = PeakInfoProto(amplitude_linear, kind, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PeakInfoProto> = object :
        ProtoAdapter<PeakInfoProto>(
      FieldEncoding.LENGTH_DELIMITED, 
      PeakInfoProto::class, 
      "type.googleapis.com/moemusic.PeakInfoProto", 
      Syntax.PROTO_3, 
      null, 
      "moemusic.proto"
    ) {
      override fun encodedSize(`value`: PeakInfoProto): Int {
        var size = value.unknownFields.size
        // Boxed Double.equals compares bit patterns, so -0.0 does not equal 0.0 and is still
        // written while 0.0 is skipped; for example an amplitude of 0.5 adds 9 bytes and 0.0 adds
        // none.
        if (!value.amplitude_linear.equals(0.0)) size += ProtoAdapter.DOUBLE.encodedSizeWithTag(1,
            value.amplitude_linear)
        // A non-default kind costs a one-byte tag plus a one-byte varint, so PEAK_KIND_TRUE adds 2
        // bytes.
        if (value.kind != PeakKindProto.PEAK_KIND_UNKNOWN) size +=
            PeakKindProto.ADAPTER.encodedSizeWithTag(2, value.kind)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PeakInfoProto) {
        if (!value.amplitude_linear.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 1,
            value.amplitude_linear)
        if (value.kind != PeakKindProto.PEAK_KIND_UNKNOWN) PeakKindProto.ADAPTER.encodeWithTag(writer,
            2, value.kind)
        writer.writeBytes(value.unknownFields)
      }

      // Fields go in reverse tag order because the reverse writer builds output from the end,
      // giving the same bytes as the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: PeakInfoProto) {
        writer.writeBytes(value.unknownFields)
        if (value.kind != PeakKindProto.PEAK_KIND_UNKNOWN) PeakKindProto.ADAPTER.encodeWithTag(writer,
            2, value.kind)
        if (!value.amplitude_linear.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 1,
            value.amplitude_linear)
      }

      override fun decode(reader: ProtoReader): PeakInfoProto {
        var amplitude_linear: Double = 0.0
        var kind: PeakKindProto = PeakKindProto.PEAK_KIND_UNKNOWN
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> amplitude_linear = ProtoAdapter.DOUBLE.decode(reader)
            // For a number such as 7, the enum adapter throws, and the raw value is kept as a
            // varint unknown field under tag 2. kind keeps its earlier value, which is
            // PEAK_KIND_UNKNOWN unless a valid tag 2 came before.
            2 -> try {
              kind = PeakKindProto.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return PeakInfoProto(
          amplitude_linear = amplitude_linear,
          kind = kind,
          unknownFields = unknownFields
        )
      }

      // Neither field is marked redacted, so only the unknown bytes are dropped.
      override fun redact(`value`: PeakInfoProto): PeakInfoProto = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
