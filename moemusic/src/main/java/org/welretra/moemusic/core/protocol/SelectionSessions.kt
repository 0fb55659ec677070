package org.welretra.moemusic.core.protocol

import java.util.UUID
import org.welretra.moemusic.api.client.ClientSelectionPage
import org.welretra.moemusic.api.model.SelectionEntry
import org.welretra.moemusic.core.runtime.ServerRuntime

/**
 * Choices kept for the clients to page through. A session lives selection_session_ttl_minutes;
 * past max_active_selection_sessions the oldest goes.
 */
class SelectionSessions(private val runtime: ServerRuntime) {
    private class Session(val entries: List<SelectionEntry>, val createdAt: Long)

    private val sessions = LinkedHashMap<String, Session>()

    /** Keeps [entries] in a new session, and gives its first page. */
    fun open(entries: List<SelectionEntry>): ClientSelectionPage = synchronized(sessions) {
        expire()
        while (sessions.size >= runtime.config.media.maxActiveSelectionSessions) sessions.remove(sessions.keys.first())
        val id = UUID.randomUUID().toString()
        sessions[id] = Session(entries, runtime.clock())
        page(id, 0, 0)!!
    }

    /** Up to [limit] entries from [offset] (a limit of 0, or over the cap, is the cap); null for an unknown or expired session. */
    fun page(id: String, offset: Int, limit: Int): ClientSelectionPage? = synchronized(sessions) {
        expire()
        val entries = sessions[id]?.entries ?: return null
        val cap = runtime.config.media.maxSelectionResultsPerPage
        val start = offset.coerceIn(0, entries.size)
        val choices = entries.drop(start).take(if (limit in 1..cap) limit else cap)
        ClientSelectionPage(id, choices, start, entries.size, start + choices.size < entries.size)
    }

    private fun expire() {
        val oldest = runtime.clock() - runtime.config.media.selectionSessionTtlMinutes * 60_000L
        sessions.values.removeIf { it.createdAt <= oldest }
    }
}
