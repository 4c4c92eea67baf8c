/*
 * Builds the nested profile details navigation graph: a details root screen, a photo selection
 * screen and the photo upload subgraph. A clip chosen on the selection screen travels back through
 * the previous back stack entry's saved state under "photoUri". The root reads it when composed,
 * hands it to the view model and then clears it. Moving into upload carries the profile id, and
 * every exit from upload pops back past PhotoUpload.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles.navigation

import android.net.Uri

import androidx.compose.animation.slideInHorizontally
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.toRoute

import com.normetra.mobile.features.outdoor_monitoring.ui.ext.toAndroidUri
import com.normetra.mobile.features.outdoor_monitoring.ui.profiles.ProfileDetailsScreen
import com.normetra.mobile.features.outdoor_monitoring.ui.profiles.ProfileDetailsViewModel
import com.normetra.mobile.features.outdoor_monitoring.ui.profiles.SelectProfilePhotoScreen

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

import org.koin.compose.viewmodel.koinViewModel

fun NavGraphBuilder.profileDetailsSubgraph(
    navController: NavController,
    onExitFlow: (Boolean?) -> Unit,
    onBack: () -> Unit,
) {
    // The graph opens on DetailsRoot with an empty string argument.
    navigation<ProfileNavigationEntryPoints.Details>(startDestination = DetailsRoot("")) {
        composable<DetailsRoot>(
            enterTransition = {
                if (initialState.destination.route?.contains("PhotoUpload") == true ||
                    initialState.destination.route?.contains("PhotoPreview") == true
                ) {
                    // Coming from a route whose name contains PhotoUpload or PhotoPreview, the
                    // root slides in from the left, because the offset is the negative full width.
                    slideInHorizontally { -it }
                } else {
                    // Null leaves the choice to the default transition defined elsewhere in the
                    // graph.
                    null
                }
            },
            popEnterTransition = {
                if (initialState.destination.route?.contains("PhotoUpload") == true ||
                    initialState.destination.route?.contains("PhotoPreview") == true
                ) {
                    // A pop back from the photo routes uses the same substring check and the same
                    // slide.
                    slideInHorizontally { -it }
                } else {
                    null
                }
            },
            ) { backStackEntry ->
            // A photo picked on the photo screen is handed back through the saved state
            val photoUri = backStackEntry.savedStateHandle.get<Uri>("photoUri")
            photoUri?.let {
                // The view model is resolved with Koin only when a photo is waiting.
                val viewModel: ProfileDetailsViewModel = koinViewModel()
                viewModel.setPhotoUri(it)
                // Removing the key keeps a later recomposition from applying the same URI a second
                // time.
                backStackEntry.savedStateHandle.remove<Uri>("photoUri")
            }

            // The profile URI is URL-encoded as UTF-8 so it fits in a route argument.
            // onProfileCreated does nothing here. A non-null back result exits the flow with that
            // value, and null calls onBack.
            ProfileDetailsScreen(
                onSelectPhoto = { profileId, profileUri ->
                    navController.navigate(
                        ProfileDetailsPhotoUpdate(
                            profileId,
                            URLEncoder.encode(profileUri.toString(),
                                StandardCharsets.UTF_8.toString())
                        )
                    )
                },
                onProfileCreated = { _,_ -> },
                onBackPressed = { if (it != null) onExitFlow(it) else onBack() },
            ) { photoUploadUserId ->
                navController.navigate(com.normetra.mobile.features.outdoor_monitoring.ui.profiles.navigation.PhotoUpload(photoUploadUserId))
            }
        }

        composable<ProfileDetailsPhotoUpdate> {
            // toRoute decodes the arguments, and its profileId is passed on to upload.
            val route: ProfileDetailsPhotoUpdate = it.toRoute()
            // The chosen clip is written to the previous back stack entry, where DetailsRoot reads
            // it, and then onBack runs.
            SelectProfilePhotoScreen(
                onClipSelected = {
                    navController.previousBackStackEntry
                        ?.savedStateHandle
                        ?.set("photoUri", it.toAndroidUri())
                    onBack()
                },
                onUploadPhoto = { navController.navigate(com.normetra.mobile.features.outdoor_monitoring.ui.profiles.navigation.PhotoUpload(route.profileId)) },
                onNavigateBack = onBack,
            )
        }

        // Both exit and success pop up to and including PhotoUpload.
        photoUploadSubGraph(
            navController = navController,
            onExit = { navController.popBackStack<PhotoUpload>(inclusive = true) },
            onSuccess = { navController.popBackStack<PhotoUpload>(inclusive = true) },
        )
    }
}
