/*
 * Holds the server's reply to a client's first connection as an immutable proto3 message. It
 * carries whether the client was accepted, a failure text and reject reason, the server protocol
 * version, an optional initial time sync, the state the client was accepted into, a list of search
 * sources and a default source id. The companion ADAPTER sizes, encodes, decodes and redacts
 * instances, and encodedSize, both encode methods and decode must agree on which default values
 * are left off the wire. equals and hashCode cover every field plus unknownFields, which keeps the
 * bytes of unrecognized tags so they are written back out on re-encode.
 */
package org.welretra.moemusic.core.protocol.proto

import kotlin.DeprecationLevel
import kotlin.jvm.JvmField
import okio.ByteString
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.decodeMessageOrMerge
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize

/**
 * 首次连接响应。
 */
class ServerWelcome(
  @field:WireField(
    tag = 1,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val accepted: Boolean = false,
  @field:WireField(
    tag = 2,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val failure: String = "",
  @field:WireField(
    tag = 3,
    adapter = "org.welretra.moemusic.core.protocol.proto.ServerWelcomeRejectReason#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "rejectReason",
    schemaIndex = 2,
  )
  val reject_reason: ServerWelcomeRejectReason = ServerWelcomeRejectReason.SERVER_WELCOME_REJECT_UNSPECIFIED,
  @field:WireField(
    tag = 4,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "serverProtocolVersion",
    schemaIndex = 3,
  )
  val server_protocol_version: Int = 0,
  @field:WireField(
    tag = 5,
    adapter = "org.welretra.moemusic.core.protocol.proto.SyncResponse#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "initialTimeSync",
    schemaIndex = 4,
  )
  val initial_time_sync: SyncResponse? = null,
  @field:WireField(
    tag = 6,
    adapter = "org.welretra.moemusic.core.protocol.proto.ClientStateProto#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "acceptedState",
    schemaIndex = 5,
  )
  val accepted_state: ClientStateProto = ClientStateProto.CLIENT_STATE_ACTIVE,
  sources: List<SearchSourceInfo> = emptyList(),
  @field:WireField(
    tag = 8,
    adapter = "org.welretra.moemusic.velocity.shadow.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "defaultSourceId",
    schemaIndex = 7,
  )
  val default_source_id: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ServerWelcome, Nothing>(ADAPTER, unknownFields) {
  // sources is a body property rather than a constructor val so the incoming list can go through
  // immutableCopyOf first. It is tagged REPEATED, so it has no default to skip, but an empty list
  // adds no bytes.
  @field:WireField(
    tag = 7,
    adapter = "org.welretra.moemusic.core.protocol.proto.SearchSourceInfo#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 6,
  )
  // decode hands over its own mutable list and copy hands over the current one, and both end up
  // here through immutableCopyOf.
  val sources: List<SearchSourceInfo> = immutableCopyOf("sources", sources)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  // No builder exists, so this always throws AssertionError, and HIDDEN deprecation keeps it out
  // of Kotlin callers' view. Use copy to derive a changed message instead.
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ServerWelcome) return false
    // unknownFields is compared too, so two messages whose known fields match but that kept
    // different unrecognized bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (accepted != other.accepted) return false
    if (failure != other.failure) return false
    if (reject_reason != other.reject_reason) return false
    if (server_protocol_version != other.server_protocol_version) return false
    if (initial_time_sync != other.initial_time_sync) return false
    if (accepted_state != other.accepted_state) return false
    if (sources != other.sources) return false
    if (default_source_id != other.default_source_id) return false
    return true
  }

  override fun hashCode(): Int {
    // hashCode is the cached value inherited from Message, and 0 means it has not been computed
    // yet. Caching works because every property is read-only. A message whose real hash is 0 is
    // simply recomputed on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies by 37 before adding the next field, so the result depends on field
      // order as well as on the values.
      result = result * 37 + accepted.hashCode()
      result = result * 37 + failure.hashCode()
      result = result * 37 + reject_reason.hashCode()
      result = result * 37 + server_protocol_version.hashCode()
      result = result * 37 + (initial_time_sync?.hashCode() ?: 0)
      result = result * 37 + accepted_state.hashCode()
      result = result * 37 + sources.hashCode()
      result = result * 37 + default_source_id.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += "accepted=$accepted"
    // Only the two string fields pass through sanitize; booleans, numbers and enums are printed
    // directly.
    result += """failure=${sanitize(failure)}"""
    result += "reject_reason=$reject_reason"
    result += "server_protocol_version=$server_protocol_version"
    // A null time sync and an empty sources list are left out of the text, while other defaults
    // such as accepted=false still appear. unknownFields is never printed.
    if (initial_time_sync != null) result += "initial_time_sync=$initial_time_sync"
    result += "accepted_state=$accepted_state"
    if (sources.isNotEmpty()) result += "sources=$sources"
    result += """default_source_id=${sanitize(default_source_id)}"""
    return result.joinToString(prefix = "ServerWelcome{", separator = ", ", postfix = "}")
  }

  // Each parameter defaults to the current value, so callers name only what changes. The result
  // goes through the constructor again, including immutableCopyOf for sources.
  fun copy(
    accepted: Boolean = this.accepted,
    failure: String = this.failure,
    reject_reason: ServerWelcomeRejectReason = this.reject_reason,
    server_protocol_version: Int = this.server_protocol_version,
    initial_time_sync: SyncResponse? = this.initial_time_sync,
    accepted_state: ClientStateProto = this.accepted_state,
    sources: List<SearchSourceInfo> = this.sources,
    default_source_id: String = this.default_source_id,
    unknownFields: ByteString = this.unknownFields,
  ): ServerWelcome = ServerWelcome(accepted, failure, reject_reason, server_protocol_version,
      initial_time_sync, accepted_state, sources, default_source_id, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ServerWelcome> = object : ProtoAdapter<ServerWelcome>(
      FieldEncoding.LENGTH_DELIMITED, 
      ServerWelcome::class, 
      "type.googleapis.com/moemusic.ServerWelcome", 
      Syntax.PROTO_3, 
      null, 
      "moemusic.proto"
    ) {
      // Returns the exact byte count that encode writes, so the two must skip the same defaults,
      // or a length prefix written for this message would be wrong. For example, a message with
      // only accepted=true is 2 bytes: one tag byte for field 1 plus one varint byte for true.
      override fun encodedSize(value: ServerWelcome): Int {
        var size = value.unknownFields.size
        if (value.accepted != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.accepted)
        if (value.failure != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.failure)
        if (value.reject_reason != ServerWelcomeRejectReason.SERVER_WELCOME_REJECT_UNSPECIFIED) size += ServerWelcomeRejectReason.ADAPTER.encodedSizeWithTag(3, value.reject_reason)
        if (value.server_protocol_version != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.server_protocol_version)
        if (value.initial_time_sync != null) size += SyncResponse.ADAPTER.encodedSizeWithTag(5, value.initial_time_sync)
        // The identity here is CLIENT_STATE_ACTIVE, matching the constructor and decode defaults.
        // A client accepted as ACTIVE therefore sends no tag 6, and a reader treats a missing tag
        // 6 as ACTIVE.
        if (value.accepted_state != ClientStateProto.CLIENT_STATE_ACTIVE) size += ClientStateProto.ADAPTER.encodedSizeWithTag(6, value.accepted_state)
        size += SearchSourceInfo.ADAPTER.asRepeated().encodedSizeWithTag(7, value.sources)
        if (value.default_source_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.default_source_id)
        return size
      }

      // Writes fields in ascending tag order and appends the retained unknown bytes last.
      override fun encode(writer: ProtoWriter, value: ServerWelcome) {
        if (value.accepted != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.accepted)
        if (value.failure != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.failure)
        if (value.reject_reason != ServerWelcomeRejectReason.SERVER_WELCOME_REJECT_UNSPECIFIED) ServerWelcomeRejectReason.ADAPTER.encodeWithTag(writer, 3, value.reject_reason)
        if (value.server_protocol_version != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.server_protocol_version)
        if (value.initial_time_sync != null) SyncResponse.ADAPTER.encodeWithTag(writer, 5, value.initial_time_sync)
        if (value.accepted_state != ClientStateProto.CLIENT_STATE_ACTIVE) ClientStateProto.ADAPTER.encodeWithTag(writer, 6, value.accepted_state)
        SearchSourceInfo.ADAPTER.asRepeated().encodeWithTag(writer, 7, value.sources)
        if (value.default_source_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.default_source_id)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end. The steps therefore run backwards,
      // unknown bytes first and tag 1 last, so the finished bytes come out in the same order as
      // the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: ServerWelcome) {
        writer.writeBytes(value.unknownFields)
        if (value.default_source_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.default_source_id)
        SearchSourceInfo.ADAPTER.asRepeated().encodeWithTag(writer, 7, value.sources)
        if (value.accepted_state != ClientStateProto.CLIENT_STATE_ACTIVE) ClientStateProto.ADAPTER.encodeWithTag(writer, 6, value.accepted_state)
        if (value.initial_time_sync != null) SyncResponse.ADAPTER.encodeWithTag(writer, 5, value.initial_time_sync)
        if (value.server_protocol_version != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.server_protocol_version)
        if (value.reject_reason != ServerWelcomeRejectReason.SERVER_WELCOME_REJECT_UNSPECIFIED) ServerWelcomeRejectReason.ADAPTER.encodeWithTag(writer, 3, value.reject_reason)
        if (value.failure != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.failure)
        if (value.accepted != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.accepted)
      }

      // Every local starts at the same default the constructor uses, so a tag absent from the
      // input leaves its field at that default. If a scalar tag appears twice, the later value
      // wins.
      override fun decode(reader: ProtoReader): ServerWelcome {
        var accepted: Boolean = false
        var failure: String = ""
        var reject_reason: ServerWelcomeRejectReason = ServerWelcomeRejectReason.SERVER_WELCOME_REJECT_UNSPECIFIED
        var server_protocol_version: Int = 0
        var initial_time_sync: SyncResponse? = null
        var accepted_state: ClientStateProto = ClientStateProto.CLIENT_STATE_ACTIVE
        val sources = mutableListOf<SearchSourceInfo>()
        var default_source_id: String = ""
        // forEachTag runs the block once per tag and returns the bytes collected through
        // readUnknownField and addUnknownField, which become the new message's unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> accepted = ProtoAdapter.BOOL.decode(reader)
            2 -> failure = ProtoAdapter.STRING.decode(reader)
            // An enum number that ServerWelcomeRejectReason does not know is kept as a varint
            // unknown field instead of failing the decode. reject_reason keeps its previous value,
            // which is UNSPECIFIED if no earlier tag 3 set it, and the number is written back out
            // on re-encode.
            3 -> try {
              reject_reason = ServerWelcomeRejectReason.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            4 -> server_protocol_version = ProtoAdapter.INT32.decode(reader)
            // A second tag 5 is merged into the SyncResponse already read rather than replacing
            // it.
            5 -> initial_time_sync = decodeMessageOrMerge(SyncResponse.ADAPTER, reader, initial_time_sync)
            // Same handling as tag 3: an unknown ClientStateProto number is kept in unknownFields,
            // and accepted_state stays at its prior value.
            6 -> try {
              accepted_state = ClientStateProto.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // Each occurrence of tag 7 appends one element, so the list keeps the order the
            // elements appeared on the wire.
            7 -> sources.add(SearchSourceInfo.ADAPTER.decode(reader))
            8 -> default_source_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ServerWelcome(
          accepted = accepted,
          failure = failure,
          reject_reason = reject_reason,
          server_protocol_version = server_protocol_version,
          initial_time_sync = initial_time_sync,
          accepted_state = accepted_state,
          sources = sources,
          default_source_id = default_source_id,
          unknownFields = unknownFields
        )
      }

      // Nested messages are redacted through their own adapters, and retained unknown bytes are
      // dropped. The scalar, string and enum fields are kept as they are.
      override fun redact(value: ServerWelcome): ServerWelcome = value.copy(
        initial_time_sync = value.initial_time_sync?.let(SyncResponse.ADAPTER::redact),
        sources = value.sources.redactElements(SearchSourceInfo.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
