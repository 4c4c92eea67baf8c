/*
 * Lists the feeds; a card matches when its lowercased feed_type equals a value here.
 */
package com.normetra.mobile.features.braze.repository

internal enum class FeedTypeEnum(val value: String) {
    ONBOARDING("onboarding"),
    DASHBOARD_BANNER("dashboard_banner"),
    INBOX("inbox"),
    PROMOTION("promotion")
}
