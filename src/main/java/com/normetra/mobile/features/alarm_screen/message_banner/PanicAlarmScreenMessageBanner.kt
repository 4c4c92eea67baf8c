/*
 * Implements AlarmScreenMessageBanner by supplying title, bar color and icon resource, while the
 * body comes from the interface's default.
 */
package com.normetra.mobile.features.alarm_screen.message_banner

import com.normetra.mobile.compose_ui.dsm.onBoardingCard.BarColor

class PanicAlarmScreenMessageBanner : AlarmScreenMessageBanner {

    /**
     * super.body compiles only because the interface gives body a default getter.
     */
    override val body: String?
        get() = super.body
    override val title: String
        get() = TODO("Not yet implemented")
    override val barColor: BarColor
        get() = TODO("Not yet implemented")
    override val iconRes: Int
        get() = TODO("Not yet implemented")
}
