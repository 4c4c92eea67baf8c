package com.normetra.mobile.features.alarm_screen.factory

import com.normetra.mobile.features.alarm_screen.data.AlarmScreenViewConfig
import com.normetra.mobile.features.alarm_screen.data.AlarmStatusUi

/**
 * One implementation per alarm category; each method builds a screen layout from an AlarmStatusUi.
 * Implementations may throw IllegalStateException when given a state that does not belong to them.
 */
interface InteractiveAlarmFactory {
    /**
     * Config for when an alarm is triggered.
     */
    fun getTriggerConfig(state: AlarmStatusUi): AlarmScreenViewConfig

    /**
     * Config for when a dismissed alarm is temporarily shown.
     * If you want to show the same layout as during the trigger,
     * this can be the same implementation as [getTriggerConfig]
     */
    fun getDismissConfig(state: AlarmStatusUi): AlarmScreenViewConfig

    /**
     * Config for when the alarm screens is opened through the REC notification.
     */
    fun getHelpConfig(state: AlarmStatusUi): AlarmScreenViewConfig

}
