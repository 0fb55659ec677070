package org.welretra.moemusic.core.protocol

import com.squareup.wire.ProtoAdapter

/**
 * A message that crosses the wire: it travels alone on its own plugin message [channel], and
 * [adapter] reads and writes it.
 */
class PacketId(val channel: String, val adapter: ProtoAdapter<*>) {
    override fun toString(): String = channel
}
