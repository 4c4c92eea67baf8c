/*
 * Builds the fire monitoring card for the alarm screen, choosing title, body and bottom section
 * first by alarm phase and then by interaction source. Compared with the burglary card it falls
 * back less often. Dismiss-phase sources outside the listed ones throw IllegalStateException, and
 * so does WrongSafeword for the help-phase title and body. Properties are getters computed again
 * on each read. The action use case goes only to the shared agent-and-disarm helper in the trigger
 * phase.
 */
package com.normetra.mobile.features.alarm_screen.monitoring_card

import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.R
import com.normetra.mobile.core.models.StringResourceType
import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmActionUseCase
import com.normetra.mobile.features.alarm_screen.data.AlarmPhaseUi
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenResourceProvider
import com.normetra.mobile.features.alarm_screen.monitoring_card.AlarmScreenMonitoringCardBody.Body
import com.normetra.mobile.features.alarm_screen.monitoring_card.AlarmScreenMonitoringCardBody.ContentfulBody
import com.normetra.mobile.features.alarm_screen.monitoring_card.common.getAgentAndDisarmButtonBottomSection
import com.normetra.mobile.network.apphubservice.enums.AlarmInteractionSource
import com.normetra.mobile.ui_library.custom.monitoring_card.FactAndQuestionTypes

