/*
 * Shows one dashboard onboarding card, chosen by the kind of prompt it is given, inside a single
 * Box. Each branch of the `when` unpacks the data its card needs from `type` and connects the
 * card's actions to the two callbacks from the caller. `onAccept` goes to the card's main action.
 * `onDismiss` always carries an `OnboardingPromptLastCall` value: the content cards and the 2G
 * card send `NO`, most other cards send `NA`, and three cards get `onDismiss` as-is and choose the
 * value themselves. Cards with no dismiss action cannot report `onDismiss` at all.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.normetra.mobile.features.dashboard.onboarding.OnboardingPromptLastCall
import com.normetra.mobile.features.dashboard.onboarding.OnboardingPromptType

/**
 * `onAccept` takes no arguments, so the caller cannot tell from this callback which card was
 * accepted and must track the current `type` itself. `onDismiss` can get a different `lastCall`
 * value for the same dismiss gesture, depending on the branch taken below.
 */
@Composable
fun OnboardingPrompt(
    type: OnboardingPromptType,
    onAccept: () -> Unit,
    onDismiss: (lastCall: OnboardingPromptLastCall) -> Unit,
    modifier: Modifier = Modifier
) {
    // The Box sits at the top start corner and holds at most one card, so the caller's `modifier`
    // sizes and places whichever card is shown.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // `when` is used here as a statement, so each branch only emits UI. For `None` it emits
        // nothing, which leaves an empty Box that still gets the caller's `modifier`.
        when (type) {
            is OnboardingPromptType.None -> {
                // do nothing
            }
            is OnboardingPromptType.BrazeContentCard -> {
                // Here the secondary action counts as a dismiss and reports `NO`, unlike the
                // system and feature cards further down, which report `NA`.
                BrazeContentCard(
                    card = type.card,
                    onPrimaryClick = onAccept,
                    onSecondaryClick = { onDismiss(OnboardingPromptLastCall.NO) }
                )
            }
            is OnboardingPromptType.AppCommContentCard -> {
                // `{ onAccept() }` acts the same as passing `onAccept` directly. This card's
                // secondary action also reports `NO`, the same as the card above.
                AppCommContentOnboardingCard(
                    card = type.card,
                    onPrimaryClick = { onAccept() },
                    onSecondaryClick = { onDismiss(OnboardingPromptLastCall.NO) })
            }
            is OnboardingPromptType.IncompleteProfile -> {
                // This card is given only a click handler, so from here it can accept but cannot
                // dismiss.
                IncompleteProfileCard(onClick = onAccept)
            }
            is OnboardingPromptType.FinishSystemSetup -> {
                FinishSystemSetupCard(
                    onClick = onAccept,
                    onDismiss = { onDismiss(OnboardingPromptLastCall.NA) }
                )
            }
            is OnboardingPromptType.LockUpdateRequired -> {
                LockUpdateRequiredCard(
                    onClick = onAccept,
                    onDismiss = { onDismiss(OnboardingPromptLastCall.NA) }
                )
            }
            is OnboardingPromptType.BsOtaAvailable -> {
                BsOtaAvailableCard(
                    onAccept = onAccept,
                    onDismiss = { onDismiss(OnboardingPromptLastCall.NA) },
                    automaticOtaEnabled = type.automaticOtaEnabled
                )
            }
            is OnboardingPromptType.ConnectToWiFi -> {
                ConnectToWifiCard(onClick = onAccept)
            }
            is OnboardingPromptType.AlarmNotificationsDisabled -> {
                AlarmNotificationsDisabledCard(onClick = onAccept)
            }
            is OnboardingPromptType.Referrals -> {
                // The card receives `onDismiss` itself, so the `lastCall` value comes from inside
                // `ReferralsCard` and not from this file.
                ReferralsCard(
                    referralInfo = type.referralInfo,
                    onClick = onAccept,
                    onDismiss = onDismiss
                )
            }
            is OnboardingPromptType.VideoVerification -> {
                VideoVerificationCard(
                    onClick = onAccept,
                    country = type.country
                )
            }
            is OnboardingPromptType.SecondPrimaryContact -> {
                SecondPrimaryContactCard(onClick = onAccept)
            }
            is OnboardingPromptType.SystemStateWidget -> {
                SystemStateWidgetCard(onClick = onAccept)
            }

            is OnboardingPromptType.LifeLockOffer -> {
                LifeLockCard(
                    onClick = onAccept,
                    onDismiss = { onDismiss(OnboardingPromptLastCall.NA) }
                )
            }
            is OnboardingPromptType.MfaSetupRequest -> {
                // As with Referrals, `onDismiss` is passed through and the card picks its own
                // `lastCall`. The required variant below has no dismiss path.
                MfaRequestCard(
                    onClick = onAccept,
                    onDismiss = onDismiss
                )
            }
            is OnboardingPromptType.MfaSetupRequired -> {
                MfaRequiredCard(onClick = onAccept)
            }
            is OnboardingPromptType.Activate2G -> {
                // The card's "learn more" action is routed to `onDismiss` with `NO`, not to
                // `onAccept`. The caller handles it as a dismissal.
                Activate2gCard(
                    onClick = onAccept,
                    onLearnMore = { onDismiss(OnboardingPromptLastCall.NO) }
                )
            }
            is OnboardingPromptType.FinishOutdoorCameraEnrollment -> {
                // `onDismiss` is passed through as-is, so the card decides which `lastCall` value
                // to report.
                FinishOutdoorCameraEnrollmentCard(
                    onAccept = onAccept,
                    onDismiss = onDismiss
                )
            }
            is OnboardingPromptType.OutdoorCamerasUnplugged -> {
                // Turns each camera into its settings name and keeps the list order. With two
                // cameras the card gets two names, and an empty camera list gives the card an
                // empty list. Here the card's "learn more" action is the accept path.
                val names = type.cameras.map { it.settings.name }
                OutdoorCameraUnpluggedCard(
                    cameras = names,
                    onLearnMore = onAccept,
                    onDismissed = { onDismiss(OnboardingPromptLastCall.NA) }
                )
            }
            is OnboardingPromptType.NoOutdoorMonitoringProfile -> {
                OutdoorNoProfileCard(
                    onAccept = onAccept,
                    onDismiss = { onDismiss(OnboardingPromptLastCall.NA) }
                )
            }
            is OnboardingPromptType.NoProfileFaces -> {
                OutdoorEmptyProfileCard(
                    onAccept = onAccept,
                    onDismiss = { onDismiss(OnboardingPromptLastCall.NA) }
                )
            }
            is OnboardingPromptType.ScheduledArmingPrompt -> {
                // Passes the prompt's monitoring window and overnight flag to the card without
                // changes, so any formatting of these values happens in the card.
                ScheduledArmingDashboardCard(
                    monitoringWindows = type.monitoringWindow,
                    hasOvernightODM = type.hasOvernightODM,
                    onAccept = onAccept,
                    onDismiss = { onDismiss(OnboardingPromptLastCall.NA) }
                )
            }
            is OnboardingPromptType.AutomationsReminder -> {
                AutomationReminderDashboardCard(
                    onAccept = onAccept,
                    onDismiss = { onDismiss(OnboardingPromptLastCall.NA) }
                )
            }
            is OnboardingPromptType.OnboardingChecklist -> {
                OnboardingChecklistDashboardCard(
                    onAccept = onAccept,
                    onDismiss = { onDismiss(OnboardingPromptLastCall.NA) }
                )
            }
            is OnboardingPromptType.OutdoorMonitoringSetup -> {
                // Only an accept action is wired, so this card cannot send `onDismiss`, while the
                // checklist card below it can.
                OutdoorMonitoringSetupDashboardCard(
                    onAccept = onAccept
                )
            }
            is OnboardingPromptType.OutdoorMonitoringChecklist -> {
                OutdoorMonitoringChecklistDashboardCard(
                    onAccept = onAccept,
                    onDismiss = { onDismiss(OnboardingPromptLastCall.NA) }
                )
            }
            is OnboardingPromptType.GeofencePermissions -> {
                // This branch and the last one dismiss with `NA`, like most of the system and
                // feature cards above.
                GeofencePermissionsDashboardCard(
                    onAccept = onAccept,
                    onDismiss = { onDismiss(OnboardingPromptLastCall.NA) },
                )
            }
            is OnboardingPromptType.LocationBasedReminders -> {
                LocationBasedRemindersDashboardCard(
                    onAccept = onAccept,
                    onDismiss = { onDismiss(OnboardingPromptLastCall.NA) },
                )
            }
        }
    }
}
