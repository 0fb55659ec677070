// Stand-in for the Velocity proxy API: only what the MoeMusic plugin calls. Not Velocity itself.
package com.velocitypowered.api.event.connection;

import com.velocitypowered.api.proxy.messages.ChannelIdentifier;
import com.velocitypowered.api.proxy.messages.ChannelMessageSource;

/** A plugin message on its way through the proxy. */
public final class PluginMessageEvent {
  private final ChannelMessageSource source;
  private final ChannelIdentifier identifier;
  private final byte[] data;
  private ForwardResult result = ForwardResult.forward();

  public PluginMessageEvent(ChannelMessageSource source, ChannelIdentifier identifier, byte[] data) {
    this.source = source;
    this.identifier = identifier;
    this.data = data;
  }

  public ChannelMessageSource getSource() {
    return source;
  }

  public ChannelIdentifier getIdentifier() {
    return identifier;
  }

  public byte[] getData() {
    return data.clone();
  }

  public void setResult(ForwardResult result) {
    this.result = result;
  }

  /** Whether the message goes on to its target, or a plugin has handled it. */
  public static final class ForwardResult {
    private static final ForwardResult FORWARD = new ForwardResult();
    private static final ForwardResult HANDLED = new ForwardResult();

    private ForwardResult() {}

    public static ForwardResult forward() {
      return FORWARD;
    }

    public static ForwardResult handled() {
      return HANDLED;
    }
  }
}
