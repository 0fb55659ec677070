/*
 * Lists playback states as a proto3 enum with wire numbers PLAYING 0, PAUSED 1 and STOPPED 2, and
 * an adapter mapping numbers back to constants.
 */
package org.welretra.moemusic.core.protocol.proto

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

enum class PlaybackStateProto(
  override val value: Int,
) : WireEnum {
  PLAYING(0),
  PAUSED(1),
  STOPPED(2),
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PlaybackStateProto> = object : EnumAdapter<PlaybackStateProto>(
      PlaybackStateProto::class,
      Syntax.PROTO_3,
      PLAYING
    ) {
      override fun fromValue(`value`: Int): PlaybackStateProto? = PlaybackStateProto.fromValue(value)
    }

    @JvmStatic
    fun fromValue(`value`: Int): PlaybackStateProto? = when (value) {
      0 -> PLAYING
      1 -> PAUSED
      2 -> STOPPED
      else -> null
    }
  }
}
