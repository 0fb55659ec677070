/*
 * Lists the two content-filter targets with their wire numbers, and ADAPTER maps numbers to
 * constants. TRACK (0) is the proto3 default that messages omit on the wire.
 */
package org.welretra.moemusic.core.protocol.proto

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

enum class ContentFilterTargetProto(
    override val value: Int,
) : WireEnum {
    CONTENT_FILTER_TARGET_TRACK(0),
    CONTENT_FILTER_TARGET_ARTIST(1),
    ;

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ContentFilterTargetProto> = object :
            EnumAdapter<ContentFilterTargetProto>(
            ContentFilterTargetProto::class,
            Syntax.PROTO_3,
            CONTENT_FILTER_TARGET_TRACK
        ) {
            override fun fromValue(`value`: Int): ContentFilterTargetProto? = ContentFilterTargetProto.fromValue(value)
        }

        @JvmStatic
        public fun fromValue(`value`: Int): ContentFilterTargetProto? = when (value) {
            0 -> CONTENT_FILTER_TARGET_TRACK
            1 -> CONTENT_FILTER_TARGET_ARTIST
            else -> null
        }
    }
}
