package com.normetra.mobile.features.alarm_screen.factory

import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmActionUseCase
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenResourceProvider
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenViewConfig
import com.normetra.mobile.features.alarm_screen.data.AlarmStatusUi
import com.normetra.mobile.network.apphubservice.enums.AlarmCategory

/**
 * Builds the water alarm screen; all three entry points give the same layout and require a Water
 * alarm type.
 */
class WaterAlarmFactoryImpl(
    private val resources: AlarmScreenResourceProvider,
    private val actionUseCase: InteractiveAlarmActionUseCase
) : InteractiveAlarmFactory {
    /**
     * Top Bar: Yes
     * Monitoring Center Card: Yes
     * What Happened Card: Yes
     * Message Courier Card: Yes
     * Use My Phone: Yes
     */
    override fun getTriggerConfig(state: AlarmStatusUi): AlarmScreenViewConfig {
        // check throws IllegalStateException when the type is not Water, and dismiss and help
        // reach this check too.
        check(state.alarmType == AlarmCategory.Water)

        // The message card comes right after the top bar, ahead of the monitoring card.
        return AlarmScreenViewBuilder(resources, actionUseCase).withTopBar().withMessageCard()
            .withMonitoringCard().withWhatHappened().withGoLive().build()
    }

    /**
     * Message Courier Card: Yes
     * Monitoring Center Card: Yes
     * What Happened Card: Yes
     * Use My Phone: Yes
     */
    override fun getDismissConfig(state: AlarmStatusUi): AlarmScreenViewConfig {
        // Delegates to the trigger config, so the Water check and card list apply here unchanged.
        return getTriggerConfig(state)
    }

    /**
     * Message Courier Card: Yes
     * Monitoring Center Card: Yes
     * What Happened Card: Yes
     * Use My Phone: Yes
     */
    override fun getHelpConfig(state: AlarmStatusUi): AlarmScreenViewConfig {
        // Also reuses the trigger config; changing the trigger layout changes the help layout as
        // well.
        return getTriggerConfig(state)
    }
}
