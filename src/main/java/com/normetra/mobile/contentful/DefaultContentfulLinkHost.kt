package com.normetra.mobile.contentful

import android.net.Uri
import androidx.activity.ComponentActivity
import com.normetra.mobile.contentful.model.ContentfulHelpSheet
import com.normetra.mobile.contentful.ui.ContentfulLinkHost
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.tools.deeplink.ExternalLinkHandler
import com.normetra.mobile.utils.Utility
import timber.log.Timber

open class DefaultContentfulLinkHost(
    private val activity: ComponentActivity,
    private val locationDetailsRepository: LocationDetailsRepository
) : ContentfulLinkHost {

    /**
     * Routes a link by exact, case-sensitive prefix, checked in order; anything that matches
     * neither prefix, including plain http links, opens in the browser.
     */
    override fun onOpenUrl(uri: Uri) {
        val url = uri.toString()
        when {
            // App links go to the in-app handler along with the current location, so they can act
            // on that location instead of leaving the app.
            url.startsWith("https://mobileapp.example/") -> {
                ExternalLinkHandler.takeExternalLinkAction(
                    activity,
                    url,
                    locationDetailsRepository.currentLocation
                )
            }
            url.startsWith("tel://") -> {
                Utility.supportCustomNumber(
                    activity,
                    uri.authority ?: ""
                )
            }
            else -> {
                Utility.openUrlInBrowser(url, activity)
            }
        }
    }

    override fun onOpenHelpSheet(sheet: ContentfulHelpSheet) {
        Timber.w("onOpenHelpSheet() not implemented.")
    }

    override fun onOutputClick(identifier: String, value: Any) {
        Timber.w("onOutputClick() not implemented.")
    }
}
