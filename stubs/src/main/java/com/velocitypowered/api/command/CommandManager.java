// Stand-in for the Velocity proxy API: only what the MoeMusic plugin calls. Not Velocity itself.
package com.velocitypowered.api.command;

/** Where plugins register their commands. */
public interface CommandManager {
  CommandMeta.Builder metaBuilder(String alias);

  void register(CommandMeta meta, Command command);
}
