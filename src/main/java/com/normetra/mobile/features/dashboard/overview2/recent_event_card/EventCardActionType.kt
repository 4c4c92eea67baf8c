/*
 * A closed set of actions an event card can offer, each with its label text. Two are fixed
 * singletons, and two carry text supplied by the caller.
 */
package com.normetra.mobile.features.dashboard.overview2.recent_event_card

import com.normetra.mobile.R
import com.normetra.mobile.core.models.CharSequenceHolder

sealed interface EventCardActionType {
  val text: CharSequenceHolder

  data object None : EventCardActionType {
    override val text: CharSequenceHolder = CharSequenceHolder.Value("")
  }

  data object SeeHistory : EventCardActionType {
    override val text: CharSequenceHolder = CharSequenceHolder.Resource(R.string.view_history)
  }

  data class ViewAgentResponse(override val text: CharSequenceHolder) : EventCardActionType

  /**
   * The label is narrowed to CharSequenceHolder.Value, so a string resource cannot be passed here,
   * unlike ViewAgentResponse.
   */
  data class ViewLive(override val text: CharSequenceHolder.Value) : EventCardActionType
}
