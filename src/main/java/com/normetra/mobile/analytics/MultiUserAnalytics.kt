/*
 * Thin wrapper over AnalyticsRepository for the multi-user screens. Each method sends exactly one
 * fixed event, and each button-clicked method attaches the caller's string as button_type. The
 * screens come in pairs of viewed and button-clicked events, plus user-added and user-removed
 * events that carry no parameters.
 */
package com.normetra.mobile.analytics

import com.normetra.mobile.data.repositories.AnalyticsRepository

/**
 * Holds nothing but the repository, so the methods can be called in any order and repeatedly, and
 * no ordering between viewed and clicked events is enforced.
 */
class MultiUserAnalytics(private val analytics: AnalyticsRepository) {
    /**
     * User list screen
     */
    fun sendUsersUserListScreenViewed() {
        analytics.send(AnalyticsEvent.Users_User_List_Screen_Viewed)
    }

    fun sendUsersUserListScreenButtonClicked(type: String) {
        // The type string is passed through unchanged, so whatever the screen supplies becomes the
        // button_type value; the other button-clicked methods below do the same.
        analytics.send(AnalyticsEvent.Users_User_List_Screen_Button_Clicked, "button_type" to type)
    }

    /**
     * Add User screen
     */
    fun sendUsersAddUserScreenViewed() {
        analytics.send(AnalyticsEvent.Users_Add_User_Screen_Viewed)
    }

    fun sendUsersAddUserScreenButtonClicked(type: String) {
        analytics.send(AnalyticsEvent.Users_Add_User_Screen_Button_Clicked, "button_type" to type)
    }

    /**
     * Add users confirm screen
     */
    fun sendUsersConfirmUserScreenViewed() {
        analytics.send(AnalyticsEvent.Users_Confirm_User_Screen_Viewed)
    }

    fun sendUsersConfirmUserScreenButtonClicked(type: String) {
        analytics.send(AnalyticsEvent.Users_Confirm_User_Screen_Button_Clicked, "button_type" to type)
    }

    /**
     * User added Screen
     */
    fun sendUsersUserAddedScreenViewed() {
        analytics.send(AnalyticsEvent.Users_User_Added_Screen_Viewed)
    }

    fun sendUsersUserAddedScreenButtonClicked(type: String) {
        analytics.send(AnalyticsEvent.Users_User_Added_Screen_Button_Clicked, "button_type" to type)
    }

    /**
     * User Profile Screen
     */
    fun sendUsersUserProfileScreenViewed() {
        analytics.send(AnalyticsEvent.Users_User_Profile_Screen_Viewed)
    }

    fun sendUsersUserProfileScreenButtonClicked(type: String) {
        analytics.send(AnalyticsEvent.Users_User_Profile_Screen_Button_Clicked, "button_type" to type)
    }

    /**
     * Additional
     */
    fun sendUsersUserAdded() {
        // Sent without parameters, so neither this event nor the removal event identifies which
        // user was involved.
        analytics.send(AnalyticsEvent.Users_User_Added)
    }

    fun sendUsersUserRemoved() {
        analytics.send(AnalyticsEvent.Users_User_Removed)
    }

    /**
     * User half page view
     */
    fun sendUsersUserHalfPageViewed() {
        analytics.send(AnalyticsEvent.Users_User_Half_Page_Viewed)
    }

    fun sendUsersUserHalfPageButtonClicked(type: String) {
        analytics.send(AnalyticsEvent.Users_User_Half_Page_Button_Clicked, "button_type" to type)
    }

    /**
     * Add User Info Screen
     */
    fun sendUsersAddUserInfoScreenViewed() {
        analytics.send(AnalyticsEvent.Users_Add_User_Info_Screen_Viewed)
    }

    fun sendUsersAddInfoScreenButtonClicked(type: String) {
        analytics.send(AnalyticsEvent.Users_Add_Info_Screen_Button_Clicked, "button_type" to type)
    }
}
