/*
 * Maps three protobuf enum constants to the wire numbers 0, 1 and 2, and supplies an adapter that
 * reads and writes them as those numbers.
 */
package org.welretra.moemusic.core.protocol.proto

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

enum class TrackAddModeProto(
    override val value: Int,
) : WireEnum {
    TRACK_ADD_MODE_NORMAL(0),
    TRACK_ADD_MODE_SKIP_AUTOPLAY(1),
    TRACK_ADD_MODE_PLAY_NOW(2),
    ;

    companion object {
        /**
         * TRACK_ADD_MODE_NORMAL is the identity value, the constant a proto3 field holds when its
         * number 0 is absent.
         */
        @JvmField
        public val ADAPTER: ProtoAdapter<TrackAddModeProto> = object : EnumAdapter<TrackAddModeProto>(
          TrackAddModeProto::class,
          Syntax.PROTO_3,
          TRACK_ADD_MODE_NORMAL
        ) {
          override fun fromValue(`value`: Int): TrackAddModeProto? = TrackAddModeProto.fromValue(value)
        }

        /**
         * Returns null for any number outside 0..2, such as 3 or -1, so callers must handle a
         * missing constant.
         */
        @JvmStatic
        public fun fromValue(`value`: Int): TrackAddModeProto? = when (value) {
          0 -> TRACK_ADD_MODE_NORMAL
          1 -> TRACK_ADD_MODE_SKIP_AUTOPLAY
          2 -> TRACK_ADD_MODE_PLAY_NOW
          else -> null
        }
    }
}
