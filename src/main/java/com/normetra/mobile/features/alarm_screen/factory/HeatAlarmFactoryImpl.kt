/*
 * Builds the alarm screen layout for high-temperature alarms. The trigger layout has a top bar,
 * monitoring card, what-happened section and go-live section, with no message card. The dismiss
 * and help configs return exactly that, so the interaction source never changes the result.
 */
package com.normetra.mobile.features.alarm_screen.factory

import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmActionUseCase
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenResourceProvider
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenViewConfig
import com.normetra.mobile.features.alarm_screen.data.AlarmStatusUi
import com.normetra.mobile.network.apphubservice.enums.AlarmCategory

/**
 * Generate the AlarmScreenViewConfig for a Heat alarm
 * Context:
 * Type: High Temp
 */
class HeatAlarmFactoryImpl(
    private val resources: AlarmScreenResourceProvider,
    private val actionUseCase: InteractiveAlarmActionUseCase
): InteractiveAlarmFactory {

    override fun getTriggerConfig(state: AlarmStatusUi): AlarmScreenViewConfig {
        // This check runs for every config because of the delegation below, and a state with any
        // other category throws IllegalStateException.
        check(state.alarmType == AlarmCategory.HighTemperature)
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
