/*
 * Describes the water alarm's monitoring card: a fixed generic title, no category and no body,
 * with the monitoring-center section as its only content.
 */
package com.normetra.mobile.features.alarm_screen.monitoring_card

import com.normetra.mobile.R
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.core.models.StringResourceType
import com.normetra.mobile.core.models.toResourceType
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenResourceProvider
import com.normetra.mobile.features.alarm_screen.monitoring_card.common.getAgentAndDisarmButtonBottomSection

class WaterAlarmScreenMonitoringCardImpl(
  val resourceProvider: AlarmScreenResourceProvider,
) : AlarmScreenMonitoringCard {

  override val category: String? get() = null

  override val title: StringResourceType get() = CharSequenceHolder.Resource(
    resId = R.string.alarm_monitoring_card_generic_title,
  ).toResourceType()

  override val body: AlarmScreenMonitoringCardBody? get() {
    return null
  }

  /**
   * Passing no use case and showButton false means the shared helper builds no disarm action.
   * Passing agentMakesTheCall false selects the monitoring-center title instead of the agent
   * title.
   */
  override val bottomSection: AlarmScreenMonitoringCardBottomContent? get() {
    return getAgentAndDisarmButtonBottomSection(
      resourceProvider,
      actionUseCase = null,
      agentMakesTheCall = false,
      showButton = false,
    )
  }
}
