/*
 * Builds the heat-alarm top bar, which has a single fixed layout with no phase handling. It shows
 * an Alert background, a temperature headline and only a left disarm button, produced by
 * alarmTopBarDisarmConfig with the DismissAlarm dialog type.
 */
package com.normetra.mobile.features.alarm_screen.top_bar

import com.normetra.mobile.R
import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmActionUseCase
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenResourceProvider
import com.normetra.mobile.features.alarm_screen.data.formatTemperatureHeadline

import java.time.Instant

internal class HeatAlarmScreenTopBarImpl(
    private val resourceProvider: AlarmScreenResourceProvider,
    private val actionUseCase: InteractiveAlarmActionUseCase,
) : AlarmScreenTopBar {

    /**
     * Stored at construction rather than computed in a getter, so the temperature in the headline
     * reflects the provider at that moment. The other properties re-read the provider on each
     * access.
     */
    override val headline: String = resourceProvider
        .formatTemperatureHeadline(R.string.alarm_screen_heat_headline_prefix)

    override val alarmTime: Instant
        get() = resourceProvider.alarmTriggerTime

    override val address
        get() = resourceProvider.locationAddress

    override val backgroundColor: AlarmScreenTopBarBackground
        get() = AlarmScreenTopBarBackground.Alert

    override val leftAction: AlarmScreenTopBarButton
        get() = alarmTopBarDisarmConfig(
            resourceProvider = resourceProvider,
            actionUseCase = actionUseCase,
            dialogType = AlarmScreenDialogType.DismissAlarm,
        )

    override val rightAction: AlarmScreenTopBarButton?
        get() = null // no actions here
}
