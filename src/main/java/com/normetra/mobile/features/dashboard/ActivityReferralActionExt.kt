/*
 * Carries out a ReferralAction on the receiving Activity: opening its URL in the browser, or
 * starting the referral flow.
 */
package com.normetra.mobile.features.dashboard

import android.app.Activity
import com.normetra.mobile.utils.ReferralUtility
import com.normetra.mobile.utils.Utility

fun Activity.handleReferralAction(referralAction: ReferralAction) {
    when (referralAction) {
        is ReferralAction.OpenUrl -> {
            Utility.openUrlInBrowser(referralAction.url.toString(), this)
        }

        ReferralAction.LaunchReferral -> {
            // This launch is tagged as coming from the navigation menu.
            ReferralUtility.launchReferralFlow(
                this,
                ReferralUtility.TalkableCampaignTag.NAVIGATION_MENU
            )
        }
    }
}
