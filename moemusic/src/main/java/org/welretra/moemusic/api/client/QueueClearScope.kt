/*
 * Enumerates the three scopes that a queue-clear request can name.
 */
package org.welretra.moemusic.api.client

enum class QueueClearScope {
    ALL,
    SELF,
    USER,
}
