/*
 * Activity result contract that opens TheActivity at its profile details destination and returns
 * the profile id the activity reports back. createIntent picks one of three launch setups from the
 * ProfileDetailsInput variant, each passing an analytics source and a ProfilesConfiguration.
 * parseResult reads the id from the result.
 */
package com.normetra.mobile.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.normetra.mobile.features.outdoor_monitoring.ui.profiles.navigation.ProfilesConfiguration

class ProfileDetailsContract : ActivityResultContract<ProfileDetailsInput, String?>() {
    override fun createIntent(context: Context, input: ProfileDetailsInput): Intent {
        return when (input) {
            is ProfileDetailsInput.CreateProfile -> Intent(context, TheActivity::class.java).apply {
                // Every variant starts at the same destination, and the configuration extra is
                // what tells them apart.
                putExtra("startDestination", TheActivityStartDestination.ProfileDetails)
                putExtra("analytics-source", input.analyticsSource)
                putExtra(
                    "profile_details_navigation_configuration_extra",
                    ProfilesConfiguration.CreateProfileWithEvent(input.eventId, input.faceId, input.faceImage),
                )
            }

            is ProfileDetailsInput.ViewProfile -> Intent(context, TheActivity::class.java).apply {
                putExtra("startDestination", TheActivityStartDestination.ProfileDetails)
                // Only the view variant also passes the profile id as its own extra, in addition
                // to the copy inside the configuration.
                putExtra("profile-id", input.profileId)
                putExtra("analytics-source", input.analyticsSource)
                putExtra(
                    "profile_details_navigation_configuration_extra",
                    ProfilesConfiguration.ProfileDetails(input.profileId),
                )
            }

            is ProfileDetailsInput.CreateOnboardingProfile -> Intent(context, TheActivity::class.java).apply {
                putExtra("startDestination", TheActivityStartDestination.ProfileDetails)
                putExtra("analytics-source", input.analyticsSource)
                putExtra(
                    "profile_details_navigation_configuration_extra",
                    ProfilesConfiguration.FamiliarFace(resourceOverrides = input.resourceOverrides),
                )
                // Only the onboarding variant sets this flag, and the other launches leave it
                // unset.
                putExtra("profile_details_navigation_all_profile_extra", input.useAllLocationProfile)
            }
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): String? {
        // Any result other than RESULT_OK, or a missing data intent, yields null, as does an OK
        // result without a profile-id extra.
        return if (resultCode == Activity.RESULT_OK && intent != null) {
            intent.getStringExtra("profile-id")
        } else {
            null
        }
    }
}
