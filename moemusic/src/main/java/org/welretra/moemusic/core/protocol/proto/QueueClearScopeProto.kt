/*
 * Turns queue clear scope numbers into enum constants and back for Wire messages. Each constant
 * carries its wire number. The adapter looks numbers up through fromValue, and it is given
 * UNSPECIFIED as its identity value.
 */
package org.welretra.moemusic.core.protocol.proto

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

public enum class QueueClearScopeProto(
  override val `value`: Int,
) : WireEnum {
  /**
   * These numbers are what goes on the wire, so renumbering breaks peers that already use them.
   */
  QUEUE_CLEAR_SCOPE_UNSPECIFIED(0),
  QUEUE_CLEAR_SCOPE_ALL(1),
  QUEUE_CLEAR_SCOPE_SELF(2),
  QUEUE_CLEAR_SCOPE_USER(3),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<QueueClearScopeProto> = object :
        EnumAdapter<QueueClearScopeProto>(QueueClearScopeProto::class, Syntax.PROTO_3,
        QUEUE_CLEAR_SCOPE_UNSPECIFIED) {
      // Delegating here means the adapter and Java callers share one mapping.
      public override fun fromValue(`value`: Int): QueueClearScopeProto? = QueueClearScopeProto.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): QueueClearScopeProto? = when (value) {
      0 -> QUEUE_CLEAR_SCOPE_UNSPECIFIED
      1 -> QUEUE_CLEAR_SCOPE_ALL
      2 -> QUEUE_CLEAR_SCOPE_SELF
      3 -> QUEUE_CLEAR_SCOPE_USER
      else -> null
    }
  }
}
