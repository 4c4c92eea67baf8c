/*
 * Registers a nested navigation graph for the profile list, entered through
 * ProfileNavigationEntryPoints.ProfileList and starting at ProfileListRoot. From the list,
 * navController opens the automatic-matching or suggested-profiles screen. Profile clicks, profile
 * creation and back presses go to the caller's callbacks. The list screen reads a Boolean delete
 * result saved under PROFILE_DELETE_RESULT_SAVED_STATE_KEY and, if none is stored, uses the
 * route's own flag.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles.navigation

import android.content.Intent
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.toRoute
import com.normetra.mobile.features.outdoor_monitoring.di.OUTDOOR_MONITORING_AUTOMATIC_MATCHING_POLICY
import com.normetra.mobile.features.outdoor_monitoring.data.models.Profile
import com.normetra.mobile.features.outdoor_monitoring.ui.automatic_matching.LocationSettingAutomaticMatchingScreen
import com.normetra.mobile.features.outdoor_monitoring.ui.ext.toAndroidUri
import com.normetra.mobile.features.outdoor_monitoring.ui.profiles.ProfilesScreen
import com.normetra.mobile.features.outdoor_monitoring.ui.profiles.SuggestedProfilesScreen

/** Saved-state key carrying the result of deleting a profile from all locations. */
const val PROFILE_DELETE_RESULT_SAVED_STATE_KEY = "profile_delete_from_all_location_result"

fun NavGraphBuilder.profileListSubGraph(
    navController: NavController,
    onBack: () -> Unit,
    onProfileClicked: (Profile) -> Unit,
    onCreateProfile: () -> Unit,
) {
    // The nested graph is keyed by the ProfileList entry point, and ProfileListRoot() is built
    // with its default arguments as the start destination.
    navigation<ProfileNavigationEntryPoints.ProfileList>(startDestination = ProfileListRoot()) {
        composable<ProfileListRoot> { backStackEntry ->
            // A pending result is consumed once so it is not applied again on recomposition.
            val deleteResult = backStackEntry.savedStateHandle
                .get<Boolean>(PROFILE_DELETE_RESULT_SAVED_STATE_KEY)
                ?.also {
                    backStackEntry.savedStateHandle
                        .remove<Boolean>(PROFILE_DELETE_RESULT_SAVED_STATE_KEY)
                }
            val route = backStackEntry.toRoute<ProfileListRoot>()
            // A saved-state value takes priority whenever it is present, even if it is false. With
            // a stored false and a route flag of true, the screen gets false, because the route
            // flag is used only when nothing is stored.
            ProfilesScreen(
                profileWasDeletedFromAllLocations = deleteResult ?: route.deleteProfileFromAllLocation,
                onAutomaticMatchingClicked = remember(navController) {
                    { navController.navigate(AutomaticMatching) }
                },
                onProfileClicked = onProfileClicked,
                onCreateProfile = onCreateProfile,
                onBackPressed = onBack,
                onViewAllSuggestedProfilesClicked = remember(navController) {
                    { navController.navigate(SuggestedProfiles) }
                },
            )
        }
        composable<AutomaticMatching> {
            val context = LocalContext.current
            val onRequestPrivacyPolicy = remember(context) {
                {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            OUTDOOR_MONITORING_AUTOMATIC_MATCHING_POLICY.toAndroidUri(),
                        ).apply {
                            // NEW_TASK lets startActivity succeed even when the composition's
                            // context is not an Activity.
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                    )
                }
            }
            LocationSettingAutomaticMatchingScreen(
                onBackPressed = onBack,
                onShowBiometricPolicy = onRequestPrivacyPolicy,
            )
        }

        // Like the automatic-matching screen, its back action calls the caller's onBack rather
        // than navController.
        composable<SuggestedProfiles> {
            SuggestedProfilesScreen(onBackClicked = onBack)
        }
    }
}
