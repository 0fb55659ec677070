// Stand-in for the Velocity proxy API: only what the MoeMusic plugin calls. Not Velocity itself.
package com.velocitypowered.api.event.proxy;

/** Fired once the proxy has loaded its plugins. */
public final class ProxyInitializeEvent {}
