/*
 * Shows the profile screens as one navigation flow. It reads navigation params from a composition
 * local and passes them to a Koin view model, and it draws nothing until that view model's state
 * is `Content`. That state supplies the start destination, the resource overrides given to every
 * screen, and a configuration that decides which subgraphs are registered. A shared back routine
 * pops the stack and calls `onFinish` only when nothing is left to pop. The entry builders wire
 * subgraph callbacks so that a finished creation flow either opens details with the creation
 * routes removed, or ends the host.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.normetra.mobile.features.outdoor_monitoring.ui.profiles.LocalProfileResourceOverrides
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun ProfilesNavHost(
    modifier: Modifier = Modifier,
    onFinish: () -> Unit,
    setSuccessResult: (String) -> Unit,
) {
    val profileNavigationParams = LocalProfileNavigationParams.current
    // The factory lambda is rebuilt only when the params change, so Koin gets the same parameters
    // object across recompositions.
    val parametersFactory = remember(profileNavigationParams) {
        {
            parametersOf(
                profileNavigationParams.configuration,
                profileNavigationParams.useAllProfiles
            )
        }
    }
    val navigationViewModel = koinViewModel<ProfileNavigationViewmodel>(parameters = parametersFactory)

    val navController = rememberNavController()
    val uiState by navigationViewModel.uiState.collectAsStateWithLifecycle()
    val content = uiState
    // Until the view model emits `Content`, the function returns here, so neither the back handler
    // nor the `NavHost` is set up yet.
    if (content !is ProfileNavState.Content) return

    val onBack = remember(navController, onFinish) {
        { back(navController, onFinish) }
    }
    BackHandler(onBack = onBack)

    CompositionLocalProvider(
        LocalProfileResourceOverrides provides content.resourceOverrides
    ) {
        // Forward navigation slides the new screen in from the right. Pops slide in from the left
        // and slide the leaving screen out to the right, reversing the motion.
        NavHost(
            navController = navController,
            startDestination = content.entryDestination,
            modifier = modifier,
            enterTransition = { slideInHorizontally(initialOffsetX = { it }) },
            exitTransition = { slideOutHorizontally() },
            popEnterTransition = { slideInHorizontally(initialOffsetX = { -it }) },
            popExitTransition = { slideOutHorizontally(targetOffsetX = { it }) },
            builder = remember<NavGraphBuilder.() -> Unit>(content, navController, onFinish, setSuccessResult) {
                {
                    // Only the branch for the current configuration registers its subgraphs, so
                    // routes that belong to other configurations are not in this graph. A new
                    // `Content` value rebuilds the graph, because the builder is remembered on it.
                    when (val configuration = content.configuration) {
                        is ProfilesConfiguration.CreateProfile -> {
                            createProfileNavEntry(configuration.withDetails, navController, onFinish)
                        }

                        is ProfilesConfiguration.CreateProfileWithEvent ->
                            createProfileWithEventNavEntry(navController, onFinish, setSuccessResult)

                        is ProfilesConfiguration.FamiliarFace ->
                            familiarFaceNavEntry(
                                navController = navController,
                                onFinish = onFinish,
                                back = { back(navController, onFinish) }
                            )

                        is ProfilesConfiguration.ProfileDetails ->
                            profileDetailsNavEntry(
                                navController = navController,
                                onFinish = onFinish,
                                back = { back(navController, onFinish) }
                            )
                    }
                }
            }
        )
    }
}

private fun back(navController: NavHostController, onFinish: () -> Unit) {
    // `popBackStack` returns false when nothing was popped, for example on a lone start
    // destination. In that case back ends the whole flow.
    if (!navController.popBackStack()) {
        onFinish()
    }
}

private fun NavGraphBuilder.createProfileWithEventNavEntry(
    navController: NavHostController,
    onFinish: () -> Unit,
    setSuccessResult: (String) -> Unit,
) {
    // A normal exit reports the created id through `setSuccessResult` before finishing. Leaving
    // photo upload pops `CreateNewProfile` inclusively, which returns to whatever lay beneath it.
    createProfileSubGraph(
        navController = navController,
        onExitFlow = {
            setSuccessResult(it)
            onFinish()
        },
        onBack = onFinish,
        onExitPhotoUpload = {
            navController.popBackStack<ProfileNavigationEntryPoints.CreateNewProfile>(true)
        },
    )

    // Onboarding success hands its result straight to `setSuccessResult`. Its exit finishes the
    // host without reporting anything.
    onboardingProfileSubgraph(
        navController = navController,
        finish = onFinish,
        onExitFlow = { onFinish() },
        onSuccess = setSuccessResult
    )
}

private fun NavGraphBuilder.createProfileNavEntry(
    withDetails: Boolean,
    navController: NavHostController,
    onExitFlow: () -> Unit
) {
    // With `withDetails`, finishing onboarding makes the `Details` entry, flagged
    // `profileCreated`, the only one on the stack. Without it, the host simply ends.
    onboardingProfileSubgraph(
        navController = navController,
        onExitFlow = { profileId ->
            if (withDetails) {
                navController.navigate(ProfileNavigationEntryPoints.Details( profileId = profileId, profileCreated = true)) {
                    // Clears the whole back stack
                    popUpTo(0)
                }
            } else {
                onExitFlow()
            }
        },
        onSuccess = { },
        finish = onExitFlow,
    )

    // Both back and exit from details end the host, since there is nothing of this flow to return
    // to.
    profileDetailsSubgraph(
        navController = navController,
        onBack = { onExitFlow() },
        onExitFlow = { onExitFlow() },
    )
}

private fun NavGraphBuilder.profileDetailsNavEntry(
    navController: NavHostController,
    onFinish: () -> Unit,
    back: () -> Unit,
) {
    profileDetailsSubgraph(navController, { onFinish() }, back)
}

/**
 * Opens details for the new profile and drops `CreateNewProfile` together with everything above
 * it. Back from details then returns to whatever preceded creation, such as the profile list.
 */
