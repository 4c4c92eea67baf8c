/*
 * Builds the alarm screen layout for fire alarms in three situations: trigger, dismissal and help.
 * Every method first asserts that the incoming state is a fire alarm. It then starts a fresh
 * builder with the top bar, adds cards according to the interaction source, and finishes with
 * build(). Nothing is shared between calls except the injected resource provider and action use
 * case, which each new builder receives.
 */
package com.normetra.mobile.features.alarm_screen.factory

import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmActionUseCase
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenResourceProvider
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenViewConfig
import com.normetra.mobile.features.alarm_screen.data.AlarmStatusUi
import com.normetra.mobile.network.apphubservice.enums.AlarmCategory
import com.normetra.mobile.network.apphubservice.enums.AlarmInteractionSource

/**
 * Generate the AlarmScreenViewConfig for a Fire alarm
 * Context:
 * Type: Fire
 */
class FireAlarmFactoryImpl(
    private val resources: AlarmScreenResourceProvider,
    private val actionUseCase: InteractiveAlarmActionUseCase
): InteractiveAlarmFactory {

    /**
     * Every method compares against this category, and a state of any other category makes check
     * throw IllegalStateException before a builder is created.
     */
    private val alarmType : AlarmCategory = AlarmCategory.Fire

    override fun getTriggerConfig(state: AlarmStatusUi): AlarmScreenViewConfig {
        // The trigger layout ignores the interaction source, so the message card, monitoring card,
        // what-happened section and go-live section always follow the top bar.
        check(state.alarmType == alarmType)
        return AlarmScreenViewBuilder(resources, actionUseCase)
            .withTopBar()
            .withMessageCard()
            .withMonitoringCard()
            .withWhatHappened()
            .withGoLive()
            .build()
    }

    override fun getDismissConfig(state: AlarmStatusUi): AlarmScreenViewConfig {
        check(state.alarmType == alarmType)
        val builder = AlarmScreenViewBuilder(resources, actionUseCase).withTopBar()
        // A dismissal made from the KeyPad or by Phone leaves out the message card, and every
        // other source keeps it, matching the trigger layout.
        when (state.interactionSource) {
            AlarmInteractionSource.KeyPad, AlarmInteractionSource.Phone -> {
                builder.withMonitoringCard()
                    .withWhatHappened()
                    .withGoLive()
            }
            else -> {
                builder.withMessageCard()
                    .withMonitoringCard()
                    .withWhatHappened()
                    .withGoLive()
            }
        }
        return builder.build()
    }

    override fun getHelpConfig(state: AlarmStatusUi): AlarmScreenViewConfig {
        check (state.alarmType == alarmType)
        val builder = AlarmScreenViewBuilder(resources, actionUseCase).withTopBar()
        when (state.interactionSource) {
            // When there was no response, the help layout leaves out the message card.
            AlarmInteractionSource.NoResponse -> {
                builder
                    .withMonitoringCard()
                    .withWhatHappened()
                    .withGoLive()
            }
            // Phone, like every remaining source handled by the else branch, gets the message card
            // before the monitoring card.
            AlarmInteractionSource.Phone -> {
                builder
                    .withMessageCard()
                    .withMonitoringCard()
                    .withWhatHappened()
                    .withGoLive()
            }
            else -> {
                builder
                    .withMessageCard()
                    .withMonitoringCard()
                    .withWhatHappened()
                    .withGoLive()
            }
        }
        return builder.build()
    }
}
