/*
 * Holds the fixed arming-tip pages, each pairing label, title and body strings with an
 * illustration.
 */
package com.normetra.mobile.features.system_usage_tips

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.normetra.mobile.R

/**
 * Constructor order is label, title, image, body, and the entries below are built by position, so
 * they must keep this order.
 */
data class SystemArmingTipsData(
    @StringRes val label: Int,
    @StringRes val title: Int,
    @DrawableRes val image: Int,
    @StringRes val body: Int
) {
    companion object {
        private val tips = listOf(
            SystemArmingTipsData(
                R.string.system_usage_tips_away_label,
                R.string.system_usage_tips_away_title,
                R.drawable.il_tips_arming_away,
                R.string.system_usage_tips_away_body
            ),
            SystemArmingTipsData(
                R.string.system_usage_tips_home_label,
                R.string.system_usage_tips_home_title,
                R.drawable.il_tips_arming_home,
                R.string.system_usage_tips_home_body
            )
        )

        /**
         * Each read returns the same private list, in the order away, then home.
         */
        internal val pages: List<SystemArmingTipsData>
            get() = tips
    }
}
