/*
 * Registers a nested navigation graph that leads the user from photo guidance, through either the
 * camera or a photo picker, to a preview screen, and then hands control back to the caller. Each
 * route carries the profile id forward, and each destination reads it from its own back stack
 * entry. Guidance close, guidance back and preview retry all call onExit with that id. Only
 * preview success calls onSuccess. The preview route also records whether the photo came from the
 * camera or the picker.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.toRoute
import com.normetra.mobile.features.outdoor_monitoring.analytics.OutdoorMonitoringAnalytics
import com.normetra.mobile.features.outdoor_monitoring.ui.OutdoorFeatureUtility
import com.normetra.mobile.features.outdoor_monitoring.ui.profiles.FaceUploadScreen
import com.normetra.mobile.features.outdoor_monitoring.ui.profiles.PhotoPreviewScreen
import com.normetra.mobile.features.outdoor_monitoring.ui.profiles.PhotoUploadGuidanceScreen
import com.normetra.mobile.features.outdoor_monitoring.ui.profiles.ProfileSelfieScreen
import org.koin.compose.koinInject

fun NavGraphBuilder.photoUploadSubGraph(
    navController: NavController,
    onExit: (profileId: String) -> Unit,
    onSuccess: (profileId: String) -> Unit,
) {
    // The start destination is declared with an empty profile id. The callbacks below use whatever
    // id the guidance entry's route actually holds.
    navigation<PhotoUpload>(startDestination = PhotoUploadGuidance("")) {
        // When moving forward to the selfie, picker or preview screen, guidance slides out with
        // the library default offset, which is left by half its width. Any other target, such as
        // leaving the graph, slides it out to the right instead.
        val guidanceExitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = {
            if (targetState.destination.hasRoute<TakeSelfie>() ||
                targetState.destination.hasRoute<PhotoPicker>() ||
                targetState.destination.hasRoute<PhotoPreview>()
            ) {
                slideOutHorizontally()
            } else {
                // Here `it` is the full width, so the screen moves entirely off to the right.
                slideOutHorizontally(targetOffsetX = { it })
            }
        }
        composable<PhotoUploadGuidance>(
            exitTransition = { guidanceExitTransition() },
            popExitTransition = { guidanceExitTransition() },
        ) { backStackEntry ->
            val photoUploadGuidance = backStackEntry.toRoute<PhotoUploadGuidance>()
            // remember keeps one context across recompositions, and the settings callback uses it
            // to launch the activity.
            val utilityContext = remember { navController.context }
            val utility: OutdoorFeatureUtility = koinInject()

            PhotoUploadGuidanceScreen(
                onTakePhoto = { navController.navigate(TakeSelfie(profileId = photoUploadGuidance.profileId)) },
                onViewSettingsClicked = { utility.launchAiQualityAssuranceActivity(context = utilityContext) },
                onSelectPhoto = { navController.navigate(PhotoPicker(profileId = photoUploadGuidance.profileId)) },
                onCloseClicked = { onExit(photoUploadGuidance.profileId) },
                onBackClicked = { onExit(photoUploadGuidance.profileId) },
            )
        }

        // Back pops to the previous entry. A chosen photo URI is passed to preview as a string,
        // tagged as an upload.
        composable<PhotoPicker> { backStackEntry ->
            val photoPicker = backStackEntry.toRoute<PhotoPicker>()

            FaceUploadScreen(
                onNavigateBack = { navController.popBackStack() },
                onTakePhoto = { photoUri ->
                    navController.navigate(
                        route = PhotoPreview(
                            profileId = photoPicker.profileId,
                            photoUri = photoUri.toString(),
                            photoType = OutdoorMonitoringAnalytics.Type.Upload,
                        ),
                    )
                },
            )
        }

        // The selfie screen reports either a captured URI or null through a single exit callback.
        composable<TakeSelfie> { backStackEntry ->
            val takeSelfie = backStackEntry.toRoute<TakeSelfie>()

            ProfileSelfieScreen(
                onExit = { photoUri ->
                    if (photoUri == null) {
                        // A null URI means no photo was taken, so this pops back without showing a
                        // preview.
                        navController.popBackStack()
                    } else {
                        navController.navigate(
                            route = PhotoPreview(
                                profileId = takeSelfie.profileId,
                                photoUri = photoUri.toString(),
                                photoType = OutdoorMonitoringAnalytics.Type.Selfie,
                            ),
                        )
                    }
                },
            )
        }

        // Preview always slides out to the right by its full width, whether it is navigated away
        // from or popped.
        val photoPreviewExitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = {
            slideOutHorizontally(targetOffsetX = { it })
        }
        composable<PhotoPreview>(
            exitTransition = { photoPreviewExitTransition() },
            popExitTransition = { photoPreviewExitTransition() },
        ) { backStackEntry ->
            val photoPreview = backStackEntry.toRoute<PhotoPreview>()

            // Retry leaves the whole flow through onExit rather than popping back to the camera or
            // picker.
            PhotoPreviewScreen(
                onBack = navController::popBackStack,
                onSuccess = { onSuccess(photoPreview.profileId) },
                onRetry = { onExit(photoPreview.profileId) },
            )
        }
    }
}
