/*
 * Defines the closed set of event card actions, each carrying its label as a CharSequenceHolder.
 */
package com.normetra.mobile.features.dashboard.overview.recent_events

import com.normetra.mobile.R
import com.normetra.mobile.core.models.CharSequenceHolder

sealed class EventCardActionType(val text: CharSequenceHolder) {

    data object None : EventCardActionType(CharSequenceHolder.Value(""))

    data object SeeHistory : EventCardActionType(CharSequenceHolder.Resource(R.string.view_history))

    data object ViewLive : EventCardActionType(CharSequenceHolder.Resource(R.string.view_live))

    /**
     * Unlike the fixed objects, this label is supplied per instance, and equality compares it.
     */
    data class ViewAgentResponse(private val _text: CharSequenceHolder) : EventCardActionType(_text)
}
