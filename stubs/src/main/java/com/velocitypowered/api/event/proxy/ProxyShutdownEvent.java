// Stand-in for the Velocity proxy API: only what the MoeMusic plugin calls. Not Velocity itself.
package com.velocitypowered.api.event.proxy;

/** Fired as the proxy shuts down. */
public final class ProxyShutdownEvent {}
