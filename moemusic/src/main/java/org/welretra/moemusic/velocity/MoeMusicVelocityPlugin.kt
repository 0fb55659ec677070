package org.welretra.moemusic.velocity

import com.velocitypowered.api.event.Subscribe
import com.velocitypowered.api.event.connection.DisconnectEvent
import com.velocitypowered.api.event.connection.PluginMessageEvent
import com.velocitypowered.api.event.connection.PostLoginEvent
import com.velocitypowered.api.event.player.PlayerChannelRegisterEvent
import com.velocitypowered.api.event.proxy.ProxyInitializeEvent
import com.velocitypowered.api.event.proxy.ProxyShutdownEvent
import com.velocitypowered.api.permission.Tristate
import com.velocitypowered.api.plugin.annotation.DataDirectory
import com.velocitypowered.api.proxy.ProxyServer
import java.nio.file.Path
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.slf4j.Logger
import org.welretra.moemusic.api.event.OnServerPlayerConnected
import org.welretra.moemusic.api.event.OnServerPlayerDisconnected
import org.welretra.moemusic.core.runtime.ServerRuntimeCoordinator
import org.welretra.moemusic.core.session.UserSessionRegistry

/**
 * The plugin's start on Velocity: runs the server runtime on the plugin's data folder, registers
 * /music and the client protocol's channels, and keeps a session for each player on the proxy.
 */
class MoeMusicVelocityPlugin @Inject constructor(
    val proxy: ProxyServer,
    val logger: Logger,
    @DataDirectory private val dataDirectory: Path,
) {
    /** Where the command's suspend calls run. */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private lateinit var protocol: VelocityProtocol

    init {
        instance = this
    }

    @Subscribe
    fun onProxyInitialize(event: ProxyInitializeEvent) {
        ServerRuntimeCoordinator.start(dataDirectory)
        val commands = proxy.commandManager
        commands.register(commands.metaBuilder("music").build(), VelocityMusicCommand(this))
        protocol = VelocityProtocol(this).also { it.register() }
    }

    @Subscribe
    fun onPluginMessage(event: PluginMessageEvent) = protocol.onPluginMessage(event)

    @Subscribe
    fun onChannelRegister(event: PlayerChannelRegisterEvent) = protocol.onChannelRegister(event)

    @Subscribe
    fun onProxyShutdown(event: ProxyShutdownEvent) {
        // Answers still on their way are given a moment to arrive.
        runBlocking { withTimeoutOrNull(5_000) { scope.coroutineContext.job.children.toList().joinAll() } }
        scope.cancel()
        ServerRuntimeCoordinator.stop()
    }

    @Subscribe
    fun onPostLogin(event: PostLoginEvent) {
        val user = VelocityUser.snapshot(event.player)
        UserSessionRegistry.start(user)
        ServerRuntimeCoordinator.runtime.eventBus.fire(OnServerPlayerConnected(user))
    }

    @Subscribe
    fun onDisconnect(event: DisconnectEvent) {
        val user = UserSessionRegistry.end(event.player.uniqueId)?.user ?: VelocityUser.snapshot(event.player)
        ServerRuntimeCoordinator.runtime.eventBus.fire(OnServerPlayerDisconnected(user))
    }

    /**
     * The online player's value for [permission]. Where it is undefined, or the player is offline,
     * only a default level of 0 grants: a proxy has no operator levels.
     */
    fun hasPermission(id: UUID, permission: String, defaultLevel: Int): Boolean =
        when (proxy.getPlayer(id).orElse(null)?.getPermissionValue(permission)) {
            Tristate.TRUE -> true
            Tristate.FALSE -> false
            else -> defaultLevel <= 0
        }

    companion object {
        lateinit var instance: MoeMusicVelocityPlugin
            private set
    }
}