class FireAlarmScreenMonitoringCardImpl(
    private val resources: AlarmScreenResourceProvider,
    private val actionUseCase: InteractiveAlarmActionUseCase
) : AlarmScreenMonitoringCard {

    override val title: StringResourceType get() {
        return when(resources.alarmPhase) {
            AlarmPhaseUi.TRIGGER -> getTriggerPhaseTitle()
            AlarmPhaseUi.DISMISS -> getDismissPhaseTitle()
            AlarmPhaseUi.SEND_HELP -> getHelpPhaseTitle()
            AlarmPhaseUi.DISPATCH_FAILED -> error("Dispatch failed not configured with view config")
        }
    }

    /**
     * Unlike the burglary trigger title, this one does not depend on whether help was requested.
     */
    private fun getTriggerPhaseTitle(): StringResourceType {
        return StringResourceType.ContentfulStringId(id = "2YGGUvN2QH1Z5pabcPyV0y")
    }

    /**
     * KeyFob, Text and App share one generic dismiss entry, while KeyPad and Phone each have their
     * own. Any other source, such as NoResponse or Unknown, throws with the source in the message.
     */
    private fun getDismissPhaseTitle(): StringResourceType {
        return when(val source = resources.alarmInteractionSource) {
            AlarmInteractionSource.KeyFob, AlarmInteractionSource.Text, AlarmInteractionSource.App -> {
                StringResourceType.ContentfulStringId(id = "XeRxTBJKDDeGwzlwxjtra")
            }
            AlarmInteractionSource.KeyPad -> {
                StringResourceType.ContentfulStringId(id = "28MU32HJhe9hH0kSKaeJZ5")
            }
            AlarmInteractionSource.Phone -> {
                StringResourceType.ContentfulStringId(id = "gGy1X0CGJLw4EQn7Bb661")
            }
            else -> {
                error("Unknown source for Fire/dismiss phase: $source")
            }
        }
    }

    /**
     * KeyPad, KeyFob and WrongSafeword throw. Every other source gets the title filled with
     * locationAddress as the address variable.
     */
    private fun getHelpPhaseTitle(): StringResourceType {
        return when(resources.alarmInteractionSource) {
            AlarmInteractionSource.KeyPad, AlarmInteractionSource.KeyFob, AlarmInteractionSource.WrongSafeword -> {
                error("Fire/Help phase monitoring card not configured for ${resources.alarmInteractionSource}")
            }
            else -> {
                StringResourceType.ContentfulStringId(
                    id = "3iweI3jrVEBYmAkXWGjIPd",
                    variables = mapOf("address" to resources.locationAddress)
                )
            }
        }
    }

    /**
     * Every branch either returns a body or throws; none returns null.
     */
    override val body: AlarmScreenMonitoringCardBody? get() {
        return when(resources.alarmPhase) {
            AlarmPhaseUi.TRIGGER -> getTriggerPhaseBody()
            AlarmPhaseUi.DISMISS -> getDismissPhaseBody()
            AlarmPhaseUi.SEND_HELP -> getHelpPhaseBody()
            AlarmPhaseUi.DISPATCH_FAILED -> error("Dispatch failed not configured with view config")
        }
    }

    /**
     * A single fixed entry serves every source.
     */
    private fun getTriggerPhaseBody(): AlarmScreenMonitoringCardBody {
        return ContentfulBody(
            text = ContentfulStringId("1fm3xKYyMXw8KdylSyaZdK"),
        )
    }

    /**
     * App, Phone and Text need interactionSourceMethod, and the !! throws NullPointerException if
     * it is null. For example, SEND_HELP from Phone with a method set gives the address title,
     * this method-templated body and the three-question accordion. NoResponse and Unknown use a
     * fixed local string, while WrongSafeword and any other source throw.
     */
    private fun getHelpPhaseBody(): AlarmScreenMonitoringCardBody {
        return when(resources.alarmInteractionSource) {
            AlarmInteractionSource.App, AlarmInteractionSource.Phone, AlarmInteractionSource.Text -> {
                ContentfulBody(
                    text = ContentfulStringId("4xREOAYzb0GDJ9HXABrMiC"),
                    variables = mapOf("method" to resources.interactionSourceMethod!!)
                )
            }

            AlarmInteractionSource.WrongSafeword -> {
                error("Not configured for fire alarm help/wrong safeword")
            }

            AlarmInteractionSource.NoResponse, AlarmInteractionSource.Unknown -> {
                Body(text = resources.getString(R.string.alarm_screen_faq_card_help_unknown_method_body))
            }

            else -> {
                error("Fire/Help phase monitoring card not configured for ${resources.alarmInteractionSource}")
            }
        }
    }

    /**
     * The five listed sources share one body. Other sources, such as NoResponse or Unknown, throw.
     */
    private fun getDismissPhaseBody(): AlarmScreenMonitoringCardBody {
        return when(resources.alarmInteractionSource) {
            AlarmInteractionSource.Phone, AlarmInteractionSource.KeyPad, AlarmInteractionSource.Text, AlarmInteractionSource.KeyFob, AlarmInteractionSource.App -> {
                ContentfulBody(
                    text = ContentfulStringId("38CFGSvEUwAFcrBw9EHQGj"),
                )
            }
            else -> {
                error("Only Phone/KeyPad source for Fire/dismiss phase")
            }
        }
    }

    /**
     * The trigger phase always shows the agent-and-disarm section from the shared helper, and the
     * dismiss phase never has a bottom section.
     */
    override val bottomSection: AlarmScreenMonitoringCardBottomContent? get() {
        return when(resources.alarmPhase) {
            AlarmPhaseUi.TRIGGER -> getAgentAndDisarmButtonBottomSection(resources = resources, actionUseCase = actionUseCase)
            AlarmPhaseUi.DISMISS -> null
            AlarmPhaseUi.SEND_HELP -> getHelpPhaseBottomSection()
            AlarmPhaseUi.DISPATCH_FAILED -> error("Dispatch failed not configured with view config")
        }
    }

    /**
     * WrongSafeword gets no section. Every other source gets the same three-question accordion as
     * the burglary help phase, filled from monitoringCenterPhoneNumber and alarmCategory.
     */
    private fun getHelpPhaseBottomSection(): AlarmScreenMonitoringCardBottomContent? {
        return when(resources.alarmInteractionSource) {
            AlarmInteractionSource.WrongSafeword -> null
            else -> {
                AlarmScreenMonitoringCardBottomContent.GeneralFAQAccordion(
                    questions = listOf(
                        FactAndQuestionTypes.WhenWillHelpArrive,
                        FactAndQuestionTypes.HowToCancelDispatch(resources.monitoringCenterPhoneNumber),
                        FactAndQuestionTypes.HowDoIGetAUpdate(resources.alarmCategory)
                    )
                )
            }
        }
    }

    override val category: String? get() = null
}
