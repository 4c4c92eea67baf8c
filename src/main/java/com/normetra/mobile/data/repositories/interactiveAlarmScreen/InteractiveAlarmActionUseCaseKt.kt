/*
 * Names each alarm action as a call on the use case and maps every alarm screen dialog type to one
 * of those calls.
 */
@file:JvmName("InteractiveAlarmActionUseCaseKt")

package com.normetra.mobile.data.repositories.interactiveAlarmScreen

import com.normetra.mobile.features.alarm_screen.top_bar.AlarmScreenDialogType
import com.normetra.mobile.network.apphubservice.enums.InteractiveAlarmActionSignal

suspend fun InteractiveAlarmActionUseCase.disarmSystem(): Boolean =
    invoke(InteractiveAlarmActionSignal.DisarmRequest)

suspend fun InteractiveAlarmActionUseCase.cancelAlarm(): Boolean =
    invoke(InteractiveAlarmActionSignal.CancelAlarm)

suspend fun InteractiveAlarmActionUseCase.requestHelp(): Boolean =
    invoke(InteractiveAlarmActionSignal.RequestHelp)



/**
 * The when has no else branch, so adding a dialog type needs a matching case here.
 */
suspend fun AlarmScreenDialogType.makeRequest(useCase: InteractiveAlarmActionUseCase): Boolean {
    return when (this) {
        AlarmScreenDialogType.CancelAlarm -> useCase.cancelAlarm()
        AlarmScreenDialogType.DisarmSystem -> useCase.disarmSystem()
        // None still makes a call, passing a null signal to the use case.
        AlarmScreenDialogType.None -> useCase.invoke(null)
        AlarmScreenDialogType.RequestHelp -> useCase.requestHelp()
        // DismissAlarm sends the same disarm request as DisarmSystem.
        AlarmScreenDialogType.DismissAlarm -> useCase.disarmSystem()
    }
}
