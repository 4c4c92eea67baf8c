/*
 * Shows the dashboard onboarding prompt cards and turns the view model's one-off prompt events
 * into navigation or direct actions. OnboardingPrompts collects the view model's UI state with
 * lifecycle awareness and feeds the visible prompts and current carousel page to the carousel. It
 * wires card accept, dismiss and page changes back to the view model. The events list in that
 * state drives a LaunchedEffect that passes the first pending event to
 * handleOnboardingPromptEvent. That function either hands onNavigateTo a NavKey or acts directly
 * by opening a browser, starting a referral flow, placing a call or showing a snackbar or toast,
 * and then reports the event as handled to the view model.
 */
package com.normetra.mobile.features.dashboard.overview2.onboarding

import android.app.Activity
import android.content.Context
import android.view.View

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation3.runtime.NavKey

import com.google.android.material.snackbar.Snackbar
import com.normetra.mobile.R
import com.normetra.mobile.analytics.OTAInstallAnalyticsRouteSource
import com.normetra.mobile.core.SSSimpleBaseActivity
import com.normetra.mobile.features.activation.system.navigation.PreActivationRoute
import com.normetra.mobile.features.automations.enums.AutomationType
import com.normetra.mobile.features.automations.viewmodels.AutomationNotificationDestination
import com.normetra.mobile.features.automations.viewmodels.UpdateAutomationsLaunchedFrom
import com.normetra.mobile.features.automations.views.AutomationNotificationEntryPoint
import com.normetra.mobile.features.automations.views.GeofenceEntryPoint
import com.normetra.mobile.features.automations.views.UpdateAutomationEntryPoint
import com.normetra.mobile.features.base_station_ota.navigation.OnDemandBsOtaRoute
import com.normetra.mobile.features.base_station_setup.navigation.FinishSystemSetupRoute
import com.normetra.mobile.features.checklist.ChecklistRoute
import com.normetra.mobile.features.dashboard.onboarding.OnboardingPromptEvent
import com.normetra.mobile.features.dashboard.onboarding.OnboardingPromptType
import com.normetra.mobile.features.dashboard.onboarding.OnboardingPromptViewModel
import com.normetra.mobile.features.dashboard.onboarding_prompt.navigation.AppCommActionRoute
import com.normetra.mobile.features.dashboard.onboarding_prompt.navigation.BrazeActionRoute
import com.normetra.mobile.features.dashboard.onboarding_prompt.navigation.BsOtaAvailableBottomPanelRoute
import com.normetra.mobile.features.dashboard.onboarding_prompt.navigation.ConnectToWifiExplanationRoute
import com.normetra.mobile.features.dashboard.onboarding_prompt.navigation.MfaSetupRoute
import com.normetra.mobile.features.dashboard.onboarding_prompt.navigation.OutdoorCameraHelpSheetRoute
import com.normetra.mobile.features.dashboard.onboarding_prompt.navigation.SecondPrimaryContactExplanationRoute
import com.normetra.mobile.features.dashboard.onboarding_prompt.navigation.VideoVerificationExplanationRoute
import com.normetra.mobile.features.dashboard.overview.sensors.doorlock.update.navigation.LockUpdateRoute
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraOlympusSetupContentfulRoute
import com.normetra.mobile.features.movers.navigation.RestartPlanRoute
import com.normetra.mobile.features.outdoor_monitoring.ui.profiles.navigation.TrustedProfileRoute
import com.normetra.mobile.features.settings.alerts_notifications.navigation.NotificationSettingsRoute
import com.normetra.mobile.features.settings.alerts_notifications.navigation.NotificationSettingsRouteType
import com.normetra.mobile.features.settings.camera.navigation.CameraSettingsRoute
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.utils.ReferralUtility
import com.normetra.mobile.utils.Utility
import com.normetra.mobile.utils.ui.UiUtils
import com.normetra.mobile.widgets.system_state.SystemStateWidgetRoute

