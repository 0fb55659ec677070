/*
 * Lists the peak kinds with their wire numbers and supplies the enum adapter that PeakInfoProto
 * uses for tag 2, with 0 as the default.
 */
package org.welretra.moemusic.core.protocol.proto

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

public enum class PeakKindProto(
  override val value: Int,
) : WireEnum {
  PEAK_KIND_UNKNOWN(0),
  PEAK_KIND_SAMPLE(1),
  PEAK_KIND_TRUE(2),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PeakKindProto> = object : EnumAdapter<PeakKindProto>(
      PeakKindProto::class,
      Syntax.PROTO_3,
      PeakKindProto.PEAK_KIND_UNKNOWN
    ) {
      override fun fromValue(`value`: Int): PeakKindProto? = PeakKindProto.fromValue(value)
    }

    /**
     * Any number other than 0, 1 or 2 yields null, which the adapter reports as an unknown
     * constant.
     */
    @JvmStatic
    public fun fromValue(`value`: Int): PeakKindProto? = when (value) {
      0 -> PEAK_KIND_UNKNOWN
      1 -> PEAK_KIND_SAMPLE
      2 -> PEAK_KIND_TRUE
      else -> null
    }
  }
}
