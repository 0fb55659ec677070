/*
 * Checks how LocalizedText renders for debugging: plain text as itself, and a key with its
 * arguments in parentheses, where null shows as empty and nested text renders the same way. Also
 * checks that isNullOrBlank is true only for null or blank plain text, never for a key.
 */
package org.welretra.moemusic.api

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class LocalizedTextTest {
    @Test
    fun `debugString shows plain text, and a key with its args nested`() {
        assertEquals("hello", LocalizedText.plain("hello").debugString())
        assertEquals("error.x", LocalizedText.key("error.x").debugString())
        assertEquals(
            "action.y(3, , inner.z(a))",
            LocalizedText.key("action.y", 3, null, LocalizedText.key("inner.z", "a")).debugString(),
        )
    }

    @Test
    fun `isNullOrBlank checks null and plain text only`() {
        assertTrue((null as LocalizedText?).isNullOrBlank())
        assertTrue(" ".asLocalizedText().isNullOrBlank())
        assertFalse("x".asLocalizedText().isNullOrBlank())
        assertFalse(LocalizedText.key("").isNullOrBlank())
    }
}
