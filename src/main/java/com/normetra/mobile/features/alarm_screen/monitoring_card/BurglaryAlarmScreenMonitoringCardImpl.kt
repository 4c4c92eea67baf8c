/*
 * Builds the burglary monitoring card for the alarm screen. It picks the title, body and bottom
 * section from the alarm phase. Within a phase, it then picks by whether help was requested or by
 * which interaction source acted on the alarm. Each property is a getter, so every read is
 * computed again from the current state of the AlarmScreenResourceProvider. Text comes from
 * Contentful entries, some with address or method variables, or from Android string resources.
 * DISPATCH_FAILED has no content here and makes title, body and bottomSection throw
 * IllegalStateException.
 */
package com.normetra.mobile.features.alarm_screen.monitoring_card

import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.R
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.core.models.StringResourceType
import com.normetra.mobile.core.models.toResourceType
import com.normetra.mobile.features.alarm_screen.data.AlarmPhaseUi
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenResourceProvider
import com.normetra.mobile.features.alarm_screen.monitoring_card.AlarmScreenMonitoringCardBody.Body
import com.normetra.mobile.features.alarm_screen.monitoring_card.AlarmScreenMonitoringCardBody.ContentfulBody
import com.normetra.mobile.features.alarm_screen.monitoring_card.common.getAgentAndDisarmButtonBottomSection
import com.normetra.mobile.network.apphubservice.enums.AlarmInteractionSource
import com.normetra.mobile.ui_library.custom.monitoring_card.FactAndQuestionTypes

