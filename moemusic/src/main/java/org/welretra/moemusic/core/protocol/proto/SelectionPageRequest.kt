/*
 * Defines a proto3 message that carries a request id, a session id, an offset and a limit, and
 * converts it to and from protobuf binary through its companion ADAPTER. Instances are immutable,
 * and copy returns a changed instance. The adapter writes a field only when it differs from its
 * default. decode restores defaults for absent tags and keeps any other tags as unknownFields, so
 * they survive re-encoding. equals and hashCode both include unknownFields.
 */
package org.welretra.moemusic.core.protocol.proto

import okio.ByteString
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize

class SelectionPageRequest(
	@field:WireField(tag = 1, adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#INT64", label = WireField.Label.OMIT_IDENTITY, jsonName = "requestId", schemaIndex = 0)
	val request_id: Long = 0L,
	@field:WireField(tag = 2, adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "sessionId", schemaIndex = 1)
	val session_id: String = "",
	@field:WireField(tag = 3, adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#INT32", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 2)
	val offset: Int = 0,
	@field:WireField(tag = 4, adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#INT32", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 3)
	val limit: Int = 0,
	unknownFields: ByteString = ByteString.EMPTY,
) : Message<SelectionPageRequest, Nothing>(ADAPTER, unknownFields) {
	/**
	 * Always throws; callers change values through copy instead.
	 */
	@Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
	override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

	override fun equals(other: Any?): Boolean {
		if (other === this) return true
		if (other !is SelectionPageRequest) return false
		// Unknown bytes take part in equality, so a decoded message carrying an extra tag differs
		// from one built in code with the same four values.
		if (unknownFields != other.unknownFields) return false
		if (request_id != other.request_id) return false
		if (session_id != other.session_id) return false
		if (offset != other.offset) return false
		if (limit != other.limit) return false
		return true
	}

	override fun hashCode(): Int {
		// Cached in the inherited field; 0 means not yet computed
		var result = hashCode
		// A hash that itself computes to 0 is recomputed on every call, because 0 also marks "not
		// yet computed".
		if (result == 0) {
			result = unknownFields.hashCode()
			// Each step multiplies the running hash by 37 and then adds the next field's hash; for
			// example, a running value of 1 and a request_id of 2 give 1 * 37 + 2 = 39.
			result = result * 37 + request_id.hashCode()
			result = result * 37 + session_id.hashCode()
			result = result * 37 + offset.hashCode()
			result = result * 37 + limit.hashCode()
			hashCode = result
		}
		return result
	}

	override fun toString(): String {
		val result = mutableListOf<String>()
		result += """request_id=$request_id"""
		// session_id is passed through sanitize before it is printed, and unknownFields are left
		// out of the text.
		result += """session_id=${sanitize(session_id)}"""
		result += """offset=$offset"""
		result += """limit=$limit"""
		return result.joinToString(prefix = "SelectionPageRequest{", separator = ", ", postfix = "}")
	}

	fun copy(
		request_id: Long = this.request_id,
		session_id: String = this.session_id,
		offset: Int = this.offset,
		limit: Int = this.limit,
		unknownFields: ByteString = this.unknownFields,
	): SelectionPageRequest = SelectionPageRequest(request_id, session_id, offset, limit, unknownFields)

	companion object {
		@JvmField
		val ADAPTER: ProtoAdapter<SelectionPageRequest> = object : ProtoAdapter<SelectionPageRequest>(
			FieldEncoding.LENGTH_DELIMITED, 
			SelectionPageRequest::class, 
			"type.googleapis.com/moemusic.SelectionPageRequest", 
			Syntax.PROTO_3, 
			null, 
			"moemusic.proto"
		) {
			// The size must match what encode writes, so it uses the same skip-if-default tests.
			// For example, request_id = 5 alone costs one tag byte plus one varint byte, which is
			// 2 bytes on top of the unknown field bytes.
			override fun encodedSize(value: SelectionPageRequest): Int {
				var size = value.unknownFields.size
				if (value.request_id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.request_id)
				if (value.session_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.session_id)
				if (value.offset != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.offset)
				if (value.limit != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.limit)
				return size
			}

			override fun encode(writer: ProtoWriter, value: SelectionPageRequest) {
				// Default values are omitted under proto3 implicit presence, and decode puts the
				// same defaults back, so a round trip returns an equal message.
				if (value.request_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.request_id)
				if (value.session_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.session_id)
				if (value.offset != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.offset)
				if (value.limit != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.limit)
				writer.writeBytes(value.unknownFields)
			}

			// ReverseProtoWriter fills its buffer from the end backwards, so the fields go in
			// reverse order: unknown bytes first, request_id last. This gives the same byte layout
			// as the forward encode.
			override fun encode(writer: ReverseProtoWriter, value: SelectionPageRequest) {
				writer.writeBytes(value.unknownFields)
				if (value.limit != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.limit)
				if (value.offset != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.offset)
				if (value.session_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.session_id)
				if (value.request_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.request_id)
			}

			override fun decode(reader: ProtoReader): SelectionPageRequest {
				// The locals start at the field defaults, so tags missing from the input decode as
				// 0 or the empty string. If a tag repeats, the last value read wins.
				var request_id: Long = 0L
				var session_id: String = ""
				var offset: Int = 0
				var limit: Int = 0
				// forEachTag collects the raw bytes of every tag outside 1 to 4 that
				// readUnknownField consumes, and returns them as the unknownFields of the new
				// message.
				val unknownFields = reader.forEachTag { tag ->
					when (tag) {
						1 -> request_id = ProtoAdapter.INT64.decode(reader)
						2 -> session_id = ProtoAdapter.STRING.decode(reader)
						3 -> offset = ProtoAdapter.INT32.decode(reader)
						4 -> limit = ProtoAdapter.INT32.decode(reader)
						else -> reader.readUnknownField(tag)
					}
				}
				return SelectionPageRequest(
					request_id = request_id,
					session_id = session_id,
					offset = offset,
					limit = limit,
					unknownFields = unknownFields
				)
			}

			// Redaction only clears unknown fields; all four known fields, including session_id,
			// are kept unchanged.
			override fun redact(value: SelectionPageRequest): SelectionPageRequest = value.copy(
				unknownFields = ByteString.EMPTY
			)
		}

		private const val serialVersionUID: Long = 0L
	}
}
