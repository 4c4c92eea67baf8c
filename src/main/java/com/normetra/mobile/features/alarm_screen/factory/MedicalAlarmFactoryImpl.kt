/*
 * Builds the alarm screen layout for medical alarms in the trigger, dismissal and help situations.
 * Each method asserts that the state's category is Medical, then creates a new builder from the
 * injected resources and action use case. Every path produces the top bar, monitoring card,
 * what-happened section and go-live section. None of them adds a message card, unlike most of the
 * fire factory's dismissal and help paths.
 */
package com.normetra.mobile.features.alarm_screen.factory

import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmActionUseCase
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenResourceProvider
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenViewConfig
import com.normetra.mobile.features.alarm_screen.data.AlarmStatusUi
import com.normetra.mobile.network.apphubservice.enums.AlarmCategory
import com.normetra.mobile.network.apphubservice.enums.AlarmInteractionSource

/**
 * Generate the AlarmScreenViewConfig for a medical alarm
 * Context:
 * Type: Medical
 */
class MedicalAlarmFactoryImpl(
    private val resources: AlarmScreenResourceProvider,
    private val actionUseCase: InteractiveAlarmActionUseCase
): InteractiveAlarmFactory {

    override fun getTriggerConfig(state: AlarmStatusUi): AlarmScreenViewConfig {
        // A mismatched category throws IllegalStateException before any builder work is done.
        check(state.alarmType == AlarmCategory.Medical)
        return AlarmScreenViewBuilder(resources, actionUseCase)
            .withTopBar()
            .withMonitoringCard()
            .withWhatHappened()
            .withGoLive()
            .build()
    }

    override fun getDismissConfig(state: AlarmStatusUi): AlarmScreenViewConfig {
        check(state.alarmType == AlarmCategory.Medical)
        val builder = AlarmScreenViewBuilder(resources, actionUseCase).withTopBar()
        // Phone and the fallback both add the monitoring card, what-happened section and go-live
        // section, so the dismiss layout comes out the same whatever the source.
        when (state.interactionSource) {
            AlarmInteractionSource.Phone -> {
                builder.withMonitoringCard()
                    .withWhatHappened()
                    .withGoLive()
            }
            else -> {
                builder.withMonitoringCard()
                    .withWhatHappened()
                    .withGoLive()
            }
        }
        return builder.build()
    }

    override fun getHelpConfig(state: AlarmStatusUi): AlarmScreenViewConfig {
        check(state.alarmType == AlarmCategory.Medical)
        val builder = AlarmScreenViewBuilder(resources, actionUseCase).withTopBar()
        // NoResponse and every other source both produce the same three sections after the top
        // bar, so the help layout does not depend on the source either.
        when (state.interactionSource) {
            AlarmInteractionSource.NoResponse -> {
                builder.withMonitoringCard()
                    .withWhatHappened()
                    .withGoLive()
            }
            else -> {
                builder.withMonitoringCard()
                    .withWhatHappened()
                    .withGoLive()
            }
        }
        return builder.build()
    }
}
