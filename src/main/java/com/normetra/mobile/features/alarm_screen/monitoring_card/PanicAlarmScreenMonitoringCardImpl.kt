/*
 * Supplies the title, body and bottom section of the panic alarm's monitoring card from an
 * AlarmScreenResourceProvider, with nothing cached. Each of the three properties is a getter that
 * reads resources.alarmPhase on every access and passes control to a helper for that phase. Most
 * helpers then switch on resources.alarmInteractionSource. Helpers other than the help-phase title
 * and bottom section call error() for a source they do not list. All three getters throw
 * IllegalStateException in the DISPATCH_FAILED phase, so this card must not be shown there. The
 * trigger-phase bottom section comes from getAgentAndDisarmButtonBottomSection, which receives the
 * stored actionUseCase.
 */
package com.normetra.mobile.features.alarm_screen.monitoring_card

import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.utility.annotatedBoldText
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.core.models.StringResourceType
import com.normetra.mobile.core.models.toResourceType
import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmActionUseCase
import com.normetra.mobile.features.alarm_screen.data.AlarmPhaseUi
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenResourceProvider
import com.normetra.mobile.features.alarm_screen.monitoring_card.common.getAgentAndDisarmButtonBottomSection
import com.normetra.mobile.network.apphubservice.enums.AlarmInteractionSource
import com.normetra.mobile.ui_library.custom.monitoring_card.FactAndQuestionTypes

