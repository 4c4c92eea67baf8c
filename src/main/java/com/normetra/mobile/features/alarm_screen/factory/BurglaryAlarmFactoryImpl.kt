/*
 * Builds burglary alarm screen configs for the trigger, dismiss and help states. Each one starts
 * from a new AlarmScreenViewBuilder with a top bar, a monitoring card, a what-happened section and
 * a go-live section. The states differ only in section order: the monitoring card comes first
 * except in a trigger config built when no help was requested, where it moves to the end. Each
 * method first checks that the state's alarm type is Burglary.
 */
package com.normetra.mobile.features.alarm_screen.factory

import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmActionUseCase
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenResourceProvider
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenViewConfig
import com.normetra.mobile.features.alarm_screen.data.AlarmStatusUi
import com.normetra.mobile.network.apphubservice.enums.AlarmCategory

class BurglaryAlarmFactoryImpl(
    private val resources: AlarmScreenResourceProvider,
    private val actionUseCase: InteractiveAlarmActionUseCase
) : InteractiveAlarmFactory {

    /**
     * Each incoming state must carry this category; check throws IllegalStateException otherwise.
     */
    private val alarmType: AlarmCategory = AlarmCategory.Burglary

    override fun getTriggerConfig(state: AlarmStatusUi): AlarmScreenViewConfig {
        check(state.alarmType == alarmType)
        val builder = AlarmScreenViewBuilder(resources, actionUseCase)
            .withTopBar()
        // With help requested, the order is [MONITORING_CARD, WHAT_HAPPENED_CARD, GO_LIVE_CARD];
        // without, it is [WHAT_HAPPENED_CARD, GO_LIVE_CARD, MONITORING_CARD]. The with-methods
        // change the builder in place, so their return values can be discarded.
        if (resources.wasHelpRequested()) {
            builder.withMonitoringCard()
                .withWhatHappened()
                .withGoLive()
        } else {
            builder.withWhatHappened()
                .withGoLive()
                .withMonitoringCard()
        }
        return builder.build()
    }

    /**
     * Always uses the monitoring-first order, whatever wasHelpRequested returns.
     */
    override fun getDismissConfig(state: AlarmStatusUi): AlarmScreenViewConfig {
        check(state.alarmType == alarmType)
        return AlarmScreenViewBuilder(resources, actionUseCase)
            .withTopBar()
            .withMonitoringCard()
            .withWhatHappened()
            .withGoLive()
            .build()
    }

    override fun getHelpConfig(state: AlarmStatusUi): AlarmScreenViewConfig {
        check(state.alarmType == alarmType)
        return AlarmScreenViewBuilder(resources, actionUseCase)
            .withTopBar()
            .withMonitoringCard()
            .withWhatHappened()
            .withGoLive()
            .build()
    }
}
