package com.normetra.mobile.core

import android.content.Context
import android.content.Intent
import com.normetra.mobile.features.outdoor_monitoring.ui.profiles.navigation.ProfilesConfiguration

/**
 * Opens the familiar-faces (trusted profiles) flow in TheActivity; with isCreateEvent the flow
 * starts on creating a new profile, as the deep link asks.
 */
fun createTrustedProfileIntent(context: Context, isCreateEvent: Boolean): Intent =
    Intent(context, TheActivity::class.java).apply {
        putExtra("startDestination", TheActivityStartDestination.ProfileDetails)
        putExtra(
            "profile_details_navigation_configuration_extra",
            ProfilesConfiguration.FamiliarFace(createProfileDeepLink = isCreateEvent),
        )
    }
