// Stand-in for the Velocity proxy API: only what the MoeMusic plugin calls. Not Velocity itself.
package com.velocitypowered.api.proxy;

import com.velocitypowered.api.command.CommandSource;
import com.velocitypowered.api.proxy.messages.ChannelIdentifier;
import com.velocitypowered.api.proxy.messages.ChannelMessageSource;
import java.util.Locale;
import java.util.UUID;

/** A player connected to the proxy. */
public interface Player extends CommandSource, ChannelMessageSource {
  String getUsername();

  UUID getUniqueId();

  /** The client's language, or null where it has not said. */
  Locale getEffectiveLocale();

  /** Sends a plugin message to the player's client; false where it could not be sent. */
  boolean sendPluginMessage(ChannelIdentifier identifier, byte[] data);
}
