/*
 * Builds the alarm-screen top bar for an outdoor confirmed burglary. The provider's alarm
 * experience state picks the headline, the background is always Alert, and there is a disarm
 * button on the left and none on the right. Address and alarm time come straight from the
 * provider. Every member is a getter, so each access re-reads the provider.
 */
package com.normetra.mobile.features.alarm_screen.top_bar

import com.normetra.mobile.R
import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmActionUseCase
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenResourceProvider
import com.normetra.mobile.features.alarm_screen.data.formatHeadline
import com.normetra.mobile.network.apphubservice.enums.AlarmExperienceState

import java.time.Instant

class OutdoorConfirmedBurglaryTopBarImpl(
    private val resourceProvider: AlarmScreenResourceProvider,
    private val actionUseCase: InteractiveAlarmActionUseCase,
) : AlarmScreenTopBar {

    /**
     * This is re-checked on every read. A null state throws IllegalStateException with this
     * message, so the provider must have a state before headline is read.
     */
    private val alarmExperienceState
        get() = checkNotNull(resourceProvider.alarmExperienceState) {
            "Alarm experience state should not be null for ODMON alarms"
        }

    /**
     * Only InProgress and DispatchRequested produce text. DispatchDeclined and any other state
     * throw, so callers must deal with a declined dispatch before they read headline.
     */
    override val headline: String get() =
        when (alarmExperienceState) {
            AlarmExperienceState.InProgress -> {
                resourceProvider.formatHeadline(R.string.alarm_screen_confirmed_burglary_top_bar_headline_prefix)
            }
            AlarmExperienceState.DispatchRequested -> {
                resourceProvider.getString(R.string.alarm_screen_confirmed_burglary_top_bar_help_requested_headline)
            }
            AlarmExperienceState.DispatchDeclined -> {
                error("Dispatch Declined is already handled at a higher level since it's the same for all alarms")
            }
            else -> {
                error("Not possible states for OutdoorConfirmedBurglary alarms")
            }
        }

    override val address: String get() = resourceProvider.locationAddress

    override val alarmTime: Instant get() = resourceProvider.alarmTriggerTime

    override val rightAction: AlarmScreenTopBarButton? get() = null

    override val backgroundColor: AlarmScreenTopBarBackground get() {
        return AlarmScreenTopBarBackground.Alert
    }

    /**
     * Builds a fresh disarm button config from the provider and use case on every read.
     */
    override val leftAction: AlarmScreenTopBarButton get() {
        return alarmTopBarDisarmConfig(
            resourceProvider = resourceProvider,
            actionUseCase = actionUseCase,
        )
    }
}
