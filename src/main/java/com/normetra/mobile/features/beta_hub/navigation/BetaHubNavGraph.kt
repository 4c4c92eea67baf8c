/*
 * Adds the Beta Hub to an outer graph as a single destination that owns its own nested
 * NavController. That controller is wrapped in BetaHubNavActions and handed down through a
 * composition local. BetaHubContent reads it back and builds an inner NavHost that starts at
 * Overview. The host holds the top-level screens plus two nested graphs, details and onboarding.
 * Within each nested graph, screens reach one shared view model through the graph's own back-stack
 * entry. Koin lookups below the content run against a scope created under a fixed id.
 */
package com.normetra.mobile.features.beta_hub.navigation

import kotlinx.serialization.Serializable
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.compose.navigation
import com.normetra.mobile.analytics.BetaHubAnalytics
import com.normetra.mobile.compose_ui.extension.composableWithAnimations
import com.normetra.mobile.contentful.rememberContentfulKoinScope
import com.normetra.mobile.contentful.ui.ContentfulStringProvider
import com.normetra.mobile.features.beta_hub.common.BetaFlow
import com.normetra.mobile.features.beta_hub.end_of_beta.BetaHubEndOfBetaScreen
import com.normetra.mobile.features.beta_hub.end_of_beta.BetaHubEndOfBetaViewModel
import com.normetra.mobile.features.beta_hub.enrolled_beta.BetaHubEnrolledEducationScreen
import com.normetra.mobile.features.beta_hub.enrolled_beta.EnrolledBetaScreen
import com.normetra.mobile.features.beta_hub.enrolled_beta.EnrolledBetaUiState
import com.normetra.mobile.features.beta_hub.enrolled_beta.EnrolledBetaViewModel
import com.normetra.mobile.features.beta_hub.onboarding.BetaHubOnBoardingEducationScreen
import com.normetra.mobile.features.beta_hub.onboarding.BetaHubOnBoardingTermServiceScreen
import com.normetra.mobile.features.beta_hub.onboarding.BetaHubOnBoardingTermServiceViewModel
import com.normetra.mobile.features.beta_hub.onboarding.BetaHubOnboardingCompletedScreen
import com.normetra.mobile.features.beta_hub.onboarding.BetaHubOnboardingLocal
import com.normetra.mobile.features.beta_hub.onboarding.BetaHubTermsServiceDownloadScreen
import com.normetra.mobile.features.beta_hub.onboarding.BetaHubTermsServiceDownloadViewModel
import com.normetra.mobile.features.beta_hub.onboarding.BetaOnboardingUiState
import com.normetra.mobile.features.beta_hub.onboarding.BetaOnboardingViewModel
import com.normetra.mobile.features.beta_hub.overview.BetaHubOverviewScreen
import com.normetra.mobile.features.beta_hub.reenroll.BetaHubReenrollScreen
import com.normetra.mobile.features.beta_hub.reenroll.BetaHubReenrollViewModel
import com.normetra.mobile.features.beta_hub.unenroll.BetaHubUnEnrollScreen
import com.normetra.mobile.features.beta_hub.unenroll.BetaHubUnenrollScreenViewModel
import com.normetra.mobile.features.beta_hub.unenroll.BetaHubUnenrollmentConfirmationScreen
import com.normetra.mobile.features.beta_hub.update_required.BetaHubUpdateRequiredScreen
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.ComposeContextWrapper
import org.koin.compose.LocalKoinScope
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

/**
 * Type-safe route key under which the outer graph registers the whole hub.
 */
@Serializable data object BetaHubNavGraph

/**
 * The default value throws, so reading the local without a provider above it fails at once instead
 * of returning an empty navigator.
 */
private val LocalBetaHubRoute =
    compositionLocalOf<BetaHubNavActions> { throw IllegalStateException("Nav action not found!") }

/**
 * activity is captured only so that closing the hub can finish it.
 */
fun NavGraphBuilder.betaHubNavGraph(activity: ComponentActivity) {
    composable<BetaHubNavGraph> {
        // This controller drives only the inner NavHost, so popping it never touches the outer
        // graph's back stack.
        val navController = rememberNavController()
        // Keyed on the controller, so recomposition keeps the same actions instance. Backing out
        // past the inner start destination finishes the activity.
        val actions = remember(navController) {
            BetaHubNavActions(navController) { activity.finish() }
        }

        CompositionLocalProvider(
            LocalBetaHubRoute provides actions
        ) {
            BetaHubContent()
        }
    }
}

