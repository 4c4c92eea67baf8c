/*
 * Receives the screen-view, custom-option and chosen-name events that NameListViewModel passes on.
 */
package com.normetra.mobile.feature.choose_name.name_list

interface NameListAnalytics {
    fun onScreenViewed()
    fun onCustomNameOptionSelected()
    fun onNameSelected(name: String)
}
