/*
 * Turns Beta Hub screen requests into calls on one NavHostController. Screens that take parameters
 * get their path by filling the %s slots of a BetaHubRoute pattern in order. The other screens
 * navigate to a fixed route name. Back and close requests end in onCloseBetaHub once the
 * controller has nothing left to pop.
 */
package com.normetra.mobile.features.beta_hub.navigation

import android.net.Uri
import androidx.navigation.NavHostController

@Suppress("TooManyFunctions")
class BetaHubNavActions(
    val navController: NavHostController,
    val onCloseBetaHub: () -> Unit,
) {
    /**
     * Fills UpdateRequired/%s/%s/%s in argument order, so id 42, name cam and display Cam give
     * UpdateRequired/42/cam/Cam. These values go into the path as given, without encoding.
     */
    fun navigateToUpdateRequiredScreen(
        programId: String,
        programName: String,
        displayName: String,
    ) = navController.navigate(
        BetaHubRoute.betaProgramNameNavRoute.format(
            programId,
            programName,
            displayName,
        )
    )

    fun navigateToBetaEnrolledScreen(programId: String) {
        navController.navigate(
            BetaHubRoute.betaDetailsNavGraphRoute.format(programId)
        )
    }

    fun navigateToBetaUnenrollScreen() {
        navController.navigate(route = BetaHubRoute.BetaUnEnrollScreen.route)
    }

    fun navigateToBetaUnenrollConfirmationScreen() {
        navController.navigate(route = BetaHubRoute.BetaUnEnrollConfirmationScreen.route)
    }

    /**
     * popUpTo Overview is applied before the new Overview is pushed. With pop true, the old
     * Overview and everything above it are removed, leaving one fresh Overview. With false, the
     * old Overview stays underneath the new one.
     */
    fun navigateToOverViewScreen(pop: Boolean = false) {
        navController.navigate(route = BetaHubRoute.Overview.route) {
            popUpTo(
                route = BetaHubRoute.Overview.route,
                popUpToBuilder = { inclusive = pop },
            )
        }
    }

    fun navigateToBetaEnrolledEducationScreen() {
        navController.navigate(route = BetaHubRoute.BetaEducationScreen.route)
    }

    fun navigateToReenrollScreen(
        programId: String,
        programName: String,
    ) {
        navController.navigate(
            BetaHubRoute.reenrollScreenNavRoute.format(
                programId,
                programName
            )
        )
    }

    /**
     * Only the URL goes through Uri.encode, which turns its slashes into %2F so it fills a single
     * path segment of the route. The third value lands in the slot that the graph reads back as
     * BetaProgramAnalyticName.
     */
    fun navigateToEnrolledBetaTermsServiceScreen(
        programId: String,
        url: String,
        displayName: String,
    ) {
        navController.navigate(
            BetaHubRoute.betaEnrolledTermsUrlNavRoute.format(
                programId,
                Uri.encode(url),
                displayName,
            )
        )
    }

    fun navigateToEndOfBetaScreen(
        programId: String,
        programName: String,
    ) = navController.navigate(
        BetaHubRoute.endOfBetaNavRoute.format(
            programId,
            programName
        )
    )

    /** Onboarding */

    fun navigateToBetaHubOnBoardingTermsServiceScreen() = navController.navigate(
        route = BetaHubRoute.BetaOnBoardingTermServiceAgreement.route
    )

    fun navigateToBetaHubOnBoardingTermsServiceDownloadScreen() = navController.navigate(
        route = BetaHubRoute.BetaOnBoardingTermServiceDownload.route
    )

    fun navigateToBetaHubOnBoardingCompletedScreen() = navController.navigate(
        route = BetaHubRoute.BetaOnBoardingCompleted.route
    )

    fun navigateToBetaHubOnBoardingFlow(programId: String) =
        navController.navigate(route = BetaHubRoute.betaOnBoardingFlowNavRoute.format(programId))

    /**
     * popBackStack returns false when no entry is left to pop. Only then is the hub handed to
     * onCloseBetaHub.
     */
    fun popBackStack() {
        if (!navController.popBackStack()) {
            onCloseBetaHub.invoke()
        }
    }

    fun closeBetaHub() {
        onCloseBetaHub.invoke()
    }
}
