/*
 * Medical alarms reuse the panic card as it is; this subclass only passes the resource provider
 * and the action use case to its parent's constructor.
 */
package com.normetra.mobile.features.alarm_screen.monitoring_card

import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmActionUseCase
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenResourceProvider

class MedicalAlarmScreenMonitoringCardImpl(
    resources: AlarmScreenResourceProvider,
    actionUseCase: InteractiveAlarmActionUseCase,
) : PanicAlarmScreenMonitoringCardImpl(resources, actionUseCase)
