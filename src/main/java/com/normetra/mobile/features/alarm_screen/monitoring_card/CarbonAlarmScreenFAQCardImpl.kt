/*
 * Builds a carbon alarm FAQ card whose content never depends on the alarm phase or the interaction
 * source. It has a help-requested title filled with locationAddress, a fixed body and an FAQ
 * accordion, all taken from the shared AlarmScreenContentfulIds entries.
 */
package com.normetra.mobile.features.alarm_screen.monitoring_card

import com.normetra.mobile.core.models.StringResourceType
import com.normetra.mobile.features.alarm_screen.commons.AlarmScreenContentfulIds
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenResourceProvider
import com.normetra.mobile.ui_library.custom.monitoring_card.FactAndQuestionTypes

class CarbonAlarmScreenFAQCardImpl(
    private val resources: AlarmScreenResourceProvider
) : AlarmScreenMonitoringCard {

    override val title: StringResourceType get() {
        return StringResourceType.ContentfulStringId(
            id = AlarmScreenContentfulIds.FAQCardHelpRequestedTitle.id.value,
            variables = mapOf("address" to resources.locationAddress)
        )
    }

    override val body: AlarmScreenMonitoringCardBody.ContentfulBody? get() {
        return AlarmScreenMonitoringCardBody.ContentfulBody(
            AlarmScreenContentfulIds.FAQCardHelpRequestedDirectToDispatchBody.id
        )
    }

    /**
     * Only two questions appear. Unlike the burglary and fire help accordions, this one leaves out
     * the cancel-dispatch question, so monitoringCenterPhoneNumber is never read here.
     */
    override val bottomSection: AlarmScreenMonitoringCardBottomContent? get() {
        return AlarmScreenMonitoringCardBottomContent.GeneralFAQAccordion(
            questions = listOf(
                FactAndQuestionTypes.WhenWillHelpArrive,
                FactAndQuestionTypes.HowDoIGetAUpdate(resources.alarmCategory)
            )
        )
    }

    override val category: String? get() = null
}