open class PanicAlarmScreenMonitoringCardImpl(
  private val resources: AlarmScreenResourceProvider,
  private val actionUseCase: InteractiveAlarmActionUseCase,
) : AlarmScreenMonitoringCard {

  /**
   * The getter returns null whatever the phase, so panic cards carry no category label.
   */
  override val category: String? get() = null

  /**
   * This is recomputed from the provider's current phase on each read, so it can change if the
   * provider's phase changes between reads.
   */
  override val title: StringResourceType get() {
    return when (resources.alarmPhase) {
      AlarmPhaseUi.TRIGGER -> getTriggerPhaseTitle()
      AlarmPhaseUi.DISMISS -> getDismissPhaseTitle()
      AlarmPhaseUi.SEND_HELP -> getHelpPhaseTitle()
      AlarmPhaseUi.DISPATCH_FAILED -> throw IllegalStateException(
        "Dispatch failed not configured with view config",
      )
    }
  }

  /**
   * The dismiss phase reuses this for the App source, so editing it changes both titles.
   */
  private fun getTriggerPhaseTitle(): StringResourceType {
    return CharSequenceHolder.Resource(
      resId = R.string.panic_alarm_monitoring_card_trigger_title,
    ).toResourceType()
  }

  private fun getHelpPhaseTitle(): StringResourceType {
    // WrongSafeword gets its own title, and every other source, KeyPad and KeyFob included, gets
    // the address-based title.
    return when (resources.alarmInteractionSource) {
      AlarmInteractionSource.WrongSafeword ->
        CharSequenceHolder.Resource(
          resId = R.string.panic_alarm_monitoring_card_help_via_wrong_safeword_title,
        ).toResourceType()
      // KeyPad and KeyFob get the address-based title, matching the help-phase body that accepts
      // them.
      AlarmInteractionSource.KeyPad, AlarmInteractionSource.KeyFob -> {
        // This is a Contentful string whose address variable is filled from
        // resources.locationAddress when the title is read.
        StringResourceType.ContentfulStringId(
          id = "3iweI3jrVEBYmAkXWGjIPd",
          variables = mapOf(
            "address" to resources.locationAddress,
          ),
        )
      }
      else ->
        StringResourceType.ContentfulStringId(
          id = "3iweI3jrVEBYmAkXWGjIPd",
          variables = mapOf(
            "address" to resources.locationAddress,
          ),
        )
    }
  }

  /**
   * App reuses the trigger title, and Phone has its own Contentful string. KeyPad, KeyFob, Text
   * and Unknown share one Contentful string with no variables. Any other source, WrongSafeword
   * included, reaches error() and throws IllegalStateException.
   */
  private fun getDismissPhaseTitle(): StringResourceType {
    return when (resources.alarmInteractionSource) {
      AlarmInteractionSource.KeyPad,
      AlarmInteractionSource.KeyFob,
      AlarmInteractionSource.Text,
      AlarmInteractionSource.Unknown,
      ->
        StringResourceType.ContentfulStringId(
          id = "XeRxTBJKDDeGwzlwxjtra",
        )
      AlarmInteractionSource.App -> getTriggerPhaseTitle()
      AlarmInteractionSource.Phone -> StringResourceType.ContentfulStringId(
        id = "gGy1X0CGJLw4EQn7Bb661",
      )
      else -> error(
        "Unknown source for Panic/dismiss phase: ${resources.alarmInteractionSource}",
      )
    }
  }

  /**
   * This follows the same phase dispatch as the title, including the throw for DISPATCH_FAILED.
   */
  override val body: AlarmScreenMonitoringCardBody get() {
    return when (resources.alarmPhase) {
      AlarmPhaseUi.TRIGGER -> getTriggerPhaseBody()
      AlarmPhaseUi.DISMISS -> getDismissPhaseBody()
      AlarmPhaseUi.SEND_HELP -> getHelpPhaseBody()
      AlarmPhaseUi.DISPATCH_FAILED -> throw IllegalStateException(
        "Dispatch failed not configured with view config",
      )
    }
  }

  /**
   * annotatedBoldText is given both the full trigger sentence and the part to set in bold. The
   * dismiss phase also uses this body for the App source.
   */
  private fun getTriggerPhaseBody(): AlarmScreenMonitoringCardBody {
    val fullText = resources.getString(R.string.panic_alarm_monitoring_card_trigger_body)
    val boldPart = resources.getString(R.string.panic_alarm_monitoring_card_trigger_body_bold)
    return AlarmScreenMonitoringCardBody.AnnotatedBody(
      text = annotatedBoldText(
        text = fullText,
        boldText = boldPart,
      ),
    )
  }

  /**
   * For App, KeyPad and KeyFob, resources.interactionSourceMethod must be non-null, or the !!
   * throws NullPointerException before the card is built. Phone, Text and Unknown share the
   * generic unknown-method body. Any unlisted source throws IllegalStateException.
   */
  private fun getHelpPhaseBody(): AlarmScreenMonitoringCardBody {
    return when (resources.alarmInteractionSource) {
      AlarmInteractionSource.App,
      AlarmInteractionSource.KeyPad,
      AlarmInteractionSource.KeyFob,
      ->
        AlarmScreenMonitoringCardBody.ContentfulBody(
          text = ContentfulStringId("4xREOAYzb0GDJ9HXABrMiC"),
          variables = mapOf(
            "method" to resources.interactionSourceMethod!!,
          ),
        )
      AlarmInteractionSource.WrongSafeword ->
        AlarmScreenMonitoringCardBody.Body(
          text = resources.getString(
            R.string.panic_alarm_monitoring_card_help_via_wrong_safeword_body,
          ),
        )
      AlarmInteractionSource.Phone,
      AlarmInteractionSource.Text,
      AlarmInteractionSource.Unknown,
      ->
        AlarmScreenMonitoringCardBody.Body(
          text = resources.getString(R.string.alarm_screen_faq_card_help_unknown_method_body),
        )
      else -> error(
        "Panic/Help phase monitoring card not configured for ${resources.alarmInteractionSource}",
      )
    }
  }

  /**
   * For App, a dismissed card shows the trigger body. KeyPad, KeyFob, Phone, Text and Unknown
   * share one Contentful body with no variables. WrongSafeword and any other unlisted source
   * throw, matching the set accepted by the dismiss-phase title.
   */
  private fun getDismissPhaseBody(): AlarmScreenMonitoringCardBody {
    return when (resources.alarmInteractionSource) {
      AlarmInteractionSource.KeyPad,
      AlarmInteractionSource.KeyFob,
      AlarmInteractionSource.Phone,
      AlarmInteractionSource.Text,
      AlarmInteractionSource.Unknown,
      ->
        AlarmScreenMonitoringCardBody.ContentfulBody(
          text = ContentfulStringId("38CFGSvEUwAFcrBw9EHQGj"),
        )
      AlarmInteractionSource.App -> getTriggerPhaseBody()
      else -> {
        error(
          "Unknown source for Panic/dismiss phase: ${resources.alarmInteractionSource}",
        )
      }
    }
  }

  /**
   * The trigger call requests the button and passes a use case, so the disarm action is always
   * built here. It keeps the agent title from the helper's defaults, and its button is enabled
   * only while resources.isSystemArmed() is true.
   */
  override val bottomSection: AlarmScreenMonitoringCardBottomContent? get() {
    return when (resources.alarmPhase) {
      AlarmPhaseUi.TRIGGER -> {
        getAgentAndDisarmButtonBottomSection(
          resources = resources,
          actionUseCase = actionUseCase,
          showButton = true,
        )
      }
      AlarmPhaseUi.DISMISS -> getDismissPhaseBottomSection()
      AlarmPhaseUi.SEND_HELP -> getHelpPhaseBottomSection()
      AlarmPhaseUi.DISPATCH_FAILED ->
        throw IllegalStateException(
          "Dispatch failed not configured with view config",
        )
    }
  }

  /**
   * Every listed source yields null, so a dismissed panic card has no bottom section. The when
   * statement still throws for WrongSafeword and unlisted sources, keeping this in step with the
   * dismiss title and body.
   */
  private fun getDismissPhaseBottomSection(): AlarmScreenMonitoringCardBottomContent.MonitoringAgent? {
    return when (resources.alarmInteractionSource) {
      AlarmInteractionSource.KeyPad,
      AlarmInteractionSource.KeyFob,
      AlarmInteractionSource.App,
      AlarmInteractionSource.Phone,
      AlarmInteractionSource.Text,
      AlarmInteractionSource.Unknown,
      ->
        null

      else -> error(
        "Unknown source for Panic/dismiss phase: ${resources.alarmInteractionSource}",
      )
    }
  }

  /**
   * The phone number and alarm category are read from the provider each time this getter runs, so
   * the FAQ answers reflect the provider state at that moment.
   */
  private fun getHelpPhaseBottomSection(): AlarmScreenMonitoringCardBottomContent? {
    return when (resources.alarmInteractionSource) {
      // A wrong-safeword help card has no bottom section; every other source gets the FAQ
      // accordion.
      AlarmInteractionSource.WrongSafeword ->
        null
      else -> AlarmScreenMonitoringCardBottomContent.GeneralFAQAccordion(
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
    }
  }
}
