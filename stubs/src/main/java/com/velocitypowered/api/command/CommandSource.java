// Stand-in for the Velocity proxy API: only what the MoeMusic plugin calls. Not Velocity itself.
package com.velocitypowered.api.command;

import com.velocitypowered.api.permission.Tristate;
import net.kyori.adventure.audience.Audience;

/** Who runs a command: an Adventure audience with permissions. */
public interface CommandSource extends Audience {
  Tristate getPermissionValue(String permission);
}