class BurglaryAlarmScreenMonitoringCardImpl(
    private val resources: AlarmScreenResourceProvider
) : AlarmScreenMonitoringCard {

    /**
     * The when is an expression over AlarmPhaseUi with no else, so it must cover every phase. The
     * same holds for body and bottomSection.
     */
    override val title: StringResourceType get() {
        return when (resources.alarmPhase) {
            AlarmPhaseUi.TRIGGER -> getTriggerPhaseTitle()
            AlarmPhaseUi.DISMISS -> getDismissTitle()
            AlarmPhaseUi.SEND_HELP -> getHelpPhaseTitle()
            AlarmPhaseUi.DISPATCH_FAILED -> error("Dispatch failed not configured with view config")
        }
    }

    /**
     * When help was already requested, the trigger title reuses the entry that the SEND_HELP title
     * gives most sources, filled with locationAddress as the address variable. Otherwise it is a
     * fixed entry with no variables.
     */
    private fun getTriggerPhaseTitle(): StringResourceType {
        return if (resources.wasHelpRequested()) {
            StringResourceType.ContentfulStringId(
                id = "3iweI3jrVEBYmAkXWGjIPd",
                variables = mapOf("address" to resources.locationAddress)
            )
        } else {
            StringResourceType.ContentfulStringId("49JkXp3gs2EBFivDZ2ykmV")
        }
    }

    /**
     * WrongSafeword is the only source titled from a bundled Android string resource, converted
     * through toResourceType. KeyPad and KeyFob throw, and any other source, such as Phone, gets
     * the address-templated Contentful title.
     */
    private fun getHelpPhaseTitle(): StringResourceType {
        return when (resources.alarmInteractionSource) {
            AlarmInteractionSource.WrongSafeword -> CharSequenceHolder.Resource(R.string.burglary_alarm_monitoring_card_help_wrong_safeword_title).toResourceType()
            AlarmInteractionSource.KeyPad, AlarmInteractionSource.KeyFob -> error("Burglary/Help phase monitoring card not configured for ${resources.alarmInteractionSource}")
            else -> StringResourceType.ContentfulStringId(
                id = "3iweI3jrVEBYmAkXWGjIPd",
                variables = mapOf("address" to resources.locationAddress)
            )
        }
    }

    /**
     * App, KeyFob, KeyPad, Text and Phone each have their own dismiss title. Any other source,
     * such as Unknown, falls back to a generic entry rather than throwing.
     */
    private fun getDismissTitle(): StringResourceType {
        return when (resources.alarmInteractionSource) {
            AlarmInteractionSource.App -> StringResourceType.ContentfulStringId("1CbSuy8nnUWQP4rzohaM5U")
            AlarmInteractionSource.KeyFob -> StringResourceType.ContentfulStringId("1rWr8baIPUqVNfJNGMFGcX")
            AlarmInteractionSource.KeyPad -> StringResourceType.ContentfulStringId("28MU32HJhe9hH0kSKaeJZ5")
            AlarmInteractionSource.Text -> StringResourceType.ContentfulStringId("2mhlwiW5M8sOzhXoKSjAHr")
            AlarmInteractionSource.Phone -> StringResourceType.ContentfulStringId("gGy1X0CGJLw4EQn7Bb661")
            else -> StringResourceType.ContentfulStringId("XeRxTBJKDDeGwzlwxjtra")
        }
    }

    /**
     * Only the SEND_HELP phase with the WrongSafeword source yields a null body.
     */
    override val body: AlarmScreenMonitoringCardBody? get() {
        return when (resources.alarmPhase) {
            AlarmPhaseUi.TRIGGER -> getTriggerBody()
            AlarmPhaseUi.SEND_HELP -> getHelpBody()
            AlarmPhaseUi.DISMISS -> {
                ContentfulBody(text = ContentfulStringId("38CFGSvEUwAFcrBw9EHQGj"))
            }
            AlarmPhaseUi.DISPATCH_FAILED -> error("Dispatch failed not configured with view config")
        }
    }

    /**
     * Here the method variable is optional: if interactionSourceMethod is null, variables becomes
     * an empty map and the entry is requested with no method substitution.
     */
    private fun getTriggerBody(): ContentfulBody {
        return if (resources.wasHelpRequested()) {
            ContentfulBody(
                text = ContentfulStringId("4xREOAYzb0GDJ9HXABrMiC"),
                variables = resources.interactionSourceMethod?.let { mapOf("method" to it) } ?: emptyMap()
            )
        } else {
            ContentfulBody(text = ContentfulStringId("6PntnE942KjP2ehvys19cN"))
        }
    }

    /**
     * For App, Phone and Text the method is required, and the !! throws NullPointerException if it
     * is null. NoResponse and Unknown get a fixed local string. Other sources, such as KeyPad and
     * KeyFob, throw, as they do in getHelpPhaseTitle.
     */
    private fun getHelpBody(): AlarmScreenMonitoringCardBody? {
        return when (resources.alarmInteractionSource) {
            AlarmInteractionSource.App, AlarmInteractionSource.Phone, AlarmInteractionSource.Text -> {
                ContentfulBody(
                    text = ContentfulStringId("4xREOAYzb0GDJ9HXABrMiC"),
                    variables = mapOf("method" to resources.interactionSourceMethod!!)
                )
            }
            AlarmInteractionSource.WrongSafeword -> null
            AlarmInteractionSource.NoResponse, AlarmInteractionSource.Unknown -> {
                Body(
                    text = resources.getString(R.string.alarm_screen_faq_card_help_unknown_method_body)
                )
            }
            else -> error("Burglary/Help phase monitoring card not configured for ${resources.alarmInteractionSource}")
        }
    }

    override val bottomSection: AlarmScreenMonitoringCardBottomContent? get() {
        return when (resources.alarmPhase) {
            AlarmPhaseUi.TRIGGER -> getTriggerBottomSection()
            AlarmPhaseUi.DISMISS -> null
            AlarmPhaseUi.SEND_HELP -> getHelpBottomSection()
            AlarmPhaseUi.DISPATCH_FAILED -> error("Dispatch failed not configured with view config")
        }
    }

    /**
     * With help already requested, this shows a three-question FAQ accordion that takes the
     * monitoring center phone number and the alarm category. Otherwise the shared agent-and-disarm
     * helper builds the section from resources.
     */
    private fun getTriggerBottomSection(): AlarmScreenMonitoringCardBottomContent {
        return if (resources.wasHelpRequested()) {
            AlarmScreenMonitoringCardBottomContent.GeneralFAQAccordion(
                questions = listOf(
                    FactAndQuestionTypes.WhenWillHelpArrive,
                    FactAndQuestionTypes.HowToCancelDispatch(resources.monitoringCenterPhoneNumber),
                    FactAndQuestionTypes.HowDoIGetAUpdate(resources.alarmCategory)
                )
            )
        } else {
            getAgentAndDisarmButtonBottomSection(resources)
        }
    }

    /**
     * This repeats the question list of the requested-help trigger accordion, so a change must be
     * made in both places. WrongSafeword gets no section, matching its null body.
     */
    private fun getHelpBottomSection(): AlarmScreenMonitoringCardBottomContent? {
        return when (resources.alarmInteractionSource) {
            AlarmInteractionSource.WrongSafeword -> null
            else -> AlarmScreenMonitoringCardBottomContent.GeneralFAQAccordion(
                questions = listOf(
                    FactAndQuestionTypes.WhenWillHelpArrive,
                    FactAndQuestionTypes.HowToCancelDispatch(resources.monitoringCenterPhoneNumber),
                    FactAndQuestionTypes.HowDoIGetAUpdate(resources.alarmCategory)
                )
            )
        }
    }

    override val category: String? get() = null
}
