// Stand-in for the Velocity proxy API: only what the MoeMusic plugin calls. Not Velocity itself.
package com.velocitypowered.api.event.connection;

import com.velocitypowered.api.proxy.Player;

/** Fired once a player has joined the proxy. */
public final class PostLoginEvent {
  private final Player player;

  public PostLoginEvent(Player player) {
    this.player = player;
  }

  public Player getPlayer() {
    return player;
  }
}
