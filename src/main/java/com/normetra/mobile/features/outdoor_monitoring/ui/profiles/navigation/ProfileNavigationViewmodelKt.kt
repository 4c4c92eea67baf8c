/*
 * Holds two string key constants, and JvmName fixes the name of the JVM class that Java callers
 * reference for them.
 */
@file:JvmName("ProfileNavigationViewmodelKt")

package com.normetra.mobile.features.outdoor_monitoring.ui.profiles.navigation

const val PROFILE_DETAILS_NAVIGATION_CONFIGURATION_EXTRA = "profile_details_navigation_configuration_extra"

const val PROFILE_DETAILS_NAVIGATION_ALL_PROFILE_EXTRA = "profile_details_navigation_all_profile_extra"
