package org.welretra.moemusic.api.service

/**
 * Queue-removal outcome on platform services. An open set of ids rather than a sealed type, so
 * new values don't break `when` branches the way sealed interfaces would; [of] wraps any id,
 * including ones defined outside this class. Each companion constant names a semantic state every
 * permission model can surface:
 *
 * * [REMOVED] — success.
 * * [NOT_FOUND] — no track with that id is in the queue.
 * * [FORBIDDEN] — track exists but this caller isn't allowed to remove it (non-owner,
 *   ejected, etc.). What counts as forbidden is up to the implementation.
 * * [UNKNOWN] — implementation-specific failure (storage error, validation failure,
 *   unclassifiable signal). Treated as a generic failure by the caller.
 *
 * Implementations pick the tightest fitting id.
 */
@JvmInline
value class QueueRemoveResult private constructor(val id: String) {
    companion object {
        val REMOVED: QueueRemoveResult = QueueRemoveResult("REMOVED")
        val NOT_FOUND: QueueRemoveResult = QueueRemoveResult("NOT_FOUND")
        val FORBIDDEN: QueueRemoveResult = QueueRemoveResult("FORBIDDEN")
        val UNKNOWN: QueueRemoveResult = QueueRemoveResult("UNKNOWN")

        /**
         * Any id is accepted without a check, and equality is by string, so of("REMOVED") equals
         * REMOVED.
         */
        fun of(id: String): QueueRemoveResult = QueueRemoveResult(id)

        /**
         * Lists only the four built-in constants, so ids made through of() never appear here.
         */
        val entries: List<QueueRemoveResult> = listOf(REMOVED, NOT_FOUND, FORBIDDEN, UNKNOWN)
    }
}
