/*
 * Builds the alarm screen layout for outdoor-confirmed fire alarms, keyed on the alarm experience
 * state instead of the situation or the interaction source. All three interface methods funnel
 * into getViewConfig, which returns either an in-progress layout or a dispatch-requested layout.
 * The alarm category is never checked. A missing experience state, or one this alarm type is not
 * expected to reach, throws IllegalStateException.
 */
package com.normetra.mobile.features.alarm_screen.factory

import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmActionUseCase
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenResourceProvider
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenViewConfig
import com.normetra.mobile.features.alarm_screen.data.AlarmStatusUi
import com.normetra.mobile.network.apphubservice.enums.AlarmExperienceState

/**
 * Generate the AlarmScreenViewConfig for a ODMON alarm
 * Context:
 * Type: Fire
 */
class OutdoorConfirmedFireFactoryImpl(
    private val resources: AlarmScreenResourceProvider,
    private val actionUseCase: InteractiveAlarmActionUseCase
): InteractiveAlarmFactory {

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
        // The experience state is required, and a null value stops layout selection with an
        // exception.
        val alarmExpState = state.alarmExperienceState ?: throw IllegalStateException("alarmExperienceState should not be null for ODMON alarms")
        // Because this when is used as an expression without an else branch, it lists every
        // AlarmExperienceState entry, so adding an entry forces a decision here at compile time.
        return when(alarmExpState) {
            AlarmExperienceState.InProgress -> inProgressViewConfig()
            AlarmExperienceState.DispatchRequested -> dispatchRequestedViewConfig()
            AlarmExperienceState.CustomerCancelRequested,
            AlarmExperienceState.Cancelled,
            AlarmExperienceState.CustomerHelpRequested -> throw IllegalStateException("Not possible states for OutdoorConfirmedFire alarms")
            // DispatchDeclined throws because, as the message says, it is handled above this
            // factory for all alarms.
            AlarmExperienceState.DispatchDeclined -> throw IllegalStateException("Dispatch Declined is already handled at a higher level since it's the same for all alarms")
        }
    }

    /**
     * The top bar comes first, followed by the what-happened and go-live sections, with the
     * monitoring card added last and no message card.
     */
    private fun inProgressViewConfig(): AlarmScreenViewConfig {
        return AlarmScreenViewBuilder(resources, actionUseCase)
            .withTopBar()
            .withWhatHappened()
            .withGoLive()
            .withMonitoringCard()
            .build()
    }

    /**
     * This layout is the same as the in-progress layout except for an FAQ card placed right after
     * the top bar.
     */
    private fun dispatchRequestedViewConfig(): AlarmScreenViewConfig {
        return AlarmScreenViewBuilder(resources, actionUseCase)
            .withTopBar()
            .withFAQCard()
            .withWhatHappened()
            .withGoLive()
            .withMonitoringCard()
            .build()
    }

}