private const val BETA_HUB_CONTENTFUL_SCOPE_ID = "beta-hub-contentful-scope"

@Composable
fun BetaHubContent() {
    val analytics: BetaHubAnalytics = koinInject()

    // Reading the local here only works inside the provider set up by betaHubNavGraph.
    val navigator: BetaHubNavActions = LocalBetaHubRoute.current

    val navController = navigator.navController

    // Created under the fixed BETA_HUB_CONTENTFUL_SCOPE_ID with the current lifecycle owner.
    val betaHubScope = rememberContentfulKoinScope(
        scopeId = BETA_HUB_CONTENTFUL_SCOPE_ID,
        lifecycleOwner = LocalLifecycleOwner.current
    )

    // Providing the wrapped scope as LocalKoinScope makes koinInject and koinViewModel calls
    // inside the content resolve against betaHubScope.
    CompositionLocalProvider(LocalKoinScope provides ComposeContextWrapper(betaHubScope)) {
        ContentfulStringProvider {
            // Overview's route is the plain name Overview and is the start destination, so popping
            // from it finds nothing and closes the hub.
            NavHost(navController = navController, BetaHubRoute.Overview.route) {

                // The row click checks flags in a fixed order: update required, completed,
                // enrolled, unenrolled, then onboarding. For example, a program that is both
                // enrolled and update-required opens the update-required screen. isUnenrolled is
                // compared with true, so a null value falls through to onboarding. Only the
                // enrolled and onboarding branches log analytics.
                composableWithAnimations(BetaHubRoute.Overview.route) {
                    BetaHubOverviewScreen(
                        { navigator.popBackStack() },
                        { betaProgram ->
                            if (betaProgram.isUpdateRequired) {
                                navigator.navigateToUpdateRequiredScreen(
                                    programId = betaProgram.programId,
                                    programName = betaProgram.programName,
                                    displayName = betaProgram.displayName,
                                )

                            } else if (betaProgram.isCompleted) {
                                navigator.navigateToEndOfBetaScreen(
                                    betaProgram.programId, betaProgram.programName
                                )
                            } else if (betaProgram.isEnrolled) {
                                analytics.logBetaDetailsEnrolledScreenRowClicked(
                                    betaProgram.programId,
                                    betaProgram.programName
                                )
                                navigator.navigateToBetaEnrolledScreen(betaProgram.programId)
                            } else if (betaProgram.isUnenrolled == true) {
                                navigator.navigateToReenrollScreen(betaProgram.programId, betaProgram.programName)
                            } else {
                                analytics.logBetaDetailOnboardingRowClicked(
                                    betaProgram.programId,
                                    betaProgram.programName
                                )
                                navigator.navigateToBetaHubOnBoardingFlow(betaProgram.programId)
                            }
                        },
                        { navigator.closeBetaHub() }
                    )
                }

                composableWithAnimations(
                    BetaHubRoute.UpdateRequired.route,
                    BetaHubRoute.UpdateRequired.arguments
                ) {
                    // Each value is read with !!, so a missing argument throws
                    // NullPointerException while this screen composes.
                    val programId =
                        it.arguments?.getString(BetaHubRoute.BetaProgramIdNavArg)!!
                    val analyticName =
                        it.arguments?.getString(BetaHubRoute.BetaProgramAnalyticName)!!
                    val displayName =
                        it.arguments?.getString(BetaHubRoute.BetaProgramDisplayName)!!
                    BetaHubUpdateRequiredScreen(
                        programId,
                        analyticName,
                        displayName,
                        onCloseIconClick = { navigator.popBackStack() }
                    )
                }

                composableWithAnimations(
                    BetaHubRoute.EndOfBeta.route, BetaHubRoute.EndOfBeta.arguments
                ) {
                    // The program id is passed to the view model's Koin definition. A missing id
                    // throws IllegalStateException before the view model is created.
                    val viewModel: BetaHubEndOfBetaViewModel =
                        koinViewModel(parameters = { parametersOf(it.arguments?.getString(BetaHubRoute.BetaProgramIdNavArg) ?: throw IllegalStateException("Expected programId")) })
                    val analyticName = it.getNavArg(BetaHubRoute.BetaProgramAnalyticName)
                    BetaHubEndOfBetaScreen(
                        viewModel,
                        { navigator.closeBetaHub() },
                        { navigator.popBackStack() },
                        { navigator.popBackStack() },
                        {
                            // A null agreement URL throws instead of navigating. After the check,
                            // the value can be passed as a non-null String.
                            if (it.betaAgreementUrl == null) {
                                throw IllegalArgumentException("Expected beta agreement url")
                            }
                            // programName goes into the display-name slot, which the terms screen
                            // reads as BetaProgramAnalyticName.
                            navigator.navigateToEnrolledBetaTermsServiceScreen(
                                it.programId,
                                it.betaAgreementUrl,
                                it.programName
                            )
                        },
                        analyticName
                    )
                }

                // This terms screen is reached from end-of-beta, enrolled details and reenroll.
                // Its download view model uses the default owner, so each entry gets its own
                // instance.
                composableWithAnimations(
                    BetaHubRoute.BetaEnrolledTermsAndService.route,
                    BetaHubRoute.BetaEnrolledTermsAndService.arguments
                ) { entry ->
                    val viewModel: BetaHubTermsServiceDownloadViewModel = koinViewModel()

                    // getNavArg throws IllegalStateException naming the key if an argument is
                    // absent. Navigation hands the URL back decoded from the Uri.encode form.
                    val programId = entry.getNavArg(BetaHubRoute.BetaProgramIdNavArg)
                    // The URL argument key is the literal route-argument name, not a
                    // BetaHubRoute constant like the others; it must match how the terms route
                    // declares it.
                    val url = entry.getNavArg("BetaEnrolledTermsAndService")
                    val analyticName =
                        entry.getNavArg(BetaHubRoute.BetaProgramAnalyticName)

                    // A successful download pops back to the screen that opened the terms.
                    BetaHubTermsServiceDownloadScreen(
                        viewModel,
                        url,
                        programId,
                        analyticName,
                        onCloseIconClick = { navigator.closeBetaHub() },
                        onBackClick = { navigator.popBackStack() },
                        onDownloadSuccess = { navigator.popBackStack() }
                    )
                }

                // Both nested graphs are registered inside this same NavHost, so the one
                // controller navigates across all destinations.
                getBetaHubDetailsNavGraph(navGraph = this, navigator, navController)

                getBetaHubOnBoardingNavGraph(
                    navGraph = this,
                    navigator = navigator,
                    navController = navController
                )
            }
        }
    }
}

