package org.welretra.moemusic.api.service

/**
 * The server's content filter rules.
 */
public interface IContentFilterService
