/*
 * Top-level functions that report steps of an onboarding flow as analytics events. Most send one
 * fixed AnalyticsEvent straight through Analytics.logEvent. The failure and resume helpers send
 * through an AnalyticsRepository that the caller passes in. logWatchtowerOnBoardingFailure routes
 * by feature flag to one of two private failure loggers, and logWatchtowerOnBoardingExit picks an
 * exit event from the NavController's current destination.
 */
package com.normetra.mobile.analytics

import androidx.core.os.bundleOf
import androidx.navigation.NavController
import com.normetra.mobile.R
import com.normetra.mobile.data.models.local.WatchTowerStatus
import com.normetra.mobile.data.models.local.isBetaSetupComplete
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.network.apphubservice.requests.MonitoringFeatureFlag

fun logWatchtowerOnBoardingFailure(
    analyticsRepository: AnalyticsRepository,
    flag: MonitoringFeatureFlag
) {
    // Every flag except the terms flag goes to the capability logger, which accepts only three
    // flags and throws for any others.
    if (flag == MonitoringFeatureFlag.WATCHTOWER_PRE_LAUNCH_BETA_TERMS_AND_CONDITIONS) {
        logWatchtowerBetaAgreementAcceptedFailed(analyticsRepository)
    } else {
        logWatchtowerBetaCapabilitySetupFailed(analyticsRepository, flag)
    }
}

fun logWatchtowerOnBoardingExit(navController: NavController) {
    // If there is no current destination, or it is neither of the two screens below, nothing is
    // logged.
    navController.currentDestination?.let {
        if (it.id == R.id.watchtowerBetaTermsAndServiceScreen) {
            logWatchtowerBetaUserExitedTermsServiceScreen()
        }
        if (it.id == R.id.watchTowerScoutWelcomeToBetaScreen) {
            logWatchtowerBetaUserExitedInWelcomeScreen()
        }
    }
}

fun logWatchtowerBetaButtonClick() =
    Analytics.logEvent(AnalyticsEvent.LGP_Beta_Add_Camera_Tapped)

fun logWatchtowerBetaAgreementLinkClicked() =
    Analytics.logEvent(AnalyticsEvent.LGP_Beta_Agreement_Link_Tapped)

fun logWatchtowerBetaAgreementAccepted() =
    Analytics.logEvent(AnalyticsEvent.LGP_Beta_Agreement_Accepted)

/**
 * Sent through the repository that the caller passes in, not the Analytics object.
 */
private fun logWatchtowerBetaAgreementAcceptedFailed(analyticsRepository: AnalyticsRepository) =
    analyticsRepository.send(AnalyticsEvent.LGP_Beta_Agreement_Acceptance_Failed)

private fun logWatchtowerBetaUserExitedTermsServiceScreen() =
    Analytics.logEvent(AnalyticsEvent.LGP_Beta_Agreement_Exited)

fun logWatchtowerBetaCapabilitySetupStarted() =
    Analytics.logEvent(AnalyticsEvent.LGP_Beta_Capabilities_Setup_Began)

private fun logWatchtowerBetaCapabilitySetupFailed(
    analyticsRepository: AnalyticsRepository,
    flag: MonitoringFeatureFlag
) {
    // Turns the flag into the value sent as call_that_failed; for example, VISUAL_VERIFICATION is
    // sent as "vv_toggle_on".
    val flagStr = when (flag) {
        MonitoringFeatureFlag.LIVE_GUARD_PROTECTION -> {
            "lgp_toggle_on"
        }
        MonitoringFeatureFlag.VISUAL_VERIFICATION -> {
            "vv_toggle_on"
        }
        MonitoringFeatureFlag.WATCHTOWER_PRE_LAUNCH_BETA_PROGRAM -> {
            "program_enrollment"
        }
        else -> {
            // Any other flag throws IllegalStateException, so callers must pass one of the three
            // flags above; logWatchtowerOnBoardingFailure has already routed the terms flag
            // elsewhere.
            throw IllegalStateException()
        }
    }
    analyticsRepository.send(
        AnalyticsEvent.LGP_Beta_Capabilities_Setup_Failed,
        "call_that_failed" to flagStr
    )
}

fun logWatchtowerBetaCapabilitySetupSuccessful() =
    Analytics.logEvent(AnalyticsEvent.LGP_Beta_Capabilities_Setup_Success)

fun logWatchtowerBetaErrorDialogHelpCalled() =
    Analytics.logEvent(AnalyticsEvent.LGP_Beta_Help_Called)

private fun logWatchtowerBetaUserExitedInWelcomeScreen() =
    Analytics.logEvent(AnalyticsEvent.LGP_Beta_Welcome_Exited)

fun logWatchtowerBetaWelcomeScreenPrimaryClicked() =
    Analytics.logEvent(AnalyticsEvent.LGP_Beta_Welcome_Advanced)

fun logWatchtowerBetaOnBoardingVideoPlayed() =
    Analytics.logEvent(AnalyticsEvent.LGP_Beta_Video_Played)

fun logWatchtowerBetaOnBoardingPrimaryClicked() =
    Analytics.logEvent(AnalyticsEvent.LGP_Beta_Education_Advanced)

/**
 * Sends the camera identifier with the event under the key Camera_UUID.
 */
fun logWatchtowerBetaSummaryScreenVisible(cameraUUID: String) =
    Analytics.logEvent(
        AnalyticsEvent.LGP_Beta_Camera_Setup_Completed,
        bundleOf("Camera_UUID" to cameraUUID)
    )

/**
 * Returns null when status is null, and Unit otherwise.
 */
fun logWatchtowerBetaResumeWithLiveGuardProtectionFlagsIncomplete(
    analytics: AnalyticsRepository,
    finishedSetup: Boolean,
    status: WatchTowerStatus?
) = status?.let {
        // The resumed event is sent only when setup is reported finished while the status still
        // says beta setup is incomplete.
        if (finishedSetup && !it.isBetaSetupComplete()) {
            analytics.send(AnalyticsEvent.LGP_Beta_Camera_Setup_Resumed)
        }
    }
