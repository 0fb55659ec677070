package org.welretra.moemusic.core.event

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.slf4j.Logger
import org.welretra.moemusic.api.event.EventBus

/**
 * Delivers each event to the handlers subscribed to its exact class, in subscription order. A
 * handler that throws is logged; the others still run.
 */
class SimpleEventBus(private val logger: Logger) : EventBus {
    private val handlers = ConcurrentHashMap<Class<*>, CopyOnWriteArrayList<(Any) -> Unit>>()

    override fun <T> subscribe(eventType: Class<T>, handler: (T) -> Unit) {
        handlers.computeIfAbsent(eventType) { CopyOnWriteArrayList() }.add { event -> handler(eventType.cast(event)) }
    }

    override fun <T : Any> fire(event: T) {
        handlers[event.javaClass]?.forEach { handler ->
            try {
                handler(event)
            } catch (error: Exception) {
                logger.error("An event handler failed on {}", event, error)
            }
        }
    }
}
