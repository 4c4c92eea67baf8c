package com.normetra.mobile.features.alarm_screen.monitoring_card

import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.core.models.StringResourceType
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenResourceProvider
import com.normetra.mobile.ui_library.custom.monitoring_card.FactAndQuestionTypes

/**
 * FAQ card for outdoor direct-to-dispatch alarms, with an address-parameterized title and a fixed
 * content body.
 */
class OutdoorDirectToDispatchFAQCardImpl(
    private val resources: AlarmScreenResourceProvider,
) : AlarmScreenMonitoringCard {
    /**
     * The "address" key must match the placeholder in the content string; the address is read
     * again on every access.
     */
    override val title: StringResourceType
        get() = StringResourceType.ContentfulStringId(
            id = "3iweI3jrVEBYmAkXWGjIPd",
            params = mapOf("address" to resources.getLocationAddress()),
        )

    override val body: AlarmScreenMonitoringCardBody
        get() = AlarmScreenMonitoringCardBody.ContentfulBody(
            contentfulId = ContentfulStringId("6cprMOMpASkJnqIoAoGNbg"),
        )

    /**
     * Order of the list is the order shown; the update question is tied to the current alarm
     * category.
     */
    override val bottomSection: AlarmScreenMonitoringCardBottomContent
        get() = AlarmScreenMonitoringCardBottomContent.GeneralFAQAccordion(
            facts = listOf(
                FactAndQuestionTypes.WhenWillHelpArrive,
                FactAndQuestionTypes.HowDoIGetAUpdate(
                    alarmCategory = resources.getAlarmCategory(),
                ),
            ),
        )
    override val category: String? = null
}
