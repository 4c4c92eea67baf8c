/*
 * Builds CarbonMonoxide alarm screens with one fixed layout for every state: the top bar, then the
 * monitoring card, FAQ card, what-happened and go-live sections. The dismiss and help configs call
 * the trigger method, so each of them still runs its alarm type check.
 */
package com.normetra.mobile.features.alarm_screen.factory

import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmActionUseCase
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenResourceProvider
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenViewConfig
import com.normetra.mobile.features.alarm_screen.data.AlarmStatusUi
import com.normetra.mobile.network.apphubservice.enums.AlarmCategory

class CarbonAlarmFactoryImpl(
    private val resources: AlarmScreenResourceProvider,
    private val actionUseCase: InteractiveAlarmActionUseCase
) : InteractiveAlarmFactory {

    /**
     * CarbonMonoxide is one of the categories that withFAQCard maps to a card, so the FAQ slot
     * here always has a non-null card.
     */
    override fun getTriggerConfig(state: AlarmStatusUi): AlarmScreenViewConfig {
        check(state.alarmType == AlarmCategory.CarbonMonoxide)
        return AlarmScreenViewBuilder(resources, actionUseCase)
            .withTopBar()
            .withMonitoringCard()
            .withFAQCard()
            .withWhatHappened()
            .withGoLive()
            .build()
    }

    /**
     * Because this delegates, any change to the trigger layout also changes the dismiss and help
     * screens.
     */
    override fun getDismissConfig(state: AlarmStatusUi): AlarmScreenViewConfig =
        getTriggerConfig(state)

    override fun getHelpConfig(state: AlarmStatusUi): AlarmScreenViewConfig =
        getTriggerConfig(state)
}
