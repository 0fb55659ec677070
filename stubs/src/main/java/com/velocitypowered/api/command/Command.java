// Stand-in for the Velocity proxy API: only what the MoeMusic plugin calls. Not Velocity itself.
package com.velocitypowered.api.command;

/** A command a plugin registers. */
public interface Command {}
