/*
 * A two-value choice between the left and right sides.
 */
package org.welretra.moemusic.core.config

enum class HudCoverSide {
    LEFT,
    RIGHT,
}