import org.koin.compose.koinInject

/**
 * Stateless toward its caller apart from onNavigateTo, which receives every route this prompt area
 * opens; the view model defaults to the Koin-injected instance, so tests or previews can pass
 * their own.
 */
@Composable
fun OnboardingPrompts(
    onNavigateTo: (NavKey) -> Unit,
    modifier: Modifier = Modifier,
    onboardingPromptViewModel: OnboardingPromptViewModel = koinInject()
) {
    // Context and view are read here because the event handler runs outside composition; the
    // context is used for browser, toast and activity actions and the view anchors the snackbar.
    val context = LocalContext.current
    val view = LocalView.current
    // Collection pauses while the lifecycle is below STARTED, so events queued then are handled
    // once the screen is visible again.
    val uiState by onboardingPromptViewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on the events list, so the effect restarts only when that list value changes; each run
    // handles just the head, e.g. with two queued events the second is handled only after the list
    // changes again.
    LaunchedEffect(uiState.events) {
        val event = uiState.events.firstOrNull() ?: return@LaunchedEffect
        handleOnboardingPromptEvent(onboardingPromptViewModel, event, context, onNavigateTo, view)
    }

    // On dismiss the type is first marked locally dismissed and only then reported through
    // onCardDismissed, keeping that order for the view model.
    OnboardingPromptsCarousel(
        promptTypes = uiState.visiblePrompts,
        onAccept = onboardingPromptViewModel::onCardAccepted,
        onDismiss = { type, lastCall ->
            onboardingPromptViewModel.addLocallyDismissed(type)
            onboardingPromptViewModel.onCardDismissed(type, lastCall)
        },
        modifier = modifier,
        currentPage = uiState.currentCarouselPage,
        onPageChanged = onboardingPromptViewModel::onCarouselPageChanged,
    )
}

/**
 * Maps one event to a side effect with an exhaustive when, then always calls handleEvent, so every
 * branch, including ones that end up doing nothing, still reports the event to the view model.
 */
