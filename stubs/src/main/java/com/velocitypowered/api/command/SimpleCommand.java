// Stand-in for the Velocity proxy API: only what the MoeMusic plugin calls. Not Velocity itself.
package com.velocitypowered.api.command;

/** A command that takes its arguments split at spaces. */
public interface SimpleCommand extends Command {
  void execute(Invocation invocation);

  /** One run of the command. */
  interface Invocation {
    CommandSource source();

    String alias();

    String[] arguments();
  }
}