/**
 * The graph's route carries ProgramId. Navigating to BetaDetailsNavGraph/42 opens the enrolled
 * overview with 42 available to the shared view model.
 */
private fun getBetaHubDetailsNavGraph(
    navGraph: NavGraphBuilder,
    navigator: BetaHubNavActions,
    navController: NavController
) {
    navGraph.navigation(
        route = BetaHubRoute.BetaDetailsNavGraph.route,
        startDestination = BetaHubRoute.BetaEnrolledOverView.route,
        arguments = BetaHubRoute.BetaDetailsNavGraph.arguments
    ) {

        // The enrolled overview is the start destination, so it is the first screen to ask for the
        // graph-scoped EnrolledBetaViewModel keyed by program id.
        composableWithAnimations(BetaHubRoute.BetaEnrolledOverView.route,BetaHubRoute.BetaEnrolledOverView.arguments) {
            val viewModel: EnrolledBetaViewModel = getBetaHubDetailsViewModel(it, navController)
            EnrolledBetaScreen(
                { navigator.closeBetaHub() },
                { navigator.popBackStack() },
                { navigator.navigateToBetaUnenrollScreen() },
                viewModel,
                { navigator.navigateToBetaEnrolledEducationScreen() },
                { programId, url, displayName ->
                    navigator.navigateToEnrolledBetaTermsServiceScreen(
                        programId.orEmpty(),
                        url.orEmpty(),
                        displayName.orEmpty()
                    )
                },
                { navigator.popBackStack() }
            )
        }

        composableWithAnimations(
            BetaHubRoute.BetaUnEnrollScreen.route,
            BetaHubRoute.BetaUnEnrollScreen.arguments
        ) {

            // Resolves the same graph-scoped instance the enrolled overview used, so the already
            // loaded details are read rather than fetched again.
            val viewModel: EnrolledBetaViewModel =
                getBetaHubDetailsViewModel(it, navController)
            val state = viewModel.uiState.collectAsStateWithLifecycle()
            // This is a hard cast: any state other than Loaded throws ClassCastException while
            // this screen composes.
            val loaded = state.value as EnrolledBetaUiState.Loaded

            // The unenroll view model uses this entry as owner and is keyed by the loaded program
            // id.
            val betaHubUnenrollScreenViewModel: BetaHubUnenrollScreenViewModel =
                koinViewModel(
                    parameters = {
                        parametersOf(
                            loaded.details.programId
                        )
                    }
                )

            val unenrollFlow = loaded.details.unenrollFlow
            // These safe-cast reads repeat the Loaded check, throwing IllegalStateException with a
            // message if it fails.
            val programName = (state.value as? EnrolledBetaUiState.Loaded)?.details?.programName
                ?: throw IllegalStateException("Expected beta program name")
            val programId = (state.value as? EnrolledBetaUiState.Loaded)?.details?.programId
                ?: throw IllegalStateException("Expected beta program id")

            BetaHubUnEnrollScreen(
                betaHubUnenrollScreenViewModel,
                programId,
                programName,
                unenrollFlow,
                { navigator.popBackStack() },
                { navigator.closeBetaHub() },
                { navigator.popBackStack() },
                { navigator.navigateToBetaUnenrollConfirmationScreen() }
            )
        }

        composableWithAnimations(
            BetaHubRoute.BetaUnEnrollConfirmationScreen.route,
            BetaHubRoute.BetaUnEnrollConfirmationScreen.arguments
        ) {

            // The same graph-scoped instance supplies the confirmation flow, id and name.
            val viewModel: EnrolledBetaViewModel =
                getBetaHubDetailsViewModel(it, navController)

            val state = viewModel.uiState.collectAsStateWithLifecycle()
            val loaded = state.value as EnrolledBetaUiState.Loaded

            BackHandler(enabled = true) {
                // Disable back navigation here
            }
            // Success and error both reset the stack to one fresh Overview, removing the details
            // graph entries above it.
            BetaHubUnenrollmentConfirmationScreen(
                loaded.details.unenrollConfirmationFlow,
                (state.value as? EnrolledBetaUiState.Loaded)?.details?.programId
                    ?: throw IllegalStateException("Expected beta details"),
                (state.value as? EnrolledBetaUiState.Loaded)?.details?.programName
                    ?: throw IllegalStateException("Expected beta details"),
                onSuccess = { navigator.navigateToOverViewScreen(true) },
                onError = { navigator.navigateToOverViewScreen(true) },
                onCloseIconClick = { navigator.closeBetaHub() }
            )
        }

        composableWithAnimations(
            BetaHubRoute.BetaEducationScreen.route,
            BetaHubRoute.BetaEducationScreen.arguments
        ) { entry ->

            val viewModel: EnrolledBetaViewModel =
                getBetaHubDetailsViewModel(entry, navController)

            // .value reads the current state once per composition. The cast below requires it to
            // be Loaded.
            val state = viewModel.uiState.collectAsStateWithLifecycle().value

            BetaHubEnrolledEducationScreen(
                (state as EnrolledBetaUiState.Loaded).details.enrolledFlow,
                { navigator.closeBetaHub() },
                { navigator.popBackStack() },
                { navigator.popBackStack() }
            )
        }


        // The reenroll route carries the id and a name, and the name is passed on as programName.
        composableWithAnimations(
            BetaHubRoute.ReenrollScreen.route,
            BetaHubRoute.ReenrollScreen.arguments
        ) { entry ->
            val programId = entry.getNavArg(BetaHubRoute.BetaProgramIdNavArg)
            val analyticName = entry.getNavArg(BetaHubRoute.BetaProgramAnalyticName)
            // The reenroll view model is keyed by program id with this entry as owner.
            val viewModel: BetaHubReenrollViewModel =
                koinViewModel(
                    parameters = {
                        parametersOf(programId)
                    }
                )

            BetaHubReenrollScreen(
                viewModel = viewModel,
                onCloseIconClick = { navigator.closeBetaHub() },
                onErrorDialogSecondary = { navigator.popBackStack() },
                { navigator.popBackStack() },
                { navigator.navigateToBetaHubOnBoardingFlow(programId) },
                {
                    // A null PDF URL throws IllegalArgumentException. After the check, it is
                    // passed as the non-null terms URL.
                    if (it.betaAgreementPdfUrl == null) {
                        throw IllegalArgumentException("Expected beta agreement pdf url")
                    }
                    navigator.navigateToEnrolledBetaTermsServiceScreen(
                        it.programId,
                        it.betaAgreementPdfUrl,
                        it.displayName
                    )
                },
                programId = programId,
                programName = analyticName
            )
        }
    }
}

