/*
 * Builds the monitoring-agent bottom section shared by alarm cards. Its title depends on whether
 * an agent places the call, it carries resources.monitoringCenterPhoneNumber, and it can include a
 * disarm action backed by InteractiveAlarmActionUseCase.
 */
package com.normetra.mobile.features.alarm_screen.monitoring_card.common

import com.normetra.mobile.R
import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmActionUseCase
import com.normetra.mobile.data.repositories.interactiveAlarmScreen.disarmSystem
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenActions
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenResourceProvider
import com.normetra.mobile.features.alarm_screen.data.isSystemArmed
import com.normetra.mobile.features.alarm_screen.monitoring_card.AlarmScreenMonitoringCardBottomContent
import com.normetra.mobile.features.alarm_screen.top_bar.AlarmScreenDialogType

/**
 * isButtonEnabled defaults to the armed state at call time. With that default, an armed system
 * gets the trigger button label and an enabled button, while a disarmed system gets the
 * system-disarmed label and a disabled one.
 */
fun getAgentAndDisarmButtonBottomSection(
  resources: AlarmScreenResourceProvider,
  actionUseCase: InteractiveAlarmActionUseCase? = null,
  agentMakesTheCall: Boolean = true,
  showButton: Boolean = false,
  isButtonEnabled: Boolean = resources.isSystemArmed(),
): AlarmScreenMonitoringCardBottomContent.MonitoringAgent {
  val agentTitle = if (agentMakesTheCall) {
    resources.getString(
      R.string.alarm_monitoring_card_generic_agent_title,
    )
  } else {
    resources.getString(
      R.string.alarm_monitoring_card_monitoring_center_title,
    )
  }

  // The disarm button is only offered when requested and a use case is available to run it
  val buttonConfig =
    if (showButton && actionUseCase != null) {
      val buttonText =
        resources.getString(
          if (resources.isSystemArmed()) {
            R.string.fire_alarm_monitoring_card_trigger_button_text
          } else {
            R.string.system_disarmed
          },
        )
      AlarmScreenActions(
        text = buttonText,
        onClick = { actionUseCase.disarmSystem() },
        isAgentButtonEnabled = isButtonEnabled,
        dialogType = AlarmScreenDialogType.DisarmSystem,
      )
    } else {
      null
    }

  return AlarmScreenMonitoringCardBottomContent.MonitoringAgent(
    title = agentTitle,
    phoneNumber = resources.monitoringCenterPhoneNumber,
    action = buttonConfig,
  )
}
