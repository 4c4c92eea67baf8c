/*
 * Serializable enum whose two constants decode from snake_case strings through their SerialName
 * annotations.
 */
package com.normetra.mobile.config.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class OlympusSetupPrompt {
  @SerialName("inbox_message") INBOX_MESSAGE,
  @SerialName("overview_card") OVERVIEW_CARD
}
