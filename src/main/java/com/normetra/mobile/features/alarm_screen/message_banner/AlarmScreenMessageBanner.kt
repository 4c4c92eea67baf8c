/*
 * Describes an alarm screen banner: an optional title, a body that defaults to null, a bar color
 * and an icon resource.
 */
package com.normetra.mobile.features.alarm_screen.message_banner

import com.normetra.mobile.compose_ui.dsm.onBoardingCard.BarColor

interface AlarmScreenMessageBanner {
    val title: String?
    val body: String? get() = null
    val barColor: BarColor
    val iconRes: Int
}