/**
 * The graph route is BetaOnBoardingNavGraph/{ProgramId}, and education is its start destination.
 * Every child screen reads the program details from one view model owned by this graph's entry.
 */
private fun getBetaHubOnBoardingNavGraph(
    navGraph: NavGraphBuilder,
    navigator: BetaHubNavActions,
    navController: NavController
) {
    navGraph.navigation(
        route = BetaHubRoute.BetaOnBoardingNavGraph.route,
        startDestination = BetaHubRoute.BetaOnBoardingEducation.route,
        arguments = BetaHubRoute.BetaOnBoardingNavGraph.arguments
    ) {

        betaOnBoardingEducationScreen(
            navigator = navigator,
            navController = navController
        )

        betaOnBoardingTermServiceAgreementScreen(
            navigator = navigator,
            navController = navController
        )

        betaOnBoardingTermServiceDownloadScreen(
            navigator = navigator,
            navController = navController
        )

        betaOnBoardingCompletedScreen(
            navigator = navigator,
            navController = navController
        )
    }
}

private fun NavGraphBuilder.betaOnBoardingEducationScreen(
    navigator: BetaHubNavActions,
    navController: NavController
) {
    // Close and error both reset to a fresh Overview. The other two callbacks advance to terms or
    // skip straight to completion.
    composableWithAnimations(BetaHubRoute.BetaOnBoardingEducation.route) {
        val viewModel: BetaOnboardingViewModel = it.getBetaHubOnBoardingViewModel(navController)

        BetaHubOnBoardingEducationScreen(
            viewModel,
            { navigator.navigateToOverViewScreen(true) },
            { navigator.navigateToBetaHubOnBoardingTermsServiceScreen() },
            { navigator.navigateToOverViewScreen(true) },
            { navigator.navigateToBetaHubOnBoardingCompletedScreen() }
        )
    }
}

