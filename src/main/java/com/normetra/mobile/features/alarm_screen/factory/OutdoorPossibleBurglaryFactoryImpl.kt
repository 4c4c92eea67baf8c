package com.normetra.mobile.features.alarm_screen.factory

import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmActionUseCase
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenResourceProvider
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenViewConfig
import com.normetra.mobile.features.alarm_screen.data.AlarmStatusUi
import com.normetra.mobile.network.apphubservice.enums.AlarmExperienceState

/**
 * Builds the outdoor possible burglary screen from the alarm experience state alone; trigger,
 * dismiss and help give identical results for the same state.
 */
class OutdoorPossibleBurglaryFactoryImpl(private val resources: AlarmScreenResourceProvider, private val actionUseCase: InteractiveAlarmActionUseCase) : InteractiveAlarmFactory {
    override fun getTriggerConfig(state: AlarmStatusUi): AlarmScreenViewConfig {
        return getViewConfig(state)
    }

    override fun getDismissConfig(state: AlarmStatusUi): AlarmScreenViewConfig {
        return getViewConfig(state)
    }

    override fun getHelpConfig(state: AlarmStatusUi): AlarmScreenViewConfig {
        return getViewConfig(state)
    }

    /**
     * Every state but DispatchDeclined has its own builder method, even where the card lists
     * match, so one state can change without touching the others.
     */
    private fun getViewConfig(state: AlarmStatusUi): AlarmScreenViewConfig {
        return when (state.alarmExperienceState) {
            // A null state throws, so callers must set alarmExperienceState first.
            null -> throw IllegalStateException("alarmExperienceState should not be null for ODMON alarms")
            AlarmExperienceState.InProgress -> inProgressViewConfig()
            AlarmExperienceState.CustomerHelpRequested -> customerHelpRequestedViewConfig()
            AlarmExperienceState.DispatchRequested -> dispatchRequestedViewConfig()
            AlarmExperienceState.CustomerCancelRequested -> customerCancelRequestedViewConfig()
            // Cancelled is the only state that puts the monitoring card before what happened and
            // go live; the builder call order appears to set the card order.
            AlarmExperienceState.Cancelled -> cancelledViewConfig()
            // DispatchDeclined must be routed elsewhere before reaching this factory, or the call
            // throws.
            AlarmExperienceState.DispatchDeclined -> throw IllegalStateException("Dispatch Declined is already handled at a higher level since it's the same for all alarms")
        }
    }

    // in progress: Top bar, what happened, go live card, monitoring center card
    private fun inProgressViewConfig() = AlarmScreenViewBuilder(resources, actionUseCase)
        .withTopBar()
        .withWhatHappened()
        .withGoLive()
        .withMonitoringCard()
        .build()

    // customer cancel requested: Top bar, what happened, go live card, monitoring center card
    private fun customerCancelRequestedViewConfig() = AlarmScreenViewBuilder(resources, actionUseCase)
        .withTopBar()
        .withWhatHappened()
        .withGoLive()
        .withMonitoringCard()
        .build()

    // cancelled: Top bar, monitoring center card, what happened, go live card
    private fun cancelledViewConfig() = AlarmScreenViewBuilder(resources, actionUseCase)
        .withTopBar()
        .withMonitoringCard()
        .withWhatHappened()
        .withGoLive()
        .build()

    // customer help requested: Top bar, what happened, go live card, monitoring center card
    private fun customerHelpRequestedViewConfig() = AlarmScreenViewBuilder(resources, actionUseCase)
        .withTopBar()
        .withWhatHappened()
        .withGoLive()
        .withMonitoringCard()
        .build()

    // dispatch requested: Top bar, FAQ, what happened, go live card, monitoring center card
    private fun dispatchRequestedViewConfig() = AlarmScreenViewBuilder(resources, actionUseCase)
        .withTopBar()
        .withFAQCard()
        .withWhatHappened()
        .withGoLive()
        .withMonitoringCard()
        .build()
}
