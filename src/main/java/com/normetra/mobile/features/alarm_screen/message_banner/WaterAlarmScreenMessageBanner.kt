/*
 * Supplies a blue informational banner with a fixed title string and an info icon. It leaves body
 * at its null default.
 */
package com.normetra.mobile.features.alarm_screen.message_banner

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.R as DsmR
import com.normetra.mobile.compose_ui.dsm.onBoardingCard.BarColor
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenResourceProvider

class WaterAlarmScreenMessageBanner(private val resources: AlarmScreenResourceProvider) : AlarmScreenMessageBanner {
    /**
     * This narrows the interface's nullable title to non-null, and the string is looked up again
     * on each read.
     */
    override val title: String
        get() = resources.getString(R.string.water_alarm_screen_message_banner_title)

    override val barColor: BarColor
        get() = BarColor.BLUE

    override val iconRes: Int
        get() = DsmR.drawable.ic_info_exclamation
}
