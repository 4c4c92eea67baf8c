/*
 * Hosts the onboarding prompt card inside a fragment and turns the view model's queued events into
 * navigation, dialogs, browser links and widget requests. One call to initOnboardingPromptView
 * wires three parts: a Compose view that draws the current prompt from uiState, an event
 * collector, and a view-lifecycle observer that resets the view model on each stop. Card taps go
 * to the view model, which publishes events in uiState. observeEvents passes each non-empty event
 * list to onEvents, which acts on the first event only and then reports it back through
 * handleEvent. Apart from the view model it is given, this code keeps no state of its own.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.normetra.mobile.features.dashboard.onboarding_prompt

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.normetra.mobile.R
import com.normetra.mobile.analytics.Analytics
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.analytics.OTAInstallAnalyticsSource
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.SSSimpleBaseActivity
import com.normetra.mobile.core.TheActivity
import com.normetra.mobile.core.TheActivityStartDestination
import com.normetra.mobile.core.createTrustedProfileIntent
import com.normetra.mobile.data.models.extensions.launchAndRepeatOnLifecycle
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.activation.system.PreActivationActivity
import com.normetra.mobile.features.automations.enums.AutomationType
import com.normetra.mobile.features.automations.viewmodels.AutomationNotificationDestination
import com.normetra.mobile.features.automations.viewmodels.UpdateAutomationsLaunchedFrom
import com.normetra.mobile.features.base_station_ota.OnDemandOTAInstallActivity
import com.normetra.mobile.features.base_station_setup.BaseStationSetupActivity
import com.normetra.mobile.features.dashboard.DashboardActivity
import com.normetra.mobile.features.dashboard.onboarding.OnboardingPromptEvent
import com.normetra.mobile.features.dashboard.onboarding.OnboardingPromptType
import com.normetra.mobile.features.dashboard.onboarding.OnboardingPromptViewModel
import com.normetra.mobile.features.dashboard.overview.contentful.ContentfulHelpSheetFragment
import com.normetra.mobile.features.dashboard.overview.sensors.doorlock.update.LockUpdateActivity
import com.normetra.mobile.features.mfa.MfaSetupActivity
import com.normetra.mobile.features.movers.MoversActivity
import com.normetra.mobile.features.settings.alerts_notifications.AlertsNotificationsActivity
import com.normetra.mobile.features.settings.camera.CameraSettingsActivity
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.tools.deeplink.ExternalLinkHandler
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout
import com.normetra.mobile.ui_library.enums.SsButtonStyle
import com.normetra.mobile.utils.Utility
import com.normetra.mobile.utils.getFlags
import com.normetra.mobile.utils.getNotificationManagerIntent
import com.normetra.mobile.utils.ui.DialogUtils
import com.normetra.mobile.utils.ui.UiUtils
import com.normetra.mobile.widgets.system_state.SystemStateWidgetProvider
import kotlinx.coroutines.flow.filter
import org.koin.android.ext.android.getKoinScope

/**
 * Must run after the fragment's view exists, because viewLifecycleOwner throws while there is no
 * view. Each new view adds its own stop observer and its own event collector, all driven by the
 * same view model.
 */
fun Fragment.initOnboardingPromptView(view: ComposeView, viewModel: OnboardingPromptViewModel) {
    // Ties the composition to the fragment's view lifecycle, so the card survives a stop and
    // restart but is disposed when the view is destroyed, not when the fragment is.
    view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    view.setContent {
        SsTheme {
            OnboardingPrompt(viewModel)
        }
    }
    observeEvents(viewModel)
    // Clear the prompt state whenever the view stops
    viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        // Runs on every stop, so a prompt or event left pending while the app is in the background
        // is not replayed when the view starts again.
        override fun onStop(owner: LifecycleOwner) {
            // The reset call comes first and the session-state clear second; both act only on the
            // view model.
            viewModel.reset()
            viewModel.clearSessionState()
        }
    })

}

/**
 * Reads uiState with lifecycle awareness, so collection pauses while the view is stopped and the
 * card shows the last value again on restart.
 */
