/*
 * Starts system setup from a menu tap or a deep link, choosing between the native base-station
 * setup flow and the web activation flow. The choice depends on a remote-config flag checked for
 * the user's country. The caller's source is translated into whichever source value the chosen
 * screen takes.
 */
package com.normetra.mobile.features.dashboard

import android.content.Context
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.analytics.OTAInstallAnalyticsSource
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.config.model.Country
import com.normetra.mobile.data.models.extensions.toCommon
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.features.activation.WebActivationActivity
import com.normetra.mobile.features.base_station_setup.BaseStationSetupActivity

class SystemSetupLauncher(
    private val userAccountRepository: UserAccountRepository,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val analyticsRepository: AnalyticsRepository
) {
    operator fun invoke(context: Context, source: Source) {
        // With no signed-in account or no profile country, the flag is checked for Country.US.
        val country = userAccountRepository.userAccount?.profile?.country?.toCommon() ?: Country.US
        val intent = if (remoteConfigRepository.isGreenAppleEnabled(country)) {
            // The launch event is sent only on the native path; the web path sends none here.
            analyticsRepository.send(AnalyticsEvent.BS_Setup_Launched)
            val analyticsSource = when (source) {
                Source.MENU -> OTAInstallAnalyticsSource.Setup
                Source.DEEP_LINK -> OTAInstallAnalyticsSource.DeepLink
            }
            BaseStationSetupActivity.create(context, analyticsSource)
        } else {
            val webActivationSource = when (source) {
                Source.MENU -> "Menu"
                Source.DEEP_LINK -> "DeepLink"
            }
            WebActivationActivity.createWithSource(context, webActivationSource)
        }
        context.startActivity(intent)
    }

    enum class Source {
        MENU,
        DEEP_LINK
    }
}
