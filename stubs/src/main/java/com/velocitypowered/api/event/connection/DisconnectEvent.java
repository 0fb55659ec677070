// Stand-in for the Velocity proxy API: only what the MoeMusic plugin calls. Not Velocity itself.
package com.velocitypowered.api.event.connection;

import com.velocitypowered.api.proxy.Player;

/** Fired when a player leaves the proxy. */
public final class DisconnectEvent {
  private final Player player;

  public DisconnectEvent(Player player) {
    this.player = player;
  }

  public Player getPlayer() {
    return player;
  }
}
