package com.normetra.mobile.features.settings.device_settings_v2

import androidx.navigation.NavController
import com.normetra.contentful.ContentfulId

/**
 * Navigates to the troubleshooting content for the given Contentful entries.
 */
internal class TroubleshootContentfulNavigation(private val navController: NavController) :
    (ContentfulId, ContentfulId) -> Unit {
    /**
     * Passes the values of both entry ids, in the same order, to the shared navigation helper.
     */
    override fun invoke(
        id: ContentfulId,
        replaceBatteryId: ContentfulId
    ) {
        navController.navigateToTroubleshootContentful(id.value, replaceBatteryId.value)
    }
}
