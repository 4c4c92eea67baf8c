/*
 * Decides where a referral tap leads from the user's country, after logging the tap with that
 * country. Only the first value of the account flow is read, so the call suspends until the flow
 * emits or completes.
 */
package com.normetra.mobile.features.dashboard

import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import kotlinx.coroutines.flow.firstOrNull
import okhttp3.HttpUrl.Companion.toHttpUrl

class ReferralUseCase(
    private val userAccountRepository: UserAccountRepository,
    private val analyticsRepository: AnalyticsRepository
) {

    suspend operator fun invoke(): ReferralAction {
        // A missing account, profile or country falls back to US, so an empty flow still yields a
        // URL.
        val country = userAccountRepository.userAccountFlow.firstOrNull()
            ?.profile
            ?.country ?: SsCountry.US

        analyticsRepository.send(
            AnalyticsEvent.App_Menu_Referral_Button_Tapped,
            "region" to country.toString()
        )

        // This when is an expression with no else, so every SsCountry case must be listed here or
        // the code won't compile.
        return when (country) {
            SsCountry.GB -> {
                ReferralAction.OpenUrl(gbUrl)
            }

            SsCountry.US -> {
                ReferralAction.OpenUrl(usUrl)
            }
        }
    }

    private companion object {
        /**
         * Each URL is parsed once, on first use.
         */
        val gbUrl by lazy { "https://normetra.co.uk/refer-a-friend?situation=app-menu".toHttpUrl() }
        val usUrl by lazy { "https://normetra.com/share".toHttpUrl() }
    }
}