private fun handleOnboardingPromptEvent(
    viewModel: OnboardingPromptViewModel,
    event: OnboardingPromptEvent,
    context: Context,
    onNavigateTo: (NavKey) -> Unit,
    anchorView: View?
) {
    when (event) {
        is OnboardingPromptEvent.ShowBrazeLinkScreen -> {
            onNavigateTo(BrazeActionRoute(url = event.url, isDeepLink = event.isDeepLink))
        }

        is OnboardingPromptEvent.TakeAppCommAction -> event.action.url?.let {
            // A null action URL skips navigation entirely, but the event is still passed to
            // handleEvent at the end.
            onNavigateTo(
                AppCommActionRoute(
                    url = it,
                    isDeepLink = event.action.urlIsDeepLink
                )
            )
        }

        OnboardingPromptEvent.ShowConnectToWifiExplanation -> {
            onNavigateTo(
                ConnectToWifiExplanationRoute
            )
        }

        is OnboardingPromptEvent.ShowSecondPrimaryContactExplanation -> with(event) {
            onNavigateTo(
                SecondPrimaryContactExplanationRoute(
                    name, phoneNumber, sid
                )
            )
        }

        is OnboardingPromptEvent.ShowSystemStateWidget -> {
            onNavigateTo(
                SystemStateWidgetRoute
            )
            // This is the only branch that also reports a dialog as shown, after the widget route
            // has been requested.
            viewModel.onDialogShown(OnboardingPromptType.SystemStateWidget)
        }

        OnboardingPromptEvent.ShowLifeLockOffer -> {
            // Opens a fixed external offer link in the browser instead of navigating, so nothing
            // is pushed on the navigation stack.
            Utility.openUrlInBrowser(
                "https://lifelock.norton.com/offers?expid=NORMETRA&promocode=SIMPLI&VENDORID=_SIMPLISAFEINC&om_ext_cid=ext_partner_NormeTraInc-SS1",
                context
            )
        }

        OnboardingPromptEvent.ShowMfaSetup -> {
            onNavigateTo(
                MfaSetupRoute
            )
        }

        is OnboardingPromptEvent.ShowVideoVerificationExplanation -> {
            onNavigateTo(
                VideoVerificationExplanationRoute(
                    event.country
                )
            )
        }

        // Tags the route with the onboarding card as the install source, as the base station OTA
        // branches below also do.
        OnboardingPromptEvent.StartFinishSystemSetup -> onNavigateTo(FinishSystemSetupRoute(OTAInstallAnalyticsRouteSource.OnboardingCard))

        OnboardingPromptEvent.StartLockUpdate -> onNavigateTo(LockUpdateRoute(null, true))

        is OnboardingPromptEvent.StartBsOta -> {
            // A disarmed system goes straight to the on-demand OTA route; an armed one gets the
            // bottom panel, which additionally receives the new version and whether automatic OTA
            // is enabled.
            if (event.isDisarmed) {
                onNavigateTo(
                    OnDemandBsOtaRoute(
                        isDisarmed = event.isDisarmed,
                        OTAInstallAnalyticsRouteSource.OnboardingCard
                    )
                )
            } else {
                onNavigateTo(
                    BsOtaAvailableBottomPanelRoute(
                        isDisarmed = event.isDisarmed,
                        newVersion = event.newVersion,
                        source = OTAInstallAnalyticsRouteSource.OnboardingCard,
                        automaticOtaEnabled = event.automaticOtaEnabled
                    )
                )
            }
        }

        is OnboardingPromptEvent.StartNotificationSettings -> {
            onNavigateTo(
                NotificationSettingsRoute(
                    when (event.type) {
                        // Translates the event's own enum into the route's enum one to one, so a
                        // new event type value must be added here too.
                        OnboardingPromptEvent.StartNotificationSettings.Type.APP_SETTINGS -> NotificationSettingsRouteType.APP_SETTINGS
                        OnboardingPromptEvent.StartNotificationSettings.Type.SYSTEM_SETTING -> NotificationSettingsRouteType.SYSTEM_SETTING
                    }
                )
            )
        }

        OnboardingPromptEvent.StartPreActivation -> {
            onNavigateTo(
                PreActivationRoute(false)
            )
        }

        is OnboardingPromptEvent.StartReferralFlow -> when (event.country) {
            // United States accounts start the in-app referral flow with the dashboard campaign
            // tag, while Great Britain accounts open a web referral page instead.
            SsCountry.US -> ReferralUtility.launchReferralFlow(
                context as SSSimpleBaseActivity,
                ReferralUtility.TalkableCampaignTag.DASHBOARD
            )
            SsCountry.GB -> Utility.openUrlInBrowser(
                "https://referral.example/refer-a-friend?situation=app-widget",
                context
            )
        }

        is OnboardingPromptEvent.VideoVerificationResult -> {
            // The saved-confirmation snackbar appears only when verification succeeded and a view
            // is available to anchor it; every other case shows the error toast.
            if (event.success) {
                if (anchorView != null) {
                    Snackbar.make(
                        anchorView,
                        R.string.video_verification_saved,
                        Snackbar.LENGTH_LONG
                    ).show()
                } else {
                    UiUtils.showErrorToasts(context)
                }
            } else {
                UiUtils.showErrorToasts(context)
            }
        }

        is OnboardingPromptEvent.Activate2gResponse -> {
            // Support calls need an Activity, while the learn-more option only needs a context to
            // open the browser.
            when (event.action) {
                OnboardingPromptEvent.Activate2gResponse.Action.CALL_SUPPORT -> {
                    // Uses a safe cast, unlike the referral branch, so a context that is not an
                    // Activity places no call instead of throwing.
                    (context as? Activity)?.let { activity ->
                        Utility.callServiceNumber(
                            activity,
                            Utility.PhoneNumber.ACTIVATE_2G_SUPPORT,
                        )
                    }
                }
                OnboardingPromptEvent.Activate2gResponse.Action.LEARN_MORE -> {
                    Utility.openUrlInBrowser(
                        "https://support.example/articles/base-station/do-i-need-to-replace-my-cellular-module/634492ac8e3e4c348d43ee5e?lang=en_US",
                        context,
                    )
                }
            }
        }

        OnboardingPromptEvent.RestartPlan -> {
            onNavigateTo(RestartPlanRoute)
        }

        is OnboardingPromptEvent.FinishOutdoorCameraEnrollmentEvent -> {
            // Opens camera settings scrolled to a fixed section key rather than a value carried by
            // the event.
            onNavigateTo(
                CameraSettingsRoute(
                    section = "outdoor-camera-toggle-setting"
                )
            )
        }

        is OnboardingPromptEvent.OutdoorCameraUnpluggedLearnMore -> {
            // The event's id is passed on as the help sheet's content screen id.
            onNavigateTo(
                OutdoorCameraHelpSheetRoute(contentfulScreenId = event.id)
            )
        }

        // A missing outdoor profile opens the trusted profile screen with createProfile true. A
        // profile with no faces opens the same screen with false.
        OnboardingPromptEvent.NoOutdoorProfileEvent -> {
            onNavigateTo(
                TrustedProfileRoute(
                    createProfile = true
                )
            )
        }

        OnboardingPromptEvent.NoProfileFacesEvent -> {
            onNavigateTo(
                TrustedProfileRoute(createProfile = false)
            )
        }

        OnboardingPromptEvent.ScheduledArmingEvent -> {
            // Scheduled arming opens the update automation entry marked as launched from
            // onboarding, with the second argument left null.
            val onboardingNavigation = UpdateAutomationEntryPoint(
                automationType = AutomationType.ScheduledArming,
                null,
                launchedFrom = UpdateAutomationsLaunchedFrom.Onboarding
            )
            onNavigateTo(onboardingNavigation)
        }

        is OnboardingPromptEvent.AutomationsReminderEvent -> {
            // When goToNotifications is set, the arming reminder opens the notification entry
            // aimed at creating an automation; otherwise it opens the update entry, marked as
            // launched from a deep link rather than from onboarding.
            val route = if (event.goToNotifications) {
                AutomationNotificationEntryPoint(
                    automationType = AutomationType.ArmingReminder,
                    destination = AutomationNotificationDestination.CreateAutomation,
                    null
                )
            } else {
                UpdateAutomationEntryPoint(
                    automationType = AutomationType.ArmingReminder,
                    null,
                    launchedFrom = UpdateAutomationsLaunchedFrom.DeepLink
                )
            }
            onNavigateTo(route)
        }

        is OnboardingPromptEvent.Checklist -> {
            onNavigateTo(
                ChecklistRoute(event.type)
            )
        }

        is OnboardingPromptEvent.OutdoorMonitoringSetup -> {
            // Unwraps the event's id to its raw value for the setup route.
            onNavigateTo(
                CameraOlympusSetupContentfulRoute(event.id.value)
            )
        }

        is OnboardingPromptEvent.GeofencePermissionsEvent -> {
            // Permission events always skip the geofence overview, whereas location-based reminder
            // events pass their own shouldShowOverview flag; both forward the missing permission.
            onNavigateTo(
                GeofenceEntryPoint(
                    missingPermission = event.missingPermission,
                    shouldShowOverview = false
                )
            )
        }

        is OnboardingPromptEvent.LocationBasedRemindersEvent -> onNavigateTo(
            GeofenceEntryPoint(
                event.missingPermission,
                shouldShowOverview = event.shouldShowOverview
            )
        )
    }
    // Runs after whichever branch ran, so the view model learns of each event exactly once per
    // handler call, even if navigation or the action did nothing.
    viewModel.handleEvent(event)
}
