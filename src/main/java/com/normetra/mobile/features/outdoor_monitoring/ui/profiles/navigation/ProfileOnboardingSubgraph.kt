/*
 * Builds the nested profile onboarding navigation graph: a chain of optional contentful intro
 * screens, then profile creation, then an optional photo upload subgraph, then an optional chain
 * of contentful outro screens. Data travels between steps only through the route objects (event,
 * face and profile ids, the photo upload flag) and through the captured outroContent variable. The
 * create profile destination must compose before the photo upload callbacks run, because that is
 * where outroContent is set. Every path ends by calling finish or onExitFlow with the new profile
 * id.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles.navigation

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import androidx.navigation.toRoute
import com.normetra.mobile.contentful.ui.ContentfulNavigation
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Helper function to build the navigation graph for profile onboarding
 *
 * It starts either with a [ProfileOnboardingIntro] (if contentful ID is provided) or
 * goes directly to [ProfileOnboardingCreateProfile] (if ID is null)
 *
 * At the end of the flow, an outro screen can be shown (if specified in contentful)
 *
 * Once profile creation completes, the photo upload step can be reached.
 */
fun NavGraphBuilder.onboardingProfileSubgraph(
    navController: NavController,
    finish: () -> Unit,
    onExitFlow: (profileId: String) -> Unit,
    onSuccess: (profileId: String) -> Unit,
) {

    // Local variable captured by the destination lambdas and shared by them; it stays null until
    // the create profile screen composes, and the photo upload callbacks read it to choose between
    // the outro and onExitFlow.
    var outroContent: String? = null

    navigation<ProfileNavigationEntryPoints.ProfileOnboarding>(
        startDestination = ProfileOnboardingIntro(
            contentfulId = "",
            eventId = "",
            faceId = "",
            faceImage = "",
            includePhotoUpload = false
        )
    ) {
        // intro screen, will be shown first if any contentful ID is given to us
        composable<ProfileOnboardingIntro> { navBackStackEntry ->

            val introRoute = remember { navBackStackEntry.toRoute<ProfileOnboardingIntro>() }
            // Remembered so the screen id stays fixed for this back stack entry across
            // recompositions.
            val introIdRemembered = remember { introRoute.contentfulId }

            // A null id means there is no intro, so the entry redirects to profile creation at
            // once; LaunchedEffect(Unit) runs the navigation once for this entry rather than on
            // every recomposition.
            if (introIdRemembered == null) {
                LaunchedEffect(Unit) {
                    navController.navigate(
                        route = ProfileOnboardingCreateProfile(
                            eventId = introRoute.eventId,
                            faceId = introRoute.faceId,
                            faceImage = introRoute.faceImage,
                            includePhotoUpload = introRoute.includePhotoUpload,
                        ),
                        builder = {
                            popUpTo(navBackStackEntry.destination.id) {
                                // The intro entry itself is removed, so Back from profile creation
                                // does not return to an entry that would only redirect forward
                                // again.
                                inclusive = true
                            }
                        },
                    )
                }
            } else {
                // Each Next pushes another intro entry that copies this route with only the screen
                // id changed, so Back pops one contentful screen at a time; Back on the first
                // screen has nothing to pop and calls finish.
                OnboardingScreen(
                    screenId = introIdRemembered,
                    onNavigationAction = { navigation ->
                        when (navigation) {
                            ContentfulNavigation.Back -> navigateBackOrFinish(navController, finish)
                            is ContentfulNavigation.Close -> finish()
                            is ContentfulNavigation.Next -> navController.navigate(
                                route = introRoute.copy(
                                    contentfulId = navigation.screenId
                                )
                            )

                            is ContentfulNavigation.Output -> {/* ignored */
                            }

                            is ContentfulNavigation.Finish -> {
                                // No popUpTo here, so the intro screens stay on the back stack
                                // beneath profile creation.
                                navController.navigate(
                                    route = ProfileOnboardingCreateProfile(
                                        eventId = introRoute.eventId,
                                        faceId = introRoute.faceId,
                                        includePhotoUpload = introRoute.includePhotoUpload,
                                        faceImage = introRoute.faceImage,
                                    )
                                )
                            }
                        }
                    }
                )
            }
        }
        // Profile creation screen, reached from the intro or directly
        // when there is no intro content
        composable<ProfileOnboardingCreateProfile> { navBackStackEntry ->
            val profileRoute = navBackStackEntry.toRoute<ProfileOnboardingCreateProfile>()
            // Read from a composition local, so a value must be provided above this graph's host.
            val params =
                LocalProfileNavigationParams.current // get the nav. params from composition
            // The view model is built with the configuration and useAllProfiles parameters; the
            // outro destination obtains its own instance the same way.
            val viewmodel =
                koinViewModel<ProfileNavigationViewmodel>(parameters = {
                    parametersOf(
                        params.configuration,
                        params.useAllProfiles,
                    )
                })
            // Reassigned on every recomposition, so outroContent always holds the view model's
            // current value by the time the upload callbacks run.
            outroContent = viewmodel.contentfulProfileCreation.outroContent // override it at this point
            // Photo upload can be reached either from the explicit upload action or when creation
            // reports success.
            CreateProfileScreen(
                showProfileUpload = profileRoute.includePhotoUpload,
                onUploadPhoto = { newProfileId -> navController.navigate(PhotoUpload(newProfileId)) },
                onProfileCreated = { newProfileId, success ->
                    onSuccess(newProfileId)
                    if (success) {
                        // onSuccess has already been called, so the caller learns of the new
                        // profile whether or not upload or outro follows.
                        navController.navigate(PhotoUpload(newProfileId))
                    } else {
                        if (viewmodel.contentfulProfileCreation.outroContent != null) {
                            // The outro route carries the new profile id so the outro's Finish can
                            // hand it to onExitFlow; popUpTo(0) is applied to the back stack
                            // first.
                            navController.navigate(
                                ProfileOnboardingOutro(outroContent!!, newProfileId),
                                builder = {
                                    popUpTo(0)
                                },
                            )
                        } else {
                            // With no outro content configured, the flow ends directly after
                            // creation.
                            onExitFlow(newProfileId)
                        }
                    }
                },
                onBack = {
                    navigateBackOrFinish(navController, finish)
                }
            )
        }

        // Outro screens chain like the intro, but carry the profile id instead of event and face
        // data.
        composable<ProfileOnboardingOutro> { navBackStackEntry ->
            val params =
                LocalProfileNavigationParams.current // get the nav. params from composition
            val viewmodel =
                koinViewModel<ProfileNavigationViewmodel>(parameters = {
                    parametersOf(
                        params.configuration,
                        params.useAllProfiles,
                    )
                })
            val outroRoute = remember {
                navBackStackEntry.toRoute<ProfileOnboardingOutro>()
            }
            val introIdRemembered = remember {
                outroRoute.contentfulId
            }
            // Reaching the outro with a null screen id throws during composition.
            if (introIdRemembered == null) {
                throw IllegalArgumentException("Should not navigate to outro if outro flow is not set")
            } else {
                OnboardingScreen(
                    screenId = introIdRemembered,
                    onNavigationAction = { navigation ->
                        when (navigation) {
                            ContentfulNavigation.Back -> {
                                // Back pops only on a later outro screen. With a first screen A
                                // and Next to B, Back on B returns to A, but Back on A, whose id
                                // equals the configured outroContent, does nothing.
                                if (outroRoute.contentfulId != viewmodel.contentfulProfileCreation.outroContent) { // popback only when not at root
                                    navController.popBackStack()
                                }
                            }

                            is ContentfulNavigation.Close -> finish()
                            is ContentfulNavigation.Next -> navController.navigate(
                                route = outroRoute.copy(
                                    contentfulId = navigation.screenId
                                )
                            )

                            is ContentfulNavigation.Output -> {/* ignored */
                            }

                            is ContentfulNavigation.Finish -> onExitFlow(outroRoute.profileId) // finish: call the callback with the profile ID
                        }
                    }
                )
            }
        }

        // Both the success and exit callbacks of photo upload follow the same rule: show the outro
        // when outroContent is set, otherwise end with onExitFlow.
        photoUploadSubGraph(
            navController = navController,
            onSuccess = { newProfileId ->
                if (outroContent != null) {
                    navController.navigate(
                        ProfileOnboardingOutro(outroContent!!, newProfileId),
                        builder = {
                            popUpTo(0)
                        },
                    )
                } else {
                    onExitFlow(newProfileId)
                }
            },
            onExit = { newProfileId ->
                if (outroContent != null) {
                    navController.navigate(
                        ProfileOnboardingOutro(outroContent!!, newProfileId),
                        builder = {
                            popUpTo(0)
                        },
                    )
                } else {
                    onExitFlow(newProfileId)
                }
            }
        )
    }
}

/**
 * popBackStack returns false when there is no entry to pop, and only then is the given callback
 * called.
 */
private fun navigateBackOrFinish(controller: NavController, function: () -> Unit) {
    if (!controller.popBackStack()) {
        function()
    }
}
