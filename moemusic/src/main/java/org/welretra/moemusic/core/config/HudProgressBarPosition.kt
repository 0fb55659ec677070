/*
 * A two-value choice between the top and bottom positions.
 */
package org.welretra.moemusic.core.config

enum class HudProgressBarPosition {
    TOP,
    BOTTOM,
}
