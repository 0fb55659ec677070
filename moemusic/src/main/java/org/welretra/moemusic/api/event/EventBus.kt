/*
 * Declares a publish/subscribe contract in which subscribe registers handlers per event class and
 * fire publishes event objects.
 */
package org.welretra.moemusic.api.event

interface EventBus {
    fun <T> subscribe(eventType: Class<T>, handler: (T) -> Unit)

    /**
     * T is bounded to Any, so null cannot be fired, although subscribe's T has no such bound.
     */
    fun <T : Any> fire(event: T)
}
