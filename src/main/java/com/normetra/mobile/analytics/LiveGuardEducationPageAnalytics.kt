/*
 * Sends events for the live guard education flow by two routes. Functions that take an
 * AnalyticsRepository call its send with key-value pairs. The rest call Analytics.logEvent
 * directly with an Android Bundle built by bundleOf. The VV-and-LGP screen and the LGP-only screen
 * have matching functions for enable, later, exit and try-again, which differ only in their event
 * constants.
 */
package com.normetra.mobile.analytics

import androidx.core.os.bundleOf
import com.normetra.mobile.data.repositories.AnalyticsRepository

/**
 * analytics for the live guard education screens
 */

/**
 * both vv and LGP viewed
 */
fun educationScreenVVAndLGPViewed(analyticsRepo: AnalyticsRepository) {
    analyticsRepo.send(AnalyticsEvent.LGP_EdOptIn_Onboarding_VVLGP_Viewed)
}

/**
 * LGP viewed
 */
fun educationScreenLGPViewed(analyticsRepo: AnalyticsRepository) {
    analyticsRepo.send(AnalyticsEvent.LGP_EdOptIn_Onboarding_LGP_Viewed)
}

/**
 * Enable sends the "enable" action together with the caller's setupStatus string, passed unchanged
 * as "setup_success". The later and exit actions for the same event go through Analytics.logEvent
 * instead.
 */
fun educationScreenVVAndLGPActionEnable(analyticsRepo: AnalyticsRepository, setupStatus: String) {
    analyticsRepo.send(
        AnalyticsEvent.LGP_EdOptIn_Onboarding_VVLGP_Action,
        "action" to "enable",
        "setup_success" to setupStatus
    )
}

/**
 * Maybe-later and exit need no repository and send only a fixed action string in the bundle.
 */
fun educationScreenVVAndLGPActionMaybeLater() {
    Analytics.logEvent(
        AnalyticsEvent.LGP_EdOptIn_Onboarding_VVLGP_Action,
        bundleOf("action" to "later")
    )
}

fun educationScreenVVAndLGPActionExit() {
    Analytics.logEvent(
        AnalyticsEvent.LGP_EdOptIn_Onboarding_VVLGP_Action,
        bundleOf("action" to "exit")
    )
}

/**
 * A true retry flag sends "retry" and false sends "cancel", both under the same "action" key.
 */
fun educationScreenVVAndLGPTryAgainAction(retry: Boolean) {
    Analytics.logEvent(
        AnalyticsEvent.LGP_EdOptIn_TryAgain_VVLGP_Action,
        bundleOf("action" to (if (retry) "retry" else "cancel"))
    )
}

fun educationScreenVideoViewed() {
    Analytics.logEvent(AnalyticsEvent.LGP_EdOptIn_Onboarding_VVLGP_VideoViewed)
}

/**
 * Has the same shape as the VV-and-LGP enable, but is logged under the LGP-only action event.
 */
fun educationScreenLGPActionEnable(analyticsRepo: AnalyticsRepository, setupStatus: String) {
    analyticsRepo.send(
        AnalyticsEvent.LGP_EdOptIn_Onboarding_LGP_Action,
        "action" to "enable",
        "setup_success" to setupStatus
    )
}

fun educationScreenLGPActionMaybeLater() {
    Analytics.logEvent(
        AnalyticsEvent.LGP_EdOptIn_Onboarding_LGP_Action,
        bundleOf("action" to "later")
    )
}

fun educationScreenLGPActionExit() {
    Analytics.logEvent(
        AnalyticsEvent.LGP_EdOptIn_Onboarding_LGP_Action,
        bundleOf("action" to "exit")
    )
}

/**
 * Follows the same retry-or-cancel mapping as the VV-and-LGP version, under the LGP try-again
 * event.
 */
fun educationScreenLGPTryAgainAction(retry: Boolean) {
    Analytics.logEvent(
        AnalyticsEvent.LGP_EdOptIn_TryAgain_LGP_Action,
        bundleOf("action" to (if (retry) "retry" else "cancel"))
    )
}

/**
 * Each FAQ entry has a tap event with no parameters and a matching screen action event that
 * carries the caller's action string.
 */
fun educationScreenFAQPrivacyTapped() {
    Analytics.logEvent(
        AnalyticsEvent.LGP_EdOptIn_FAQPrivacy_Tapped
    )
}

/**
 * The caller's string goes into the bundle unchanged, so callers decide which action values are
 * logged.
 */
fun educationScreenFAQPrivacyScreenAction(actionString: String) {
    Analytics.logEvent(
        AnalyticsEvent.LGP_ProtectPrivacy_Action,
        bundleOf("action" to actionString)
    )
}

fun educationScreenFAQLGPAlarmTapped() {
    Analytics.logEvent(
        AnalyticsEvent.LGP_EdOptIn_FAQLGPAlarm_Tapped
    )
}

fun educationScreenFAQLGPAlarmScreenAction(actionString: String) {
    Analytics.logEvent(
        AnalyticsEvent.LGP_HowLGPWorks_Action,
        bundleOf("action" to actionString)
    )
}

fun educationScreenFAQVVLGPTogetherTapped() {
    Analytics.logEvent(
        AnalyticsEvent.LGP_EdOptIn_FAQVVLGPTogether_Tapped
    )
}

fun educationScreenFAQVVLGPTogetherScreenAction(actionString: String) {
    Analytics.logEvent(
        AnalyticsEvent.LGP_HowVVLGPTogether_Action,
        bundleOf("action" to actionString)
    )
}
