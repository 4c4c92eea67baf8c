/*
 * Builds the alarm screen layout for one alarm kind, choosing a card set from the alarm's
 * experience state. The trigger, dismiss and help entry points all delegate to one private switch,
 * so for a given state they return the same layout. In progress gives the top bar, what happened,
 * go live and monitoring cards. Dispatch requested inserts an FAQ card right after the top bar. A
 * null or any other state throws IllegalStateException, so callers must handle dispatch-declined
 * alarms before calling.
 */
package com.normetra.mobile.features.alarm_screen.factory

import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmActionUseCase
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenResourceProvider
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenViewConfig
import com.normetra.mobile.features.alarm_screen.data.AlarmStatusUi
import com.normetra.mobile.network.apphubservice.enums.AlarmExperienceState

/**
 * Holds no state between calls; each config comes from a new builder given these two dependencies.
 */
class OutdoorConfirmedMedicalFactoryImpl(private val resources: AlarmScreenResourceProvider, private val actionUseCase: InteractiveAlarmActionUseCase) : InteractiveAlarmFactory {
    override fun getTriggerConfig(state: AlarmStatusUi): AlarmScreenViewConfig {
        return getViewConfig(state)
    }

    override fun getDismissConfig(state: AlarmStatusUi): AlarmScreenViewConfig {
        return getViewConfig(state)
    }

    override fun getHelpConfig(state: AlarmStatusUi): AlarmScreenViewConfig {
        return getViewConfig(state)
    }

    private fun getViewConfig(state: AlarmStatusUi): AlarmScreenViewConfig {
        // The when is used as an expression with no else branch, so adding an AlarmExperienceState
        // value will not compile until it is handled here.
        return when (state.alarmExperienceState) {
            null -> throw IllegalStateException("alarmExperienceState should not be null for ODMON alarms")
            AlarmExperienceState.InProgress -> inProgressViewConfig()
            AlarmExperienceState.DispatchRequested -> dispatchRequestedViewConfig()
            AlarmExperienceState.CustomerHelpRequested, AlarmExperienceState.CustomerCancelRequested, AlarmExperienceState.Cancelled -> throw IllegalStateException("Not possible states for OutdoorConfirmedMedical alarms")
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

    // dispatch requested: Top bar, FAQ, what happened, go live card, monitoring center card
    private fun dispatchRequestedViewConfig() = AlarmScreenViewBuilder(resources, actionUseCase)
        .withTopBar()
        .withFAQCard()
        .withWhatHappened()
        .withGoLive()
        .withMonitoringCard()
        .build()
}
