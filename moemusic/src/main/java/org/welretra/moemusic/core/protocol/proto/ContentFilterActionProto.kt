/*
 * Converts the proto3 content filter action between wire integers and the BAN and UNBAN constants.
 * ADAPTER handles Wire encoding and decoding, hands integer lookup to the companion fromValue, and
 * names BAN (0) as its identity value.
 */
package org.welretra.moemusic.core.protocol.proto

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

enum class ContentFilterActionProto(override val value: Int) : WireEnum {
  CONTENT_FILTER_ACTION_BAN(0),
  CONTENT_FILTER_ACTION_UNBAN(1);

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ContentFilterActionProto> = object : EnumAdapter<ContentFilterActionProto>(
      ContentFilterActionProto::class,
      Syntax.PROTO_3,
      CONTENT_FILTER_ACTION_BAN
    ) {
      override fun fromValue(`value`: Int): ContentFilterActionProto? = ContentFilterActionProto.fromValue(value)
    }


    @JvmStatic
    fun fromValue(`value`: Int): ContentFilterActionProto? = when (value) {
      0 -> CONTENT_FILTER_ACTION_BAN
      1 -> CONTENT_FILTER_ACTION_UNBAN
      else -> null
    }
  }
}