@Composable
private fun OnboardingPrompt(model: OnboardingPromptViewModel) {
    val uiState by model.uiState.collectAsStateWithLifecycle()
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The callbacks close over the uiState from this composition, so a tap reports the prompt
        // type that was on screen when the card was last drawn. The dismiss callback forwards the
        // lastCall flag unchanged.
        OnboardingPrompt(
            uiState.promptType,
            onAccept = { model.onCardAccepted(uiState.promptType) },
            onDismiss = { lastCall ->
                model.onCardDismissed(uiState.promptType, lastCall)
            },
            Modifier.padding(horizontal = 20.dp)
        )

        // The 20dp gap is added only when a prompt is shown. With None, the column adds no space
        // below the hidden card.
        if (uiState.promptType != OnboardingPromptType.None) {
            Spacer(Modifier.height(20.dp))
        }
    }
}

/**
 * Collects uiState on the fragment's lifecycle, and the filter drops every state whose event list
 * is empty. A state that still holds the same events after recomposing would reach onEvents again,
 * so handleEvent is what keeps one event from running twice.
 */
fun Fragment.observeEvents(viewModel: OnboardingPromptViewModel) {
    launchAndRepeatOnLifecycle {
        viewModel.uiState
            .filter { it.events.isNotEmpty() }
            .collect {
                // The filter above ensures the list is non-empty here, which is what makes
                // events[0] in onEvents valid.
                onEvents(viewModel, it.events)
            }
    }
}

/**
 * Handles only the head of the list per call and reads it as events[0] in each branch, casting it
 * to the matched subtype. Every branch falls through to handleEvent at the end, whether it opened
 * a screen, showed a dialog, or did nothing.
 */
