package com.normetra.mobile.tools.deeplink

import androidx.activity.ComponentActivity
import com.normetra.mobile.features.dashboard.ReferralUseCase
import com.normetra.mobile.features.dashboard.handleReferralAction

/**
 * This method takes care of navigating to the referral screen.
 * @param activity The activity to navigate from
 * @param referralUseCase The use case to get the referral
 */
internal suspend fun ExternalLinkHandlerGotoReferral(activity: ComponentActivity, referralUseCase: ReferralUseCase) {
    // Suspends until the referral use case returns, then passes its result to the activity.
    activity.handleReferralAction(referralUseCase())
}
