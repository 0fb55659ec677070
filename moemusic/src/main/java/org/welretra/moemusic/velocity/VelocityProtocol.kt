package org.welretra.moemusic.velocity

import com.squareup.wire.Message
import com.velocitypowered.api.event.connection.PluginMessageEvent
import com.velocitypowered.api.event.player.PlayerChannelRegisterEvent
import com.velocitypowered.api.proxy.Player
import com.velocitypowered.api.proxy.messages.MinecraftChannelIdentifier
import kotlinx.coroutines.launch
import org.welretra.moemusic.core.protocol.PacketId
import org.welretra.moemusic.core.protocol.PacketIds
import org.welretra.moemusic.core.protocol.ProtocolHandler
import org.welretra.moemusic.core.protocol.proto.PlaybackSnapshotPushReason
import org.welretra.moemusic.core.runtime.ServerRuntimeCoordinator
import org.welretra.moemusic.core.session.UserSessionRegistry

/**
 * The client protocol over plugin messages: a channel for each packet, the payload being the bare
 * message. Requests are answered on their response's channel, and playback changes pushed to
 * every player.
 */
class VelocityProtocol(private val plugin: MoeMusicVelocityPlugin) {
    private val channels = PacketIds.entries.associateBy { MinecraftChannelIdentifier.from(it.channel) }
    private val handler = ProtocolHandler(ServerRuntimeCoordinator.runtime)

    fun register() {
        plugin.proxy.channelRegistrar.register(*channels.keys.toTypedArray())
        ServerRuntimeCoordinator.runtime.playbackController.onChange { reason ->
            val push = handler.snapshotPush(reason)
            UserSessionRegistry.sessions().forEach { session ->
                plugin.proxy.getPlayer(session.user.id).ifPresent { send(it, PacketIds.PLAYBACK_SNAPSHOT_PUSH, push) }
            }
        }
    }

    /** Answers a request from a player's client; a payload that does not decode is logged and dropped. */
    fun onPluginMessage(event: PluginMessageEvent) {
        val packet = channels[event.identifier] ?: return
        event.setResult(PluginMessageEvent.ForwardResult.handled())
        val player = event.source as? Player ?: return
        val receivedAt = ServerRuntimeCoordinator.runtime.clock()
        val payload = event.data
        plugin.scope.launch {
            val reply = try {
                handler.handle(packet, payload, VelocityUser.snapshot(player), receivedAt)
            } catch (error: Exception) {
                plugin.logger.warn("Dropped a {} payload from {} that does not decode", packet, player.username, error)
                return@launch
            }
            reply?.let { (response, message) -> send(player, response, message) }
        }
    }

    /** A client that registers the protocol's channels is welcomed, and told what plays. */
    fun onChannelRegister(event: PlayerChannelRegisterEvent) {
        if (event.channels.none { it in channels }) return
        val player = event.player
        send(player, PacketIds.SERVER_WELCOME, handler.welcome(VelocityUser.snapshot(player)))
        if (ServerRuntimeCoordinator.runtime.playbackController.current != null) {
            send(player, PacketIds.PLAYBACK_SNAPSHOT_PUSH, handler.snapshotPush(PlaybackSnapshotPushReason.PLAYBACK_SNAPSHOT_PUSH_REASON_CATCH_UP))
        }
    }

    /** Sends what fits Velocity's payload limit; a snapshot too large even without lyrics is not sent. */
    fun send(player: Player, packet: PacketId, message: Message<*, *>) {
        when (val fit = VelocityPayloadPolicy.fit(packet, message.encode(), MAX_PAYLOAD_BYTES)) {
            is VelocityPayloadPolicy.Result.Send -> {
                if (fit.strippedLyrics) plugin.logger.info("Sent {} to {} without its lyrics, to fit", packet, player.username)
                player.sendPluginMessage(MinecraftChannelIdentifier.from(packet.channel), fit.payload)
            }
            is VelocityPayloadPolicy.Result.Oversized -> plugin.logger.warn(
                "Did not send {} to {}: {} bytes is over {} (track {})",
                packet,
                player.username,
                fit.payloadSize,
                MAX_PAYLOAD_BYTES,
                fit.trackIdentity?.let { "${it.sourceId}:${it.trackId}" } ?: "unknown",
            )
        }
    }

    companion object {
        /** The most a plugin message to a client may carry. */
        const val MAX_PAYLOAD_BYTES = 1_048_576
    }
}
