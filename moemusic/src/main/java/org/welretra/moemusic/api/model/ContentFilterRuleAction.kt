/*
 * Three serializable actions for content filter rules: ban, unban and toggle.
 */
package org.welretra.moemusic.api.model

import kotlinx.serialization.Serializable

@Serializable
enum class ContentFilterRuleAction {
  BAN,
  UNBAN,
  TOGGLE,
}