/**
 * Nothing is drawn until the shared onboarding view model reports Loaded details.
 */
private fun NavGraphBuilder.betaOnBoardingTermServiceAgreementScreen(
    navigator: BetaHubNavActions,
    navController: NavController
) {
    composableWithAnimations(
        BetaHubRoute.BetaOnBoardingTermServiceAgreement.route,
        BetaHubRoute.BetaOnBoardingTermServiceAgreement.arguments
    ) { entry ->
        entry.getProgramDetails(navController)?.let { data ->
            requireNotNull(data.betaAgreementVersion) { "Expected beta agreement version" }
            // getBackStackEntry throws IllegalArgumentException if the onboarding graph is not on
            // the back stack. Keying remember on entry avoids repeating the lookup on every
            // recomposition.
            val parentEntry = remember(entry) {
                navController.getBackStackEntry(BetaHubRoute.BetaOnBoardingNavGraph.route)
            }
            // Owned by the graph entry, so the download screen below gets this same instance.
            val viewModel: BetaHubOnBoardingTermServiceViewModel = koinViewModel(
                viewModelStoreOwner = parentEntry
            )

            BetaHubOnBoardingTermServiceScreen(
                viewModel,
                programId = data.programId,
                displayName = data.displayName,
                programName = data.programName,
                { navigator.navigateToBetaHubOnBoardingCompletedScreen() },
                { navigator.navigateToOverViewScreen(true) },
                { navigator.navigateToBetaHubOnBoardingTermsServiceDownloadScreen() },
                { navigator.navigateToOverViewScreen(true) },
                betaAgreementVersion = data.betaAgreementVersion,
            )
        }
    }
}

/**
 * Shares the graph-owned terms view model with the agreement screen. A flag set here after the PDF
 * loads is therefore visible to the agreement screen when the user returns.
 */
