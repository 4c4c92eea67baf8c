/*
 * Supplies a fixed top bar for a water alarm that does not depend on the alarm phase. It always
 * has the Alert background, no right button, and a disarm left button built with the DismissAlarm
 * dialog type. Address and trigger time are read once at construction.
 */
package com.normetra.mobile.features.alarm_screen.top_bar

import com.normetra.mobile.R
import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmActionUseCase
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenResourceProvider
import com.normetra.mobile.features.alarm_screen.data.formatHeadline
import java.time.Instant

internal class WaterAlarmScreenTopBarImpl(
    private val resources: AlarmScreenResourceProvider,
    private val actionUseCase: InteractiveAlarmActionUseCase
) : AlarmScreenTopBar {
    override val address = resources.locationAddress
    override val alarmTime: Instant = resources.alarmTriggerTime
    /**
     * The headline is formatted again from the provider on each read.
     */
    override val headline
        get(): String = resources.formatHeadline(R.string.alarm_screen_water_top_bar_headline)

    override val backgroundColor get() = AlarmScreenTopBarBackground.Alert

    override val rightAction: AlarmScreenTopBarButton? = null

    /**
     * A new button config is built on every read, from the same resources and use case.
     */
    override val leftAction: AlarmScreenTopBarButton
        get() = alarmTopBarDisarmConfig(
            resources,
            actionUseCase,
            dialogType = AlarmScreenDialogType.DismissAlarm
        )
}
