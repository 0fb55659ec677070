// Stand-in for the Velocity proxy API: only what the MoeMusic plugin calls. Not Velocity itself.
package com.velocitypowered.api.proxy.messages;

import java.util.Objects;

/** A channel named "namespace:name". */
public final class MinecraftChannelIdentifier implements ChannelIdentifier {
  private final String id;

  private MinecraftChannelIdentifier(String id) {
    this.id = id;
  }

  public static MinecraftChannelIdentifier from(String identifier) {
    if (!identifier.matches("[a-z0-9_.-]+:[a-z0-9/._-]+")) {
      throw new IllegalArgumentException("Not a channel name: " + identifier);
    }
    return new MinecraftChannelIdentifier(identifier);
  }

  @Override
  public String getId() {
    return id;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof MinecraftChannelIdentifier && id.equals(((MinecraftChannelIdentifier) other).id);
  }

  @Override
  public int hashCode() {
    return Objects.hash(id);
  }

  @Override
  public String toString() {
    return id;
  }
}
