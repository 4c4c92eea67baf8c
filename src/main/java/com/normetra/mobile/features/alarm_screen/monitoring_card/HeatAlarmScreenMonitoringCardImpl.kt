/*
 * Supplies the monitoring card for heat alarms with the same content as the freeze card: a generic
 * title from an app string resource, the shared agent-and-disarm bottom section, and no category
 * or body.
 */
package com.normetra.mobile.features.alarm_screen.monitoring_card

import com.normetra.mobile.R
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.core.models.StringResourceType
import com.normetra.mobile.core.models.toResourceType
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenResourceProvider
import com.normetra.mobile.features.alarm_screen.monitoring_card.common.getAgentAndDisarmButtonBottomSection

class HeatAlarmScreenMonitoringCardImpl(
    private val resourceProvider: AlarmScreenResourceProvider,
) : AlarmScreenMonitoringCard {
    override val title: StringResourceType
        get() = CharSequenceHolder.Resource(R.string.alarm_monitoring_card_generic_title).toResourceType()

    /**
     * Because this is a getter and not a stored value, each read builds a new bottom section from
     * the provider.
     */
    override val bottomSection: AlarmScreenMonitoringCardBottomContent
        get() = getAgentAndDisarmButtonBottomSection(
            resources = resourceProvider,
        )

    override val category: String? = null
    override val body: AlarmScreenMonitoringCardBody? = null
}
