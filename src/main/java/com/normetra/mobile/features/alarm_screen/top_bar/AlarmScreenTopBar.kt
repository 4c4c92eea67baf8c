package com.normetra.mobile.features.alarm_screen.top_bar

import androidx.annotation.Keep
import com.normetra.mobile.core.models.CharSequenceHolder
import java.time.Instant

/**
 * Getters may throw when the underlying data is bad; call hasNoError before rendering.
 */
@Keep
interface AlarmScreenTopBar {
    /**
     * Headline message of the top bar.
     */
    val headline: String

    /**
     * Address of the system
     */
    val address: String?

    /**
     * The time at which the alarm triggered.
     */
    val alarmTime: Instant? get() = null

    /**
     * Background color of the top bar
     */
    val backgroundColor: AlarmScreenTopBarBackground

    /**
     * A text that shows at the very top of the screen in a banner.
     */
    val bannerText: String? get() = null

    /**
     * The left([leftAction]) and right([rightAction]) UI actions.
     */
    val rightAction: AlarmScreenTopBarButton?
    /**
     * Both actions are required, so every top bar shows two buttons.
     */
    val leftAction: AlarmScreenTopBarButton?

    /**
     * A custom message to use for the Cancel Alarm dialog
     */
    val customCancelAlarmBody: CharSequenceHolder? get() = null
}
