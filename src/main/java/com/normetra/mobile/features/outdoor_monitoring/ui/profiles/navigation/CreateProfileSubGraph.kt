/*
 * Builds the create-profile flow as a nested graph whose first screen creates the profile,
 * followed by the photo-upload subgraph. The includePhotoUpload flag read from the root route
 * decides whether a new profile's id goes to PhotoUpload or straight out through onExitFlow.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.toRoute

/**
 * Adds the profile-creation subgraph to the surrounding Navigation graph.
 *
 * @param onExitFlow Invoked when the entire create-profile flow completes.
 * @param onExitPhotoUpload Invoked when the photo-upload flow should be exited.
 */
fun NavGraphBuilder.createProfileSubGraph(
    navController: NavController,
    onExitFlow: (String) -> Unit,
    onBack: () -> Unit,
    onExitPhotoUpload: (String) -> Unit,
) {
    // The start destination is built with its default, so includePhotoUpload starts out false.
    navigation<ProfileNavigationEntryPoints.CreateNewProfile>(
        startDestination = CreateNewProfileRoot(),
    ) {
        composable<CreateNewProfileRoot> { entry ->
            val root = entry.toRoute<CreateNewProfileRoot>()
            // With includePhotoUpload true the screen routes a created profile to onUploadPhoto
            // instead of onProfileCreated.
            CreateProfileScreen(
                showProfileUpload = root.includePhotoUpload,
                onUploadPhoto = { navController.navigate(PhotoUpload(profileId = it)) },
                onProfileCreated = { profileId, showUpload ->
                    if (showUpload) {
                        navController.navigate(PhotoUpload(profileId = profileId))
                    } else {
                        onExitFlow(profileId)
                    }
                },
                onBack = onBack,
            )
        }
        // A successful upload also finishes the whole flow through onExitFlow, while leaving the
        // upload goes to onExitPhotoUpload.
        photoUploadSubGraph(
            navController = navController,
            onExit = onExitPhotoUpload,
            onSuccess = onExitFlow,
        )
    }
}
