/*
 * Builds the alarm screen layout for low-temperature alarms. The trigger layout has a top bar,
 * monitoring card, what-happened section and go-live section, with no message card. The dismiss
 * and help configs delegate to it, so all three situations share one layout and one category
 * check.
 */
package com.normetra.mobile.features.alarm_screen.factory

import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmActionUseCase
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenResourceProvider
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenViewConfig
import com.normetra.mobile.features.alarm_screen.data.AlarmStatusUi
import com.normetra.mobile.network.apphubservice.enums.AlarmCategory

/**
 * Generate the AlarmScreenViewConfig for a Freeze alarm
 * Context:
 * Type: Low Temp
 */
class FreezeAlarmFactoryImpl(
    private val resources: AlarmScreenResourceProvider,
    private val actionUseCase: InteractiveAlarmActionUseCase
): InteractiveAlarmFactory {

    override fun getTriggerConfig(state: AlarmStatusUi): AlarmScreenViewConfig {
        // This check guards all three configs, because dismiss and help both delegate here, and
        // any other category throws IllegalStateException.
        check(state.alarmType == AlarmCategory.LowTemperature)
        return AlarmScreenViewBuilder(resources, actionUseCase)
            .withTopBar()
            .withMonitoringCard()
            .withWhatHappened()
            .withGoLive()
            .build()
    }

    override fun getDismissConfig(state: AlarmStatusUi): AlarmScreenViewConfig {
        return getTriggerConfig(state)
    }

    override fun getHelpConfig(state: AlarmStatusUi): AlarmScreenViewConfig {
        return getTriggerConfig(state)
    }
}
