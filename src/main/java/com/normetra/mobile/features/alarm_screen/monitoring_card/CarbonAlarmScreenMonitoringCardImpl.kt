/*
 * Builds the carbon alarm monitoring card with a fixed Contentful title and body from
 * AlarmScreenContentfulIds, whatever the phase or interaction source. Only the bottom section is
 * built at read time, by the shared agent-and-disarm helper.
 */
package com.normetra.mobile.features.alarm_screen.monitoring_card

import com.normetra.mobile.core.models.StringResourceType
import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmActionUseCase
import com.normetra.mobile.features.alarm_screen.commons.AlarmScreenContentfulIds
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenResourceProvider
import com.normetra.mobile.features.alarm_screen.monitoring_card.common.getAgentAndDisarmButtonBottomSection

class CarbonAlarmScreenMonitoringCardImpl(
    private val resources: AlarmScreenResourceProvider,
    private val actionUseCase: InteractiveAlarmActionUseCase
) : AlarmScreenMonitoringCard {

    override val title: StringResourceType get() {
        return StringResourceType.ContentfulStringId(AlarmScreenContentfulIds.CarbonMonitoringCardTitle.id.value)
    }

    override val body: AlarmScreenMonitoringCardBody? get() {
        return AlarmScreenMonitoringCardBody.ContentfulBody(AlarmScreenContentfulIds.CarbonMonitoringCardBody.id)
    }

    /**
     * The helper receives both resources and actionUseCase. This is the only place in the class
     * that uses actionUseCase.
     */
    override val bottomSection: AlarmScreenMonitoringCardBottomContent? get() {
        return getAgentAndDisarmButtonBottomSection(resources, actionUseCase)
    }

    override val category: String? get() = null
}
