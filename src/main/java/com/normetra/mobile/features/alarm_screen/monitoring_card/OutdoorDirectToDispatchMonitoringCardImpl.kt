package com.normetra.mobile.features.alarm_screen.monitoring_card

import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.core.models.StringResourceType
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenResourceProvider
import com.normetra.mobile.features.alarm_screen.monitoring_card.common.getAgentAndDisarmButtonBottomSection

/**
 * Gives the main monitoring card for outdoor alarms sent directly to dispatch, with a fixed
 * Contentful title and body and the shared agent-and-disarm bottom section. All three are getters,
 * so the bottom section is rebuilt from the provider on each read. The category is null.
 */
class OutdoorDirectToDispatchMonitoringCardImpl(
    private val resources: AlarmScreenResourceProvider,
) : AlarmScreenMonitoringCard {
    override val title: StringResourceType
        get() = StringResourceType.ContentfulStringId("49JkXp3gs2EBFivDZ2ykmV")

    override val bottomSection: AlarmScreenMonitoringCardBottomContent?
        get() = getAgentAndDisarmButtonBottomSection(
            resources = resources,
        )

    override val body: AlarmScreenMonitoringCardBody
        get() = AlarmScreenMonitoringCardBody.ContentfulBody(
            text = ContentfulStringId("59u6ParCzYfynFI4L4bYP4"),
        )

    override val category: String? = null
}
