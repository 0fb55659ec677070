// Stand-in for the Velocity proxy API: only what the MoeMusic plugin calls. Not Velocity itself.
package com.velocitypowered.api.proxy.messages;

/** Something that sends plugin messages, such as a player's client. */
public interface ChannelMessageSource {}
