/*
 * A two-value choice of left or right alignment, with no centred option.
 */
package org.welretra.moemusic.core.config

enum class HudTextAlignment {
    LEFT,
    RIGHT,
}
