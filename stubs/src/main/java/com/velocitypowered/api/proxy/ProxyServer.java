// Stand-in for the Velocity proxy API: only what the MoeMusic plugin calls. Not Velocity itself.
package com.velocitypowered.api.proxy;

import com.velocitypowered.api.command.CommandManager;
import com.velocitypowered.api.proxy.messages.ChannelRegistrar;
import java.util.Optional;
import java.util.UUID;

/** The proxy a plugin runs in. */
public interface ProxyServer {
  Optional<Player> getPlayer(UUID uuid);

  CommandManager getCommandManager();

  ChannelRegistrar getChannelRegistrar();
}
