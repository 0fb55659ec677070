// Stand-in for the Velocity proxy API: only what the MoeMusic plugin calls. Not Velocity itself.
package com.velocitypowered.api.command;

import java.util.Collection;

/** The aliases a command is registered under. */
public interface CommandMeta {
  Collection<String> getAliases();

  /** Builds a CommandMeta. */
  interface Builder {
    CommandMeta build();
  }
}
