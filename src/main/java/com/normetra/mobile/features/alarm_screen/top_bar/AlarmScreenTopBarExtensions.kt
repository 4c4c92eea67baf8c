@file:JvmName("AlarmScreenTopBarKt")

package com.normetra.mobile.features.alarm_screen.top_bar

import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository

/**
 * Reads every required property once; bannerText and customCancelAlarmBody are not checked.
 */
internal fun AlarmScreenTopBar.hasNoError(
    crashlyticsRepository: CrashlyticsRepository
): Boolean {
    return try {
        // referencing these fields will crash if there is an error
        // will be trapped by the try catch below
        val headline = this.headline
        val address = this.address
        val alarmTime = this.alarmTime
        val backgroundColor = this.backgroundColor
        val rightButton = this.rightAction
        val leftButton = this.leftAction
        true
    } catch (ex: Exception) {
        // Only Exception subclasses are logged and turned into false; an Error still propagates.
        crashlyticsRepository.log(ex)
        false
    }
}
