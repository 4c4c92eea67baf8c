/*
 * Opens a fixed support article about missing video in the browser, with the URL first passed
 * through UrlUtils.getFormattedCampaignUrl with the tag "no-video-error".
 */
package com.normetra.mobile.features.dashboard

import android.content.Context

import com.normetra.mobile.utils.UrlUtils
import com.normetra.mobile.utils.Utility

internal fun Context.launchClipUnavailable() {
    Utility.openUrlInBrowser(
        UrlUtils.getFormattedCampaignUrl(
            "https://support.vendor.example/hc/en-us/articles/360035714011-What-does-No-Video-mean-",
            "no-video-error"
        ),
        this
    )
}
