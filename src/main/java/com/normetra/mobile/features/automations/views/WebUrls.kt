package com.normetra.mobile.features.automations.views

import com.normetra.mobile.utils.UrlUtils

/**
 * Web addresses that the automation screens open in the browser.
 */
object WebUrls {

    /** The system upgrade page of the current region, or null when the region has none. */
    fun getUpgradeSystemUrl(): String? = UrlUtils.Urls.UPGRADE_SYSTEM_BASE_URL?.takeIf { it.isNotBlank() }
}