private fun NavHostController.navigateToDetailsAndPopCreateFlow(profileId: String) {
    navigate(ProfileNavigationEntryPoints.Details(profileId, profileCreated = true)) {
        popUpTo(ProfileNavigationEntryPoints.CreateNewProfile::class) { inclusive = true }
    }
}

private fun NavGraphBuilder.familiarFaceNavEntry(
    navController: NavHostController,
    onFinish: () -> Unit,
    back: () -> Unit,
) {
    // Clicking a profile assumes the item carries a non-null `personId`; otherwise the `!!`
    // throws.
    profileListSubGraph(
        navController = navController,
        onBack = back,
        onProfileClicked = {
            val personId = it.personId!!
            navController.navigate(ProfileNavigationEntryPoints.Details(profileId = personId))
        },
        onCreateProfile = {
            navController.navigate(ProfileNavigationEntryPoints.CreateNewProfile())
        }
    )

    // The result is stored on the previous entry's `savedStateHandle` before popping, so the
    // screen underneath can read it once it resumes. After the pop, `previousBackStackEntry` would
    // point elsewhere.
    profileDetailsSubgraph(
        navController = navController,
        onExitFlow = {
            navController.previousBackStackEntry
                ?.savedStateHandle
                ?.set("profile_delete_from_all_location_result", it)
            navController.popBackStack()
        },
        onBack = back,
    )

    // Both the normal exit and the photo-upload exit land on details, with the creation routes
    // removed.
    createProfileSubGraph(
        navController,
        { profileId -> navController.navigateToDetailsAndPopCreateFlow(profileId) },
        onBack = back,
        onExitPhotoUpload = { profileId -> navController.navigateToDetailsAndPopCreateFlow(profileId) }
    )

    // Finishing onboarding clears the entire back stack, so the new profile's details screen
    // becomes the only entry.
    onboardingProfileSubgraph(
        navController,
        onFinish,
        onExitFlow = { profileId ->
            navController.navigate(ProfileNavigationEntryPoints.Details(profileId, true)) {
                // Clears the whole back stack
                popUpTo(0)
            }
        },
        onSuccess = { }
    )
}
