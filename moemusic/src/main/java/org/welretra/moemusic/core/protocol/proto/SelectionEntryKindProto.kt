/*
 * Defines a proto3 enum of selection entry kinds, each tied to the integer it carries on the wire,
 * plus an adapter that decodes through fromValue. That lookup must stay in step with the
 * constants' values.
 */
package org.welretra.moemusic.core.protocol.proto

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

enum class SelectionEntryKindProto(override val value: Int) : WireEnum {
    SELECTION_ENTRY_KIND_TRACK(0),
    SELECTION_ENTRY_KIND_CONTAINER(1),
    SELECTION_ENTRY_KIND_UNKNOWN(2),
    ;

    companion object {
        @JvmStatic
        fun fromValue(value: Int): SelectionEntryKindProto? = when (value) {
            0 -> SELECTION_ENTRY_KIND_TRACK
            1 -> SELECTION_ENTRY_KIND_CONTAINER
            2 -> SELECTION_ENTRY_KIND_UNKNOWN
            else -> null
        }

        /**
         * Zero is the identity value. An absent field therefore decodes as
         * SELECTION_ENTRY_KIND_TRACK, not SELECTION_ENTRY_KIND_UNKNOWN.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<SelectionEntryKindProto> = object :
            EnumAdapter<SelectionEntryKindProto>(
                SelectionEntryKindProto::class,
                Syntax.PROTO_3,
                SELECTION_ENTRY_KIND_TRACK
            ) {
            // Delegates to the companion lookup so both paths share one mapping.
            override fun fromValue(value: Int): SelectionEntryKindProto? = SelectionEntryKindProto.fromValue(value)
        }
    }
}
