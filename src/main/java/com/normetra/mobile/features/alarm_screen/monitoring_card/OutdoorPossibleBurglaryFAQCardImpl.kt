/*
 * Builds the FAQ card for outdoor possible-burglary alarms. The title fills the location address
 * into a Contentful string, and the body depends on how the alarm was interacted with. The bottom
 * section is an accordion of three questions: when help will arrive, how to cancel dispatch using
 * the monitoring center number, and how to get an update for the alarm category.
 */
package com.normetra.mobile.features.alarm_screen.monitoring_card

import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.R
import com.normetra.mobile.core.models.StringResourceType
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenResourceProvider
import com.normetra.mobile.network.apphubservice.enums.AlarmInteractionSource
import com.normetra.mobile.ui_library.custom.monitoring_card.FactAndQuestionTypes

/**
 * This class handles the template and usage of the title and body for ODMON monitoring card
 **/
internal class OutdoorPossibleBurglaryFAQCardImpl(
    private val resources: AlarmScreenResourceProvider,
) : AlarmScreenMonitoringCard {
    override val title: StringResourceType
        get() = StringResourceType.ContentfulStringId(
            id = "3iweI3jrVEBYmAkXWGjIPd",
            variables = mapOf("address" to resources.locationAddress),
        )

    override val body: AlarmScreenMonitoringCardBody?
        get() {

            // A known interaction method takes priority: when the provider gives one, it fills the
            // method variable of the Contentful body, and the interaction source is not checked.
            return resources.interactionSourceMethod?.let {
                AlarmScreenMonitoringCardBody.ContentfulBody(
                    text = ContentfulStringId("4xREOAYzb0GDJ9HXABrMiC"),
                    variables = mapOf("method" to it),
                )
            } ?: when (resources.alarmInteractionSource) {
                // Without a method, the NoResponse and Unknown sources get a fixed app string, and
                // any other source leaves the card with no body.
                AlarmInteractionSource.NoResponse,
                AlarmInteractionSource.Unknown,
                -> AlarmScreenMonitoringCardBody.Body(
                    resources.getString(R.string.alarm_screen_faq_card_help_unknown_method_body)
                )

                else -> null
            }
        }

    override val bottomSection: AlarmScreenMonitoringCardBottomContent
        get() = AlarmScreenMonitoringCardBottomContent.GeneralFAQAccordion(
            questions = listOf(
                FactAndQuestionTypes.WhenWillHelpArrive,
                FactAndQuestionTypes.HowToCancelDispatch(
                    monitoringServiceNumber = resources.monitoringCenterPhoneNumber,
                ),

                FactAndQuestionTypes.HowDoIGetAUpdate(
                    alarmCategory = resources.alarmCategory,
                ),
            ),
        )

    override val category: String? = null
}
