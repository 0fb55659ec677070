/*
 * Enumerates four corners, each pairing top or bottom with left or right.
 */
package org.welretra.moemusic.core.config

enum class HudAnchor {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT,
}
