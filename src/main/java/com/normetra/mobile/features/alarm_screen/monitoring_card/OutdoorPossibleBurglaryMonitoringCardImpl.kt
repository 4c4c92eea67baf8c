/*
 * Builds the main monitoring card for outdoor possible-burglary alarms, with every part chosen by
 * the provider's alarm experience state. When the state is Cancelled, the title says how the alarm
 * was cancelled, the body uses the cancelled text and the bottom section is left out. Any other
 * state shows the standard title and body with the agent-and-disarm buttons. Each getter reads the
 * state again, so the card follows any change in state between reads.
 */
package com.normetra.mobile.features.alarm_screen.monitoring_card

import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.core.models.StringResourceType
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenResourceProvider
import com.normetra.mobile.features.alarm_screen.monitoring_card.common.getAgentAndDisarmButtonBottomSection
import com.normetra.mobile.network.apphubservice.enums.AlarmExperienceState
import com.normetra.mobile.network.apphubservice.enums.AlarmInteractionSource

/**
 * This class handles the template and usage of the title and body for ODMON monitoring card
 **/
internal class OutdoorPossibleBurglaryMonitoringCardImpl(
    private val resources: AlarmScreenResourceProvider,
) : AlarmScreenMonitoringCard {
    /**
     * Reading the title, body or bottom section throws IllegalStateException when the provider has
     * no experience state, so this card must only be read once that state is set.
     */
    private val alarmExperienceState: AlarmExperienceState
        get() =
            resources.alarmExperienceState
                ?: throw IllegalStateException("Alarm experience state should not be null for ODMON alarms")

    override val title: StringResourceType
        get() {
            return when (alarmExperienceState) {
                AlarmExperienceState.Cancelled -> getAlarmCancelledTitle()
                else -> StringResourceType.ContentfulStringId("49JkXp3gs2EBFivDZ2ykmV")
            }
        }

    override val body: AlarmScreenMonitoringCardBody
        get() {
            val contentfulId = when (alarmExperienceState) {
                AlarmExperienceState.Cancelled -> ContentfulStringId("38CFGSvEUwAFcrBw9EHQGj")
                else -> ContentfulStringId("7vVL1oSpeYfn3B3d84wApZ")
            }
            return AlarmScreenMonitoringCardBody.ContentfulBody(contentfulId)
        }

    override val bottomSection: AlarmScreenMonitoringCardBottomContent?
        get() {
            // For Cancelled this returns null, so a cancelled alarm shows no agent or disarm
            // buttons.
            return when (alarmExperienceState) {
                AlarmExperienceState.Cancelled -> null
                else -> getAgentAndDisarmButtonBottomSection(
                    resources = resources,
                )
            }
        }

    /**
     * Maps the interaction source to a cancelled title, one string each for App, Text, Phone,
     * KeyPad and KeyFob. Any other value falls back to a shared string id.
     */
    private fun getAlarmCancelledTitle(): StringResourceType {
        return when (resources.alarmInteractionSource) {
            AlarmInteractionSource.App -> StringResourceType.ContentfulStringId("1CbSuy8nnUWQP4rzohaM5U")
            AlarmInteractionSource.Text -> StringResourceType.ContentfulStringId("2mhlwiW5M8sOzhXoKSjAHr")
            AlarmInteractionSource.Phone -> StringResourceType.ContentfulStringId("gGy1X0CGJLw4EQn7Bb661")
            AlarmInteractionSource.KeyPad -> StringResourceType.ContentfulStringId("28MU32HJhe9hH0kSKaeJZ5")
            AlarmInteractionSource.KeyFob -> StringResourceType.ContentfulStringId("1rWr8baIPUqVNfJNGMFGcX")
            else -> StringResourceType.ContentfulStringId("XeRxTBJKDDeGwzlwxjtra")
        }
    }

    override val category: String? = null
}
