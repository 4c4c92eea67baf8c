/*
 * Builds the top bar's disarm button from the resource provider's text and arming state. Its click
 * sends the chosen dialog type's request through the action use case.
 */
package com.normetra.mobile.features.alarm_screen.top_bar

import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmActionUseCase
import com.normetra.mobile.data.repositories.interactiveAlarmScreen.makeRequest
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenResourceProvider
import com.normetra.mobile.features.alarm_screen.data.getTopbarDisarmButtonText
import com.normetra.mobile.features.alarm_screen.data.isSystemArmed

internal fun alarmTopBarDisarmConfig(
    resourceProvider: AlarmScreenResourceProvider,
    actionUseCase: InteractiveAlarmActionUseCase,
    dialogType: AlarmScreenDialogType? = null
) : AlarmScreenTopBarButton {
    val text = resourceProvider.getTopbarDisarmButtonText()
    // When armed, a caller-supplied dialogType wins, else DisarmSystem; when not armed the result
    // is None and dialogType is ignored.
    val dType = if (resourceProvider.isSystemArmed()) {
        dialogType ?: AlarmScreenDialogType.DisarmSystem
    } else AlarmScreenDialogType.None

    return AlarmScreenTopBarButton(
        text = text,
        onClick = { dType.makeRequest(actionUseCase) },
        delayedConfig = null,
        dialogType = dType
    )
}
