/*
 * Enumerates why a PlaybackSnapshotPush was sent, each constant carrying its proto3 wire number.
 * ADAPTER reads and writes these numbers, mapping incoming ones back to constants through
 * fromValue.
 */
package org.welretra.moemusic.core.protocol.proto

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

enum class PlaybackSnapshotPushReason(
  override val value: Int,
) : WireEnum {
  PLAYBACK_SNAPSHOT_PUSH_REASON_UNSPECIFIED(0),
  PLAYBACK_SNAPSHOT_PUSH_REASON_NEW_TRACK(1),
  PLAYBACK_SNAPSHOT_PUSH_REASON_CATCH_UP(2),
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PlaybackSnapshotPushReason> = object : EnumAdapter<PlaybackSnapshotPushReason>(
      PlaybackSnapshotPushReason::class,
      Syntax.PROTO_3,
      PLAYBACK_SNAPSHOT_PUSH_REASON_UNSPECIFIED
    ) {
      override fun fromValue(`value`: Int): PlaybackSnapshotPushReason? = PlaybackSnapshotPushReason.fromValue(value)
    }

    @JvmStatic
    fun fromValue(`value`: Int): PlaybackSnapshotPushReason? = when (value) {
      0 -> PLAYBACK_SNAPSHOT_PUSH_REASON_UNSPECIFIED
      1 -> PLAYBACK_SNAPSHOT_PUSH_REASON_NEW_TRACK
      2 -> PLAYBACK_SNAPSHOT_PUSH_REASON_CATCH_UP
      else -> null
    }
  }
}
