/*
 * Receives the screen-view and name-submission events that CustomNameViewModel passes on.
 */
package com.normetra.mobile.feature.choose_name.custom_name

interface CustomNameAnalytics {
    fun onScreenViewed()
    fun onNameSubmitted(name: String)
}
