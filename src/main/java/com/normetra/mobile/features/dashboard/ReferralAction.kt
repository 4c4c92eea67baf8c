/*
 * Results of ReferralUseCase; OpenUrl carries an already parsed URL.
 */
package com.normetra.mobile.features.dashboard

import okhttp3.HttpUrl

sealed interface ReferralAction {
    data object LaunchReferral : ReferralAction
    data class OpenUrl(val url: HttpUrl) : ReferralAction
}
