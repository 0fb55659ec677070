// Stand-in for the Velocity proxy API: only what the MoeMusic plugin calls. Not Velocity itself.
package com.velocitypowered.api.proxy.messages;

/** A plugin message channel. */
public interface ChannelIdentifier {
  String getId();
}
