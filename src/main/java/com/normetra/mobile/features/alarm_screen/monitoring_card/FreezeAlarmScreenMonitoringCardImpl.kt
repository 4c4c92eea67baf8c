/*
 * Supplies the monitoring card for freeze alarms: a generic title from an app string resource and
 * the shared agent-and-disarm bottom section built from the resource provider, with no category or
 * body.
 */
package com.normetra.mobile.features.alarm_screen.monitoring_card

import com.normetra.mobile.R
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.core.models.StringResourceType
import com.normetra.mobile.core.models.toResourceType
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenResourceProvider
import com.normetra.mobile.features.alarm_screen.monitoring_card.common.getAgentAndDisarmButtonBottomSection

class FreezeAlarmScreenMonitoringCardImpl(
    private val resourceProvider: AlarmScreenResourceProvider,
) : AlarmScreenMonitoringCard {
    override val title: StringResourceType
        get() = CharSequenceHolder.Resource(R.string.alarm_monitoring_card_generic_title).toResourceType()

    /**
     * This is a getter, so the bottom section is rebuilt from the provider's current values on
     * each read.
     */
    override val bottomSection: AlarmScreenMonitoringCardBottomContent
        get() = getAgentAndDisarmButtonBottomSection(
            resources = resourceProvider,
        )

    override val category: String? = null
    override val body: AlarmScreenMonitoringCardBody? = null
}
