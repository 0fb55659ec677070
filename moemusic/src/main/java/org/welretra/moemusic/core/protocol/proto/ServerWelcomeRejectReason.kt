/*
 * Maps the wire number of a welcome's reject reason to a Kotlin enum and back, through an
 * EnumAdapter given the unspecified constant as its proto3 identity value.
 */
package org.welretra.moemusic.core.protocol.proto

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Why a ServerWelcome refuses the client; zero is the proto3 default of an accepted welcome.
 */
enum class ServerWelcomeRejectReason(override val value: Int) : WireEnum {
  SERVER_WELCOME_REJECT_UNSPECIFIED(0);

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ServerWelcomeRejectReason> = object : EnumAdapter<ServerWelcomeRejectReason>(
      ServerWelcomeRejectReason::class,
      Syntax.PROTO_3,
      SERVER_WELCOME_REJECT_UNSPECIFIED
    ) {
      override fun fromValue(`value`: Int): ServerWelcomeRejectReason? = ServerWelcomeRejectReason.fromValue(value)
    }

    @JvmStatic
    fun fromValue(`value`: Int): ServerWelcomeRejectReason? = when (value) {
      // Only 0 is known, so any other number gives null.
      0 -> SERVER_WELCOME_REJECT_UNSPECIFIED
      else -> null
    }
  }
}
