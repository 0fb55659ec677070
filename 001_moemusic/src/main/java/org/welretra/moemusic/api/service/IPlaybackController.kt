package org.welretra.moemusic.api.service

/**
 * The server's queue and the track that plays.
 */
public interface IPlaybackController
