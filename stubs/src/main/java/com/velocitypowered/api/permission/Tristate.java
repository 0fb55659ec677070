// Stand-in for the Velocity proxy API: only what the MoeMusic plugin calls. Not Velocity itself.
package com.velocitypowered.api.permission;

/** A permission's value: granted, refused, or not set. */
public enum Tristate {
  TRUE,
  FALSE,
  UNDEFINED
}