private fun NavGraphBuilder.betaOnBoardingTermServiceDownloadScreen(
    navigator: BetaHubNavActions,
    navController: NavController
) {
    composableWithAnimations(
        BetaHubRoute.BetaOnBoardingTermServiceDownload.route,
        BetaHubRoute.BetaOnBoardingTermServiceDownload.arguments
    ) { entry ->
        entry.getProgramDetails(navController)?.let { data ->
            val parentEntry = remember(entry) {
                navController.getBackStackEntry(BetaHubRoute.BetaOnBoardingNavGraph.route)
            }
            val viewModel: BetaHubOnBoardingTermServiceViewModel = koinViewModel(
                viewModelStoreOwner = parentEntry
            )
            // A null terms URL throws IllegalArgumentException before the download view model is
            // created.
            requireNotNull(data.termsAndServiceUrl) { "Expected terms and service url" }
            // The download view model uses this entry as owner, so it is separate from the
            // graph-owned terms view model.
            val downloadViewModdel: BetaHubTermsServiceDownloadViewModel = koinViewModel()

            BetaHubTermsServiceDownloadScreen(
                downloadViewModdel,
                url = data.termsAndServiceUrl,
                programId = data.programId,
                programName = data.programName,
                onCloseIconClick = { navigator.navigateToOverViewScreen(true) },
                onBackClick = {
                    navigator.navigateToBetaHubOnBoardingTermsServiceScreen()
                },
                onDownloadSuccess = {
                    navigator.popBackStack()
                },
                onPdfLoaded = {
                    viewModel.setTermsServiceViewed(viewed = true)
                }
            )
        }
    }
}

private fun NavGraphBuilder.betaOnBoardingCompletedScreen(
    navigator: BetaHubNavActions,
    navController: NavController
) {
    // Takes no route arguments; the program data comes from the graph-owned onboarding view model.
    composableWithAnimations(
        BetaHubRoute.BetaOnBoardingCompleted.route,

        ) { entry ->
        entry.getProgramDetails(navController)?.let { data ->
            val flow = BetaFlow.from(
                contentfulId = data.completedEnrollmentContentfulId,
                url = data.completedEnrollmentUrl,
            )

            BetaHubOnboardingCompletedScreen(
                programId = data.programId,
                programName = data.programName,
                completedFlow = flow,
                onPrimaryOnClick = { navigator.navigateToOverViewScreen(true) },
                onError = { navigator.navigateToOverViewScreen(true) },
                onCloseIconClick = { navigator.navigateToOverViewScreen(true) },
            )
        }
    }
}

/**
 * Returns the onboarding view model owned by the graph's back-stack entry. Every onboarding screen
 * that calls this gets the same instance.
 */
@Composable
private fun NavBackStackEntry.getBetaHubOnBoardingViewModel(
    navController: NavController
): BetaOnboardingViewModel {
    val parentEntry = remember(this) {
        navController.getBackStackEntry(BetaHubRoute.BetaOnBoardingNavGraph.route)
    }
    // The program id is read with !!, so calling this from an entry without ProgramId throws
    // NullPointerException.
    return koinViewModel(
        viewModelStoreOwner = parentEntry,
        parameters = { parametersOf(arguments?.getString(BetaHubRoute.BetaProgramIdNavArg)!!) }
    )
}

/**
 * The default argument resolves the shared onboarding view model. Any state other than Loaded
 * yields null, so callers using ?.let draw nothing while loading or on error.
 */
@Composable
private fun NavBackStackEntry.getProgramDetails(
    navController: NavController,
    viewModel: BetaOnboardingViewModel = getBetaHubOnBoardingViewModel(navController)
): BetaHubOnboardingLocal? =
    (viewModel.uiState.collectAsStateWithLifecycle().value as? BetaOnboardingUiState.Loaded)?.details


// The details view model is scoped to the details nav graph so its screens share one instance.
@Composable
private fun getBetaHubDetailsViewModel(
    backStackEntry: NavBackStackEntry,
    navController: NavController
): EnrolledBetaViewModel {
    // getBackStackEntry throws IllegalArgumentException if the details graph is not on the back
    // stack.
    val parentEntry = remember(backStackEntry) {
        navController.getBackStackEntry(BetaHubRoute.BetaDetailsNavGraph.route)
    }
    // The program id is read from the calling entry's arguments with !!.
    return koinViewModel(
        viewModelStoreOwner = parentEntry,
        parameters = {
            parametersOf(backStackEntry.arguments?.getString(BetaHubRoute.BetaProgramIdNavArg)!!)
        }
    )
}

/**
 * Unlike the !! reads, a missing or null argument throws IllegalStateException whose message names
 * the key.
 */
private fun NavBackStackEntry.getNavArg(arg: String): String {
    return checkNotNull(arguments?.getString(arg)) { "Expected $arg" }
}
