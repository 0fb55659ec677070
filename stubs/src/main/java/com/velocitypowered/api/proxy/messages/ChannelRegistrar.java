// Stand-in for the Velocity proxy API: only what the MoeMusic plugin calls. Not Velocity itself.
package com.velocitypowered.api.proxy.messages;

/** The plugin message channels the proxy listens on. */
public interface ChannelRegistrar {
  void register(ChannelIdentifier... identifiers);
}