private fun Fragment.onEvents(
    viewModel: OnboardingPromptViewModel,
    events: List<OnboardingPromptEvent>
) {
    val context = requireContext()
    // The context comes from requireContext, so this must run while the fragment is attached. That
    // holds while the lifecycle-bound collector is active.
    when (events[0]) {

        is OnboardingPromptEvent.ShowBrazeLinkScreen -> {
            with(events[0] as OnboardingPromptEvent.ShowBrazeLinkScreen) {
                // Deep links stay inside the app and other URLs open in the browser.
                if (isDeepLink) {
                    // The link is handled in place only when the host is already the dashboard and
                    // the event carries location details. Otherwise the dashboard is relaunched to
                    // handle it.
                    if (context is DashboardActivity && locationDetails != null) {
                        ExternalLinkHandler.takeExternalLinkAction(
                            context as ComponentActivity,
                            url,
                            locationDetails
                        )
                    } else {
                        // The dashboard receives the URL as an ACTION_VIEW intent with the link as
                        // its data, the same shape as an external deep link. Uri.parse does not
                        // validate, so a malformed URL still reaches the dashboard.
                        val deeplinkIntent = DashboardActivity.createNew(context)
                        deeplinkIntent.action = Intent.ACTION_VIEW
                        deeplinkIntent.data = Uri.parse(url)
                        context.startActivity(
                            deeplinkIntent
                        )
                    }
                } else {
                    Utility.openUrlInBrowser(
                        url, context
                    )
                }
            }
        }
        is OnboardingPromptEvent.TakeAppCommAction -> {
            with(events[0] as OnboardingPromptEvent.TakeAppCommAction) {
                // An action without a URL leaves only this with block: nothing opens, but
                // handleEvent below still marks the event as handled.
                val url = action.url ?: return@with
                if (action.urlIsDeepLink) {
                    if (context is DashboardActivity && locationDetails != null) {
                        ExternalLinkHandler.takeExternalLinkAction(
                            context as ComponentActivity,
                            url,
                            locationDetails
                        )
                    } else {
                        val deeplinkIntent = DashboardActivity.createNew(context)
                        deeplinkIntent.action = Intent.ACTION_VIEW
                        deeplinkIntent.data = Uri.parse(url)
                        context.startActivity(
                            deeplinkIntent
                        )
                    }
                } else {
                    Utility.openUrlInBrowser(
                        url, context
                    )
                }
            }
        }
        OnboardingPromptEvent.ShowConnectToWifiExplanation -> {
            // The accept callback tells the view model first and then opens the base station
            // network-change screen. Dismiss only tells the view model.
            connectToWifiDialog(
                context,
                {
                    viewModel.onDialogAccepted(OnboardingPromptType.ConnectToWiFi)
                    val deepLinkIntent = Intent(context, TheActivity::class.java).apply {
                        putExtra(
                            "startDestination",
                            TheActivityStartDestination.BaseStationNetworkChange()
                        )
                    }
                    context.startActivity(deepLinkIntent)
                },
                { viewModel.onDialogDismissed(OnboardingPromptType.ConnectToWiFi) }
            ).show()
            // Reported right after show(), before the user picks either button, so "shown" and
            // "accepted" or "dismissed" arrive as separate calls.
            viewModel.onDialogShown(OnboardingPromptType.ConnectToWiFi)
        }
        is OnboardingPromptEvent.ShowSystemStateWidget -> {
            // The repository is resolved from the fragment's Koin scope when the event arrives,
            // and its current location may be null. The fallbacks below handle that case: a null
            // location gives system version 3 and an empty name.
            val locationRepo = getKoinScope().get<LocationDetailsRepository>()
            val locDetails = locationRepo.currentLocation
            (AppWidgetManager.getInstance(context)).requestPinAppWidget(
                ComponentName(context, SystemStateWidgetProvider::class.java),
                null,
                PendingIntent.getBroadcast(
                    context, 0,
                    Intent(
                        activity,
                        SystemStateWidgetProvider::class.java
                    ).apply {
                        // NormeTra extras are added only when the host is an
                        // SSSimpleBaseActivity. Other hosts send the broadcast without them.
                        if (context is SSSimpleBaseActivity) {
                            // Fills in extras on the same Intent that the widget provider will
                            // receive as the pin callback.
                            context.putNormeTraExtras(this)
                        }
                        // Falls back to system version 3 when the location has none
                        putExtra(
                            getString(R.string.EXTRA_SYSTEM_VERSION),
                            locDetails?.system?.version ?: 3
                        )
                        // An empty string is sent when the location or its name is missing, so the
                        // extra is never absent.
                        putExtra(
                            getString(R.string.EXTRA_LOCATION_NAME),
                            locDetails?.location?.name ?: ""
                        )
                        // The action and source extras let the provider tell this pin callback
                        // apart from other broadcasts it receives. With request code 0 and
                        // FLAG_UPDATE_CURRENT passed into getFlags, a later request for the same
                        // intent updates the extras of the existing PendingIntent rather than
                        // creating a second one.
                        action = "com.normetra.mobile.android.ACTION_ADD_NEW_WIDGET"
                        putExtra(getString(R.string.EXTRA_SOURCE), "Onboarding_Card")
                    },
                    getFlags(false, PendingIntent.FLAG_UPDATE_CURRENT)
                )
            )
            // Reported as shown as soon as the pin request is made. The boolean result of
            // requestPinAppWidget is not checked, so a launcher that refuses the request still
            // counts as shown.
            viewModel.onDialogShown(OnboardingPromptType.SystemStateWidget)
        }
        // Opens a fixed partner offer page in the browser; the view model is not told about a
        // dialog for this prompt.
        OnboardingPromptEvent.ShowLifeLockOffer -> {
            Utility.openUrlInBrowser(
                "https://lifelock.norton.com/offers?expid=NORMETRA&promocode=SIMPLI&VENDORID=_SIMPLISAFEINC&om_ext_cid=ext_partner_NormeTraInc-SS1",
                context
            )
        }
        OnboardingPromptEvent.ShowMfaSetup -> {
            context.startActivity(MfaSetupActivity.create(context))
        }

        is OnboardingPromptEvent.ShowSecondPrimaryContactExplanation -> {
            // The contact's name and phone number come from the event and are only passed to the
            // dialog. On accept, the view model is told first and then the primary-contacts
            // location settings screen opens.
            addSecondPrimaryContactDialog(
                context,
                (events[0] as OnboardingPromptEvent.ShowSecondPrimaryContactExplanation).name,
                (events[0] as OnboardingPromptEvent.ShowSecondPrimaryContactExplanation).phoneNumber,
                {
                    // The intent carries both a start destination and a deepLink extra pointing at
                    // the same primary-contacts section.
                    viewModel.onDialogAccepted(OnboardingPromptType.SecondPrimaryContact)
                    val deepLinkIntent = Intent(context, TheActivity::class.java).apply {
                        putExtra(
                            "startDestination",
                            TheActivityStartDestination.LocationSettings("primary-contacts")
                        )
                        putExtra(
                            "deepLink",
                            "https://mobileapp.example/primary-contacts"
                        )
                    }
                    startActivity(deepLinkIntent)
                },
                { viewModel.onDialogDismissed(OnboardingPromptType.SecondPrimaryContact) }
            ).show()
            viewModel.onDialogShown(OnboardingPromptType.SecondPrimaryContact)
        }

        is OnboardingPromptEvent.ShowVideoVerificationExplanation -> {
            // The dialog helper takes the fragment itself. The shown report carries the country
            // from the event, wrapped in the prompt type.
            videoVerificationDialog(this)
            viewModel.onDialogShown(OnboardingPromptType.VideoVerification((events[0] as OnboardingPromptEvent.ShowVideoVerificationExplanation).country))
        }

        // Resumes base station setup and tags it with the onboarding card as its analytics source.
        OnboardingPromptEvent.StartFinishSystemSetup -> {
            context.startActivity(
                BaseStationSetupActivity.createAndResume(
                    context,
                    OTAInstallAnalyticsSource.OnboardingCard
                )
            )
        }
        OnboardingPromptEvent.StartLockUpdate -> {
            context.startActivity(LockUpdateActivity.create(context, null, true))
        }

        is OnboardingPromptEvent.StartBsOta -> {
            // The same source is used for the initiated log, the cancel log and the install
            // screen, so all three carry matching analytics.
            val analyticsSource = OTAInstallAnalyticsSource.OnboardingCard

            // A local function so that both the immediate path and the dialog's primary button log
            // the initiated event and start the install the same way.
            fun startOta() {
                Analytics.logEvent(
                    AnalyticsEvent.BS_On_Demand_OTA_Initiated,
                    bundleOf("Source" to analyticsSource)
                )
                context.startActivity(
                    OnDemandOTAInstallActivity.create(
                        context,
                        analyticsSource
                    )
                )
            }

            // A disarmed system starts the update at once. Otherwise the user must confirm in a
            // bottom-anchored dialog. Cancelling logs the cancel event and starts nothing.
            if ((events[0] as OnboardingPromptEvent.StartBsOta).isDisarmed) {
                startOta()
            } else {
                val content = PageTemplateLayout(context).apply {
                    initHeadlineView(R.string.bs_ota_available_dialog_headline)
                    initBodyView(R.string.bs_ota_available_dialog_body)
                    initPrimaryActionButton(R.string.bs_ota_available_dialog_primary_button_text)
                    initSecondaryActionButton(R.string.bs_ota_available_dialog_secondary_button_text, SsButtonStyle.TERTIARY)
                }
                // The dialog is created before the click listeners are set because both listeners
                // capture it to dismiss it. The primary button starts the update first and then
                // dismisses.
                val dialog =
                    MaterialAlertDialogBuilder(context)
                        .setView(content)
                        .create()
                with(content) {
                    setActionButtonClickListeners(
                        { startOta(); dialog.dismiss() },
                        {
                            Analytics.logEvent(
                                AnalyticsEvent.BS_On_Demand_OTA_Cancel,
                                bundleOf("Source" to analyticsSource)
                            )
                            dialog.dismiss()
                        })
                }

                DialogUtils.showBottomAnchoredDialog(dialog)
            }
        }
        is OnboardingPromptEvent.StartNotificationSettings -> {
            // APP_SETTINGS opens the app's own push-notification screen, and it requires the host
            // to be an SSSimpleBaseActivity for the cast. SYSTEM_SETTING opens the system screen
            // built by getNotificationManagerIntent.
            when ((events[0] as OnboardingPromptEvent.StartNotificationSettings).type) {
                OnboardingPromptEvent.StartNotificationSettings.Type.APP_SETTINGS -> {
                    (context as SSSimpleBaseActivity).startActivity(
                        AlertsNotificationsActivity.createLaunchPushNotificationFragment(context)
                    )
                }

                OnboardingPromptEvent.StartNotificationSettings.Type.SYSTEM_SETTING -> {
                    context.startActivity(getNotificationManagerIntent(context))
                }
            }
        }

        OnboardingPromptEvent.StartPreActivation -> {
            context.startActivity(PreActivationActivity.create(context, false))
        }

        is OnboardingPromptEvent.StartReferralFlow -> {
            // The referral page is chosen by country: one URL for US and another for GB.
            val country = (events[0] as OnboardingPromptEvent.StartReferralFlow).country
            when (country) {
                SsCountry.US -> Utility.openUrlInBrowser(
                    "https://vendor.example/share",
                    context
                )
                SsCountry.GB ->
                    Utility.openUrlInBrowser(
                        "https://vendor-uk.example/refer-a-friend?situation=app-widget",
                        context
                    )
            }
        }

        is OnboardingPromptEvent.VideoVerificationResult -> {
            // On success, a snackbar confirms the save and is anchored to the fragment's view, so
            // the view must exist. On failure, the generic error toasts are shown.
            if ((events[0] as OnboardingPromptEvent.VideoVerificationResult).success) {
                UiUtils.showSnackbar(
                    context,
                    requireView(),
                    null,
                    R.string.video_verification_saved,
                    null,
                    null,
                    0
                )
            } else {
                UiUtils.showErrorToasts(context)
            }
        }
        is OnboardingPromptEvent.Activate2gResponse -> {
            // CALL_SUPPORT dials the support number through the host activity. LEARN_MORE opens a
            // help article in the browser.
            when ((events[0] as OnboardingPromptEvent.Activate2gResponse).action) {
                OnboardingPromptEvent.Activate2gResponse.Action.CALL_SUPPORT -> {
                    // The call needs the fragment's activity; the fragment is attached while it
                    // handles events.
                    Utility.callServiceNumber(
                        requireActivity(),
                        Utility.PhoneNumber.ACTIVATE_2G_SUPPORT
                    )
                }
                OnboardingPromptEvent.Activate2gResponse.Action.LEARN_MORE -> {
                    Utility.openUrlInBrowser(
                        "https://support.vendor.example/articles/base-station/do-i-need-to-replace-my-cellular-module/634492ac8e3e4c348d43ee5e?lang=en_US",
                        context
                    )
                }
            }

        }

        // Opens the movers flow in restart mode.
        OnboardingPromptEvent.RestartPlan -> {
            context.startActivity(MoversActivity.createRestart(context))
        }

        is OnboardingPromptEvent.FinishOutdoorCameraEnrollmentEvent -> {
            context.startActivity(
                CameraSettingsActivity.createAndGotoSection(
                    context,
                    "outdoor-camera-toggle-setting"
                )
            )
        }

        is OnboardingPromptEvent.OutdoorCameraUnpluggedLearnMore -> {
            // The help sheet loads the screen whose id the event carries. It is shown in the
            // parent fragment manager under a fixed tag, so it lives outside this fragment's own
            // child manager.
            ContentfulHelpSheetFragment().apply {
                arguments = bundleOf("screen-id" to (events[0] as OnboardingPromptEvent.OutdoorCameraUnpluggedLearnMore).id)
                show(this@onEvents.parentFragmentManager, "outdoor-camera-unplugged")
            }
        }

        // NoOutdoorProfileEvent opens the trusted-profile flow in create mode, while
        // NoProfileFacesEvent below opens it with isCreateEvent false.
        OnboardingPromptEvent.NoOutdoorProfileEvent -> {
            context.startActivity(
                createTrustedProfileIntent(
                    context,
                    true
                )
            )
        }

        OnboardingPromptEvent.NoProfileFacesEvent -> {
            context.startActivity(
                createTrustedProfileIntent(
                    context,
                    isCreateEvent = false,
                )
            )
        }

        // Opens the scheduled-arming automation editor with no existing automation and marks the
        // launch as coming from onboarding.
        OnboardingPromptEvent.ScheduledArmingEvent -> {
            Intent(context, TheActivity::class.java).apply {
                putExtra(
                    "startDestination",
                    TheActivityStartDestination.UpdateAutomation(
                        AutomationType.ScheduledArming,
                        null,
                        launchedFrom = UpdateAutomationsLaunchedFrom.Onboarding,
                    )
                )
                startActivity(this)
            }
        }

        is OnboardingPromptEvent.AutomationsReminderEvent -> {
            Intent(context, TheActivity::class.java).apply {
                // goToNotifications opens the notification setup for a new arming reminder.
                // Without it, the arming-reminder editor opens tagged as launched from a deep
                // link.
                if ((events[0] as OnboardingPromptEvent.AutomationsReminderEvent).goToNotifications) {
                    putExtra(
                        "startDestination",
                        TheActivityStartDestination.AutomationNotifications(
                            AutomationType.ArmingReminder,
                            AutomationNotificationDestination.CreateAutomation
                        )
                    )
                } else {
                    putExtra(
                        "startDestination",
                        TheActivityStartDestination.UpdateAutomation(
                            AutomationType.ArmingReminder,
                            null,
                            launchedFrom = UpdateAutomationsLaunchedFrom.DeepLink,
                        )
                    )
                }

                startActivity(this)
            }

        }

        is OnboardingPromptEvent.Checklist -> {
            // Inside apply, the receiver is the Intent, whose own type property would shadow the
            // event's. That is why the checklist type is read through this@with.
            with(events[0] as OnboardingPromptEvent.Checklist) {
                Intent(context, TheActivity::class.java).apply {
                    putExtra(
                        "startDestination",
                        TheActivityStartDestination.Checklist(
                            this@with.type
                        )
                    )
                    startActivity(this)
                }
            }
        }

        is OnboardingPromptEvent.OutdoorMonitoringSetup -> {
            // The setup-prompt analytics event is logged before the screen opens, with the
            // dashboard as its source.
            Analytics.logEvent(
                AnalyticsEvent.Olympus_Setup_Prompt,
                bundleOf("source" to "dashboard")
            )
            Intent(context, TheActivity::class.java).apply {
                putExtra(
                    "startDestination",
                    TheActivityStartDestination.CameraOlympusSetupContentful(
                        (events[0] as OnboardingPromptEvent.OutdoorMonitoringSetup).id.value
                    )
                )
                startActivity(this)
            }
        }

        is OnboardingPromptEvent.GeofencePermissionsEvent -> {
            // Passes the event's missing permission to the geofence permission flow, which opens
            // in TheActivity.
            Intent(context, TheActivity::class.java).apply {
                putExtra(
                    "startDestination",
                    TheActivityStartDestination.GeofencePermissionsContentfulFlow(
                        (events[0] as OnboardingPromptEvent.GeofencePermissionsEvent).missingPermission
                    )
                )
                startActivity(this)
            }
        }

        is OnboardingPromptEvent.LocationBasedRemindersEvent -> {
            // Passes both the missing permission and whether to show the geofence overview to the
            // arming-reminders screen.
            Intent(context, TheActivity::class.java).apply {
                putExtra(
                    "startDestination",
                    TheActivityStartDestination.GeofenceArmingReminders(
                        missingPermission = (events[0] as OnboardingPromptEvent.LocationBasedRemindersEvent).missingPermission,
                        showGeofenceOverview = (events[0] as OnboardingPromptEvent.LocationBasedRemindersEvent).shouldShowOverview
                    )
                )
                startActivity(this)
            }
        }
    }
    // Runs after every branch, including the ones that end early or show a dialog. The view model
    // is told about the head event even when the user has not yet answered a dialog.
    viewModel.handleEvent(events[0])
}
