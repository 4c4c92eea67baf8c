/*
 * Sends an alarm action through the repository and turns any Exception into false after recording
 * it in Crashlytics, so callers only ever see a Boolean.
 */
package com.normetra.mobile.data.repositories.interactiveAlarmScreen

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.normetra.mobile.network.apphubservice.enums.InteractiveAlarmActionSignal

class InteractiveAlarmActionUseCaseImpl(private val repository: InteractiveAlarmExperienceRepository) :
    InteractiveAlarmActionUseCase {
    override suspend operator fun invoke(alarmActionSignal: InteractiveAlarmActionSignal?): Boolean =
        try {
            repository.sendAlarmActions(alarmActionSignal)
        }catch (e:Exception){
            FirebaseCrashlytics.getInstance().recordException(e)
            false
        }
}
