/*
 * Maps the proto3 client state between its wire integers and Kotlin constants. ADAPTER serves Wire
 * encoding and decoding, passes integer lookup to the companion fromValue, and gives ACTIVE (0) as
 * its identity value.
 */
package org.welretra.moemusic.core.protocol.proto

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

enum class ClientStateProto(override val value: Int) : WireEnum {
  CLIENT_STATE_ACTIVE(0),
  CLIENT_STATE_STANDBY(1);

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ClientStateProto> = object : EnumAdapter<ClientStateProto>(
      ClientStateProto::class,
      Syntax.PROTO_3,
      CLIENT_STATE_ACTIVE
    ) {
      override fun fromValue(`value`: Int): ClientStateProto? = ClientStateProto.fromValue(value)
    }


    @JvmStatic
    fun fromValue(`value`: Int): ClientStateProto? = when (value) {
      0 -> CLIENT_STATE_ACTIVE
      1 -> CLIENT_STATE_STANDBY
      else -> null
    }
  }
}
