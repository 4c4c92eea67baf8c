/*
 * Builds the FAQ card for outdoor alarms sent directly to dispatch. The title is a Contentful
 * string with the location address filled in, and the body is a fixed Contentful text. The bottom
 * section is an FAQ accordion of two questions, the second of which carries the alarm category.
 */
package com.normetra.mobile.features.alarm_screen.monitoring_card

import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.core.models.StringResourceType
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenResourceProvider
import com.normetra.mobile.ui_library.custom.monitoring_card.FactAndQuestionTypes

class OutdoorDirectToDispatchFAQCardImpl(
    private val resources: AlarmScreenResourceProvider,
) : AlarmScreenMonitoringCard {
    /**
     * This is a getter, so the address is read from the provider on each access rather than once
     * at construction.
     */
    override val title: StringResourceType
        get() = StringResourceType.ContentfulStringId(
            id = "3iweI3jrVEBYmAkXWGjIPd",
            variables = mapOf("address" to resources.locationAddress),
        )

    override val body: AlarmScreenMonitoringCardBody
        get() = AlarmScreenMonitoringCardBody.ContentfulBody(
            text = ContentfulStringId("6cprMOMpASkJnqIoAoGNbg"),
        )

    override val bottomSection: AlarmScreenMonitoringCardBottomContent
        get() = AlarmScreenMonitoringCardBottomContent.GeneralFAQAccordion(
            questions = listOf(
                FactAndQuestionTypes.WhenWillHelpArrive,
                FactAndQuestionTypes.HowDoIGetAUpdate(
                    alarmCategory = resources.alarmCategory,
                ),
            ),
        )
    override val category: String? = null
}
