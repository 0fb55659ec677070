/*
 * Maps the proto3 wire numbers 0 to 4 to playback actions and back, and supplies an adapter that
 * decodes through fromValue with PAUSE as the default.
 */
package org.welretra.moemusic.core.protocol.proto

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

enum class PlaybackControlAction(
  override val `value`: Int,
) : WireEnum {
  PAUSE(0),
  RESUME(1),
  SKIP(2),
  STOP(3),
  SEEK(4),
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PlaybackControlAction> = object : EnumAdapter<PlaybackControlAction>(
      PlaybackControlAction::class, 
      Syntax.PROTO_3, 
      PAUSE
    ) {
      override fun fromValue(`value`: Int): PlaybackControlAction? = PlaybackControlAction.fromValue(value)
    }

    @JvmStatic
    fun fromValue(`value`: Int): PlaybackControlAction? = when (value) {
      0 -> PAUSE
      1 -> RESUME
      2 -> SKIP
      3 -> STOP
      4 -> SEEK
      else -> null
    }
  }
}
