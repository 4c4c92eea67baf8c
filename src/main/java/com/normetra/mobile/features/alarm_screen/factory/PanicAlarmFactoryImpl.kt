package com.normetra.mobile.features.alarm_screen.factory

import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmActionUseCase
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenResourceProvider
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenViewConfig
import com.normetra.mobile.features.alarm_screen.data.AlarmStatusUi
import com.normetra.mobile.network.apphubservice.enums.AlarmCategory
import com.normetra.mobile.network.apphubservice.enums.AlarmInteractionSource

/**
 * Builds the panic alarm screen; every entry point requires a Panic alarm type.
 */
class PanicAlarmFactoryImpl(
    private val resources: AlarmScreenResourceProvider,
    private val actionUseCase: InteractiveAlarmActionUseCase
) : InteractiveAlarmFactory {
    /**
     * Top Bar: Yes
     * Monitoring Center Card: Yes
     * What Happened Card: Yes
     * Message Courier Card: No
     * Use My Phone: Yes
     */
    override fun getTriggerConfig(state: AlarmStatusUi): AlarmScreenViewConfig {
        // check throws IllegalStateException when the type is not Panic, so a factory picked for
        // the wrong category fails fast.
        check(state.alarmType == AlarmCategory.Panic)

        // The trigger layout has no message card, unlike the water alarm.
        return AlarmScreenViewBuilder(resources, actionUseCase).withTopBar().withMonitoringCard()
            .withWhatHappened().withGoLive().build()
    }

    /**
     * If phone:
     * Message Courier Card: No
     * monitoring center card, what happened, Use my phone: Yes
     *
     * If other:
     * monitoring center card, what happened, Use my phone: Yes
     */
    override fun getDismissConfig(state: AlarmStatusUi): AlarmScreenViewConfig {
        // Same Panic type requirement as the trigger config.
        check(state.alarmType == AlarmCategory.Panic)

        val builder =
            AlarmScreenViewBuilder(resources, actionUseCase).withTopBar()

        // Both branches add the same cards in the same order, so the interaction source does not
        // change the result yet.
        if (state.interactionSource == AlarmInteractionSource.Phone) {
            builder.withMonitoringCard().withWhatHappened().withGoLive()
        } else {
            builder.withMonitoringCard().withWhatHappened().withGoLive()
        }

        return builder.build()
    }

    /**
     * If no response:
     * Message Courier Card: No
     * monitoring center card, what happened, Use my phone: Yes
     *
     * If other:
     * monitoring center card, what happened, Use my phone: Yes
     */
    override fun getHelpConfig(state: AlarmStatusUi): AlarmScreenViewConfig {
        // Same Panic type requirement as the trigger config.
        check(state.alarmType == AlarmCategory.Panic)

        val builder =
            AlarmScreenViewBuilder(resources, actionUseCase).withTopBar()

        // Both branches are identical, so a NoResponse source gives the same layout as any other
        // source.
        if (state.interactionSource == AlarmInteractionSource.NoResponse) {
            builder.withMonitoringCard().withWhatHappened().withGoLive()
        } else {
            builder.withMonitoringCard().withWhatHappened().withGoLive()
        }

        return builder.build()
    }
}
