/*
 * Builds a fixed top bar for the carbon alarm screen, with an Alert background, no buttons, and
 * the interface's default banner and cancel body. The headline is formatted once at construction.
 * Alarm time and address are re-read from the provider on each access.
 */
package com.normetra.mobile.features.alarm_screen.top_bar

import com.normetra.mobile.R
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmActionUseCase
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenResourceProvider
import com.normetra.mobile.features.alarm_screen.data.formatHeadline
import java.time.Instant

class CarbonAlarmScreenTopBarImpl(
    private val resourceProvider: AlarmScreenResourceProvider,
    private val actionUseCase: InteractiveAlarmActionUseCase
) : AlarmScreenTopBar {

    /**
     * Formatted once when the bar is created, so the headline getter returns the same text even if
     * provider state later changes.
     */
    private var headLine : String = resourceProvider.formatHeadline(R.string.alarm_screen_carbon_top_bar_headline)

    /**
     * Both delegate to the interface defaults rather than checking practice mode as the burglary
     * bar does.
     */
    override val bannerText: String?
        get() = super.bannerText

    override val customCancelAlarmBody: CharSequenceHolder?
        get() = super.customCancelAlarmBody

    override val headline: String
        get() = headLine

    override val alarmTime: Instant
        get() = resourceProvider.alarmTriggerTime

    override val address: String?
        get() = resourceProvider.locationAddress

    override val backgroundColor: AlarmScreenTopBarBackground
        get() = AlarmScreenTopBarBackground.Alert

    /**
     * With neither button, this bar offers no cancel, disarm or help action.
     */
    override val leftAction: AlarmScreenTopBarButton?
        get() = null

    override val rightAction: AlarmScreenTopBarButton?
        get() = null
}
