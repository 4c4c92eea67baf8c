/*
 * Decides which dashboard navigation keys this module owns and handles each one. For a key it
 * either changes the caller's back stack, starts an activity, opens a URL or asks the launcher to
 * pin a widget. It also maps deep-link URIs to dashboard pages, and it supplies the composable for
 * each key along with dialog or bottom-sheet scene metadata. canHandleRoute and navigateTo list
 * the same keys, and navigateTo throws for any other key. The module's only mutable field makes
 * the push-notification check run on the first dashboard navigation of each instance. Onboarding
 * and help entries send display, click and dismissal analytics and store dismissal state in shared
 * preferences.
 */
package com.normetra.mobile.features.dashboard

import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.net.toUri
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavKey
import androidx.navigation3.scene.DialogSceneStrategy
import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.analytics.toAnalyticsSource
import com.normetra.mobile.compose_ui.utility.BottomSheetSceneStrategy
import com.normetra.mobile.contentful.ui.ContentfulHostedHelpSheetContent
import com.normetra.mobile.core.SSSimpleBaseActivity
import com.normetra.mobile.core.TheActivity
import com.normetra.mobile.core.TheActivityRoute
import com.normetra.mobile.core.TheActivityStartDestination
import com.normetra.mobile.core.navigation.NavigationModule
import com.normetra.mobile.core.navigation.Navigator
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.usecase.GetLocationDetailsUseCase
import com.normetra.mobile.features.arming_animation.views.ArmingAnimationRoute
import com.normetra.mobile.features.arming_animation.views.ArmingAnimationScreen
import com.normetra.mobile.features.base_station_ota.navigation.OnDemandBsOtaRoute
import com.normetra.mobile.features.dashboard.allow_push_notifications.AllowPushNotificationsNavGraph
import com.normetra.mobile.features.dashboard.dialogs.BackendErrorDialog
import com.normetra.mobile.features.dashboard.dialogs.BackendErrorDialogRoute
import com.normetra.mobile.features.dashboard.dialogs.BsCommunicationErrorDialog
import com.normetra.mobile.features.dashboard.dialogs.BsCommunicationErrorDialogRoute
import com.normetra.mobile.features.dashboard.dialogs.NoNetworkDialog
import com.normetra.mobile.features.dashboard.dialogs.NoNetworkDialogRoute
import com.normetra.mobile.features.dashboard.dialogs.RetryDialog
import com.normetra.mobile.features.dashboard.dialogs.RetryDialogRoute
import com.normetra.mobile.features.dashboard.onboarding.OnboardingPromptType
import com.normetra.mobile.features.dashboard.onboarding.analyticsCardName
import com.normetra.mobile.features.dashboard.onboarding_prompt.ConnectToWifiInfoDialog
import com.normetra.mobile.features.dashboard.onboarding_prompt.SecondPrimaryContactInfoDialog
import com.normetra.mobile.features.dashboard.onboarding_prompt.VideoVerificationInfoDialog
import com.normetra.mobile.features.dashboard.onboarding_prompt.navigation.AppCommActionRoute
import com.normetra.mobile.features.dashboard.onboarding_prompt.navigation.BrazeActionRoute
import com.normetra.mobile.features.dashboard.onboarding_prompt.navigation.BsOtaAvailableBottomPanelRoute
import com.normetra.mobile.features.dashboard.onboarding_prompt.navigation.ConnectToWifiExplanationRoute
import com.normetra.mobile.features.dashboard.onboarding_prompt.navigation.OutdoorCameraHelpSheetRoute
import com.normetra.mobile.features.dashboard.onboarding_prompt.navigation.SecondPrimaryContactExplanationRoute
import com.normetra.mobile.features.dashboard.onboarding_prompt.navigation.VideoVerificationExplanationRoute
import com.normetra.mobile.features.dashboard.overview.door_lock.dialogs.FailedToCommunicateWithLock
import com.normetra.mobile.features.dashboard.overview.door_lock.dialogs.LockCommunicationFailureRoute
import com.normetra.mobile.features.dashboard.overview.door_lock.dialogs.LockDisabled
import com.normetra.mobile.features.dashboard.overview.door_lock.dialogs.LockDisabledRoute
import com.normetra.mobile.features.dashboard.overview.door_lock.dialogs.LockSlowResponse
import com.normetra.mobile.features.dashboard.overview.door_lock.dialogs.LockSlowResponseRoute
import com.normetra.mobile.features.dashboard.overview.sensors.doorlock.update.LockUpdateActivity
import com.normetra.mobile.features.dashboard.overview2.OverviewReorderDialog
import com.normetra.mobile.features.dashboard.overview2.OverviewReorderDialogRoute
import com.normetra.mobile.features.dashboard.overview2.onboarding.BsOtaAvailableBottomPanel
import com.normetra.mobile.features.settings.location.new_location.LocationSettingsRoute
import com.normetra.mobile.network.apphubservice.responses.Version
import com.normetra.mobile.tools.deeplink.ExternalLinkHandler
import com.normetra.mobile.ui_library.custom.door_locks.DoorLockFirmwareUpdate
import com.normetra.mobile.ui_library.custom.door_locks.DoorLockOfflineBottomPanelContent
import com.normetra.mobile.ui_library.custom.door_locks.LockFirmwareUpdateDialog
import com.normetra.mobile.ui_library.custom.door_locks.LockOfflineRoute
import com.normetra.mobile.utils.PushNotificationUtility
import com.normetra.mobile.utils.SharedPrefUtils
import com.normetra.mobile.utils.Utility
import com.normetra.mobile.utils.getFlags
import com.normetra.mobile.widgets.system_state.SystemStateWidgetProvider
import com.normetra.mobile.widgets.system_state.SystemStateWidgetRoute
import java.util.concurrent.CancellationException
import kotlin.time.Clock
import timber.log.Timber

/**
 * The host activity is the context for intents, permission checks, string lookups and pending
 * intents. Runtime checks for SSSimpleBaseActivity and DashboardActivity change how the widget and
 * external-link paths behave. userActionsPrefs holds the dismissal counters and timestamps written
 * by the video-verification and outdoor-camera entries.
 */
class DashboardNavigationModule(
    private val activity: Activity,
    internal val analyticsRepository: AnalyticsRepository,
    private val getLocationDetailsUseCase: GetLocationDetailsUseCase,
    private val userActionsPrefs: SharedPreferences,
) : NavigationModule {

    // First-run tasks run only on the first navigation to the dashboard.
    private var dashboardShown: Boolean = false

    /**
     * Called only after the dashboard route has been pushed. Starting the push prompt does not
     * touch backStack, so the dashboard stays underneath the new activity.
     */
    private suspend fun firstRunTasks(backStack: MutableList<NavKey>) {
        if (showAllowPushNotifications()) {
            navigateTo(backStack, AllowPushNotificationsNavGraph)
        }
    }

    /**
     * Each && short-circuits, so the location lookup runs only on API 33 or later, only when the
     * prompt has not been shown and only when the permission is still missing. It is the one
     * suspending and possibly slow step. A failed lookup gives null, isNullOrEmpty is then true
     * and the prompt is skipped. The prompt appears only when the location reports at least one
     * alert type.
     */
    private suspend fun showAllowPushNotifications(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
        !PushNotificationUtility.pushNotificationsPermissionsShown(activity) &&
        ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED &&
        !(getLocationDetailsUseCase().getOrNull()?.location?.subscriptionFeatures?.alertTypes).isNullOrEmpty()

    /**
     * Must list exactly the keys navigateTo handles, because navigateTo throws
     * IllegalArgumentException for any other key. Bare names such as LockDisabledRoute match by
     * equality. The is-checks accept any instance of a route class that carries parameters.
     */
    override fun canHandleRoute(route: NavKey): Boolean = when (route) {
        AllowPushNotificationsNavGraph -> true
        is ArmingAnimationRoute -> true
        is DashboardRoute -> true
        OverviewReorderDialogRoute -> true
        is BackendErrorDialogRoute -> true
        LockCommunicationFailureRoute,
        LockDisabledRoute,
        is LockFirmwareUpdateDialog,
        LockOfflineRoute,
        LockSlowResponseRoute,
        -> true
        BsCommunicationErrorDialogRoute,
        NoNetworkDialogRoute,
        is RetryDialogRoute,
        -> true
        is PracticeModeTryAnAlarmDialogRoute -> true
        is PracticeAlarmSuccessBottomPanelRoute -> true
        is PracticeAlarmEarlyDismissBottomPanelRoute -> true
        is BsOtaAvailableBottomPanelRoute -> true
        is ConnectToWifiExplanationRoute -> true
        is SecondPrimaryContactExplanationRoute -> true
        is VideoVerificationExplanationRoute -> true
        is OutdoorCameraHelpSheetRoute -> true
        is BrazeActionRoute -> true
        is AppCommActionRoute -> true
        is SystemStateWidgetRoute -> true
        else -> false
    }

    /**
     * Each branch either changes the stack passed in by the caller or leaves it alone and acts
     * outside it: it starts an activity, opens a link or requests a widget pin. It suspends only
     * for the location lookup or the first-run check.
     */
    override suspend fun navigateTo(backStack: MutableList<NavKey>, route: NavKey) {
        when (route) {
            // The prompt is not pushed as a key. It starts TheActivity with a start-destination
            // extra, so the prompt runs in its own activity on top of this one.
            AllowPushNotificationsNavGraph -> {
                val intent = Intent(activity, TheActivity::class.java)
                intent.putExtra(
                    "startDestination",
                    TheActivityStartDestination.AllowPushNotifications,
                )
                activity.startActivity(intent)
            }

            is ArmingAnimationRoute -> {
                // Pushed on top of the current screen. Its entry pops itself after posting its
                // result.
                backStack.add(route)
            }

            is DashboardRoute -> {
                // Clearing first makes the dashboard the only entry. For example, a stack of
                // dashboard plus reorder dialog becomes just the new dashboard route, whatever
                // page it carries.
                backStack.clear()
                backStack.add(route)
                // The flag is set only after firstRunTasks returns, so a cancelled or failed check
                // is tried again on the next dashboard navigation. Once the flag is set, later
                // page switches skip the check for the life of this module instance.
                if (!dashboardShown) {
                    firstRunTasks(backStack)
                    dashboardShown = true
                }
            }

            // These lock and error dialogs stack on whatever is showing. Each of their entries
            // removes itself with goBack.
            LockCommunicationFailureRoute,
            is LockFirmwareUpdateDialog,
            LockDisabledRoute,
            LockOfflineRoute,
            LockSlowResponseRoute,
            -> backStack.add(route)

            OverviewReorderDialogRoute -> backStack.add(route)

            is BackendErrorDialogRoute -> backStack.add(route)
            BsCommunicationErrorDialogRoute,
            NoNetworkDialogRoute,
            is RetryDialogRoute,
            -> backStack.add(route)

            is PracticeModeTryAnAlarmDialogRoute,
            is PracticeAlarmSuccessBottomPanelRoute,
            is PracticeAlarmEarlyDismissBottomPanelRoute,
            is BsOtaAvailableBottomPanelRoute,
            is ConnectToWifiExplanationRoute,
            is SecondPrimaryContactExplanationRoute,
            is VideoVerificationExplanationRoute,
            is OutdoorCameraHelpSheetRoute,
            -> {
                // Only the top key is checked. If it is another onboarding or practice prompt, it
                // is removed, so prompts opened one after another replace each other instead of
                // stacking. Example: with dashboard and the wifi explanation on the stack, opening
                // the video-verification route gives dashboard and video-verification, not three
                // entries.
                val lastRoute = backStack.lastOrNull()
                if (lastRoute is PracticeModeTryAnAlarmDialogRoute ||
                    lastRoute is PracticeAlarmSuccessBottomPanelRoute ||
                    lastRoute is PracticeAlarmEarlyDismissBottomPanelRoute ||
                    lastRoute is BsOtaAvailableBottomPanelRoute ||
                    lastRoute is ConnectToWifiExplanationRoute ||
                    lastRoute is SecondPrimaryContactExplanationRoute ||
                    lastRoute is VideoVerificationExplanationRoute ||
                    lastRoute is OutdoorCameraHelpSheetRoute
                ) {
                    backStack.removeLastOrNull()
                }
                backStack.add(route)
            }

            is BrazeActionRoute -> handleExternalAction(url = route.url, deepLink = route.isDeepLink)
            is AppCommActionRoute -> handleExternalAction(url = route.url, deepLink = route.isDeepLink)
            is SystemStateWidgetRoute -> {
                // A failed lookup is logged and turned into null, so the widget request still goes
                // out with fallback values. CancellationException is rethrown so that cancelling
                // the coroutine is not swallowed as a warning.
                val locationDetails = getLocationDetailsUseCase()
                    .onFailure { e ->
                        if (e is CancellationException) throw e
                        Timber.w(e, "Failed to get location details")
                    }
                    .getOrNull()
                // The component names the widget provider the launcher is asked to pin.
                val appWidgetManager = AppWidgetManager.getInstance(activity)
                val myProvider = ComponentName(activity, SystemStateWidgetProvider::class.java)
                // The broadcast intent is addressed to the same provider class. It carries a
                // custom action and the extras set below, and it is delivered when the pending
                // intent fires.
                val intent = Intent(activity, SystemStateWidgetProvider::class.java)
                // Base-activity extras are copied only when the host is an SSSimpleBaseActivity.
                // Other hosts send the intent without them.
                if (activity is SSSimpleBaseActivity) {
                    activity.putNormeTraExtras(intent)
                }
                // The system version and location name fall back to fixed defaults when the lookup
                // failed.
                intent.putExtra(
                    activity.getString(R.string.EXTRA_SYSTEM_VERSION),
                    locationDetails?.system?.version ?: 3,
                )
                intent.putExtra(
                    activity.getString(R.string.EXTRA_LOCATION_NAME),
                    locationDetails?.location?.name ?: "",
                )
                intent.action = "com.normetra.mobile.android.ACTION_ADD_NEW_WIDGET"
                // The source extra marks this request as coming from the onboarding card, not
                // another entry point.
                intent.putExtra(
                    activity.getString(R.string.EXTRA_SOURCE),
                    "Onboarding_Card",
                )
                // Request code 0 with FLAG_UPDATE_CURRENT means a repeated request matches the
                // same pending intent. Its extras are overwritten with the latest values.
                val flag = getFlags(false, PendingIntent.FLAG_UPDATE_CURRENT)
                val pendingEvent = PendingIntent.getBroadcast(activity, 0, intent, flag)
                // The pending intent is the success callback, which the platform sends only if the
                // user actually adds the widget. No extras bundle is passed for the widget
                // options.
                appWidgetManager.requestPinAppWidget(myProvider, null, pendingEvent)
            }

            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Non-deep-links leave the app through the browser. Deep links are handled in place only when
     * the host is already DashboardActivity and location details loaded. In every other case they
     * are forwarded by intent, so the link still reaches DashboardActivity from any host.
     */
    private suspend fun handleExternalAction(url: String, deepLink: Boolean) {
        if (!deepLink) {
            Utility.openUrlInBrowser(url, activity)
        } else {
            // Same failure handling as the widget path. A failure here becomes null, and the link
            // then goes through the intent branch below.
            val locationDetails = getLocationDetailsUseCase()
                .onFailure { e ->
                    if (e is CancellationException) throw e
                    Timber.w(e, "Failed to get location details")
                }
                .getOrNull()
            // ExternalLinkHandler is called only with a DashboardActivity host and non-null
            // details. If either is missing, including when the lookup failed, the link goes
            // through the intent instead.
            if (activity is DashboardActivity && locationDetails != null) {
                ExternalLinkHandler.takeExternalLinkAction(activity, url, locationDetails)
            } else {
                // Pass the link on to DashboardActivity through an intent.
                val intent = DashboardActivity.createNew(activity).apply {
                    action = Intent.ACTION_VIEW
                    data = url.toUri()
                }
                activity.startActivity(intent)
            }
        }
    }

    /**
     * ReturnCount is suppressed because each matched segment returns straight away.
     */
    @Suppress("ReturnCount")
    override fun routeForDeepLink(uri: Uri): NavKey? {
        // Only the first path segment picks the page, and later segments and query parameters are
        // ignored. Example: a path of /recent-timeline-alarm/abc gives a Timeline page with
        // recentAlarm set. The settings segment opens the MySystem page.
        when (uri.pathSegments.firstOrNull()) {
            "timeline" -> return DashboardRoute(
                DashboardRoutePage.Timeline(),
            )
            "recent-timeline-recording" -> return DashboardRoute(
                DashboardRoutePage.Timeline(recentRecording = true),
            )
            "recent-timeline-alarm" -> return DashboardRoute(
                DashboardRoutePage.Timeline(recentAlarm = true),
            )
            "overview" -> return DashboardRoute(
                DashboardRoutePage.Overview(),
            )
            "cameras" -> return DashboardRoute(
                DashboardRoutePage.Cameras,
            )
            "settings" -> return DashboardRoute(
                DashboardRoutePage.MySystem,
            )
        }
        // Null means this module has no route for the link. That covers an empty path as well as
        // an unknown first segment.
        return null
    }

    /**
     * Builds the entry registrations for one Navigator, and every callback below closes over it.
     * Entries with DialogSceneStrategy metadata show as dialogs, entries with
     * BottomSheetSceneStrategy show as sheets, and DashboardRoute, having neither, shows as a
     * normal screen. DashboardRoute's content key is its class name, so every instance shares one
     * key whatever page it holds. Choosing a page navigates to a new DashboardRoute rather than
     * changing the current one.
     */
    override val entryProvider: EntryProviderScope<NavKey>.(Navigator) -> Unit = { navigator ->
        entry<ArmingAnimationRoute>(
            metadata = DialogSceneStrategy.dialog(
                DialogProperties(
                    usePlatformDefaultWidth = false,
                    decorFitsSystemWindows = false,
                ),
            ),
        ) {
            // The cast holds because this entry is shown through the dialog scene strategy above.
            // A dim amount of zero removes the darkened backdrop behind the full-width dialog.
            val parent = LocalView.current.parent
            (parent as DialogWindowProvider).window.setDimAmount(0f)

            // A null countdown becomes zero, and the reveal starts from the coordinates stored in
            // the route. On a result, the value is posted to the result bus and then the dialog
            // pops itself.
            ArmingAnimationScreen(
                systemState = it.systemState,
                countDown = it.countDown ?: kotlin.time.Duration.ZERO,
                revealFrom = Offset(it.revealFromX, it.revealFromY),
                onResult = { result ->
                    navigator.resultEventBus.sendResult(result = result)
                    navigator.goBack()
                },
            )
        }

        entry<DashboardRoute>(
            clazzContentKey = { route -> route.javaClass.name },
        ) { route ->
            DashboardMainContentScreen(
                navigator = navigator,
                page = route.page,
                onPageSelected = { navigator.navigateTo(DashboardRoute(it)) },
            )
        }

        entry<LockCommunicationFailureRoute>(
            metadata = DialogSceneStrategy.dialog(),
        ) {
            // Contact us dials customer support and leaves the dialog open. Only dismissal pops
            // it.
            FailedToCommunicateWithLock(
                onContactUsClicked = {
                    Utility.callServiceNumber(activity, Utility.PhoneNumber.CUSTOMER_SUPPORT)
                },
                onDismiss = {
                    navigator.goBack()
                },
            )
        }

        entry<LockDisabledRoute>(
            metadata = DialogSceneStrategy.dialog(),
        ) {
            LockDisabled(
                onDismiss = { navigator.goBack() },
            )
        }

        entry<LockFirmwareUpdateDialog>(
            metadata = DialogSceneStrategy.dialog(),
        ) {
            // Update pops the dialog first and then starts LockUpdateActivity with the serial and
            // a true flag. The prompt is therefore already gone when the update activity opens.
            DoorLockFirmwareUpdate(
                onDismiss = { navigator.goBack() },
                onUpdate = {
                    navigator.goBack()
                    activity.startActivity(LockUpdateActivity.create(activity, it.serial, true))
                },
            )
        }

        entry<LockOfflineRoute>(
            metadata = BottomSheetSceneStrategy.bottomSheet(),
        ) {
            // Neither callback pops the sheet. One dials customer support and the other opens a
            // fixed help page in the browser.
            DoorLockOfflineBottomPanelContent(
                onContactUsClicked = {
                    Utility.callServiceNumber(activity, Utility.PhoneNumber.CUSTOMER_SUPPORT)
                },
                onUrlClicked = {
                    Utility.openUrlInBrowser(
                        "https://support.vendor.example/articles/smart-lock/smart-lock-offline/64ede8ed6ed0f81626e51c83?utm_source=android&utm_medium=App%20Help&utm_campaign=SmartLockOffline",
                        activity,
                    )
                },
            )
        }

        entry<LockSlowResponseRoute>(
            metadata = DialogSceneStrategy.dialog(),
        ) {
            LockSlowResponse(
                onDismiss = { navigator.goBack() },
            )
        }

        entry<OverviewReorderDialogRoute>(
            metadata = DialogSceneStrategy.dialog(),
        ) {
            OverviewReorderDialog(
                onDismiss = { navigator.goBack() },
            )
        }

        entry<BackendErrorDialogRoute>(
            metadata = DialogSceneStrategy.dialog(),
        ) {
            // Accept always pops first and then acts by error type. Four types send the user to
            // contact support, a default master PIN opens location settings on the pins page, and
            // the updating and timeout types only close.
            BackendErrorDialog(
                type = it.type,
                onAccept = {
                    navigator.goBack()
                    when (it.type) {
                        BackendErrorDialogRoute.BackendErrorType.NoInteractivePlan,
                        BackendErrorDialogRoute.BackendErrorType.NoActiveSubscription,
                        BackendErrorDialogRoute.BackendErrorType.BaseStationWrongVersion,
                        BackendErrorDialogRoute.BackendErrorType.BaseStationAlreadyActive,
                        -> Utility.contactNormeTra(activity)

                        BackendErrorDialogRoute.BackendErrorType.DefaultMasterPin -> navigator.navigateTo(LocationSettingsRoute("pins"))
                        BackendErrorDialogRoute.BackendErrorType.BaseStationUpdating,
                        BackendErrorDialogRoute.BackendErrorType.BaseStationConnectionTimeout,
                        -> Unit
                    }
                },
                onDismiss = { navigator.goBack() },
            )
        }

        entry<BsCommunicationErrorDialogRoute>(
            metadata = DialogSceneStrategy.dialog(),
        ) {
            BsCommunicationErrorDialog(
                onDismiss = { navigator.goBack() },
            )
        }

        entry<NoNetworkDialogRoute>(
            metadata = DialogSceneStrategy.dialog(),
        ) {
            NoNetworkDialog(
                onDismiss = { navigator.goBack() },
            )
        }

        entry<RetryDialogRoute>(
            metadata = DialogSceneStrategy.dialog(),
        ) {
            // Retry pops and then sends Unit under the route's results key, so the screen
            // listening on that key learns it should retry. Cancel pops without sending any
            // result.
            RetryDialog(
                type = it.type,
                onRetry = {
                    navigator.goBack()
                    navigator.resultEventBus.sendResult(resultKey = it.resultsKey, result = Unit)
                },
                onCancel = { navigator.goBack() },
            )
        }

        entry<PracticeModeTryAnAlarmDialogRoute>(
            metadata = BottomSheetSceneStrategy.bottomSheet(),
        ) {
            // The sheet content comes from the route's content id. Dismissal only pops.
            PracticeModeTryAnAlarmDialog(
                it.contentfulId,
                onDismiss = {
                    navigator.goBack()
                },
            )
        }

        entry<PracticeAlarmSuccessBottomPanelRoute>(
            metadata = BottomSheetSceneStrategy.bottomSheet(),
        ) {
            // Learn more pops the sheet and then opens the learning centre in TheActivity with the
            // value the panel passes back.
            PracticeAlarmSuccessBottomPanel(
                onLearnMore = {
                    navigator.goBack()
                    navigator.navigateTo(TheActivityRoute(TheActivityStartDestination.LearningCenter(it)))
                },
                onDismiss = {
                    navigator.goBack()
                },
            )
        }

        entry<PracticeAlarmEarlyDismissBottomPanelRoute>(
            metadata = BottomSheetSceneStrategy.bottomSheet(),
        ) {
            PracticeAlarmEarlyDismissBottomPanel(
                onDismiss = {
                    navigator.goBack()
                },
            )
        }

        entry<BsOtaAvailableBottomPanelRoute>(
            metadata = BottomSheetSceneStrategy.bottomSheet(),
        ) {
            // The prompt type is built here only to get the card name used by the display, click
            // and cancel events.
            val onboardingPrompt = OnboardingPromptType.BsOtaAvailable(
                automaticOtaEnabled = it.automaticOtaEnabled,
                newVersion = Version(it.newVersion),
            )
            // Computed once and reused by the disposal and confirm events, which send it under the
            // Source key.
            val source = it.source.toAnalyticsSource()

            // This stays false unless the update or cancel action was taken. The dispose handler uses it to
            // log a dismissal for any other way of leaving, such as a back press or swipe.
            var onDismissResult by remember { mutableStateOf(false) }

            // This runs when the entry leaves composition. After an explicit cancel it logs
            // nothing more, because onCancel sets the flag.
            DisposableEffect(it) {
                // Keyed on the route, so this also runs when the entry is replaced by a new route
                // instance, not only when it is popped.
                onDispose {
                    if (onDismissResult == false) {
                        // This dismissal event carries the source. The cancel button's own event
                        // carries the card name instead.
                        analyticsRepository.send(
                            analyticsEvent = AnalyticsEvent.Onboarding_Dismissed,
                            data = *arrayOf(
                                "Source" to source,
                                "Onboarding_View" to "dialog",
                            ),
                        )
                    }
                }
            }

            // Keyed on the route, so the displayed event fires once per route instance, not on
            // every recomposition.
            LaunchedEffect(it) {
                analyticsRepository.send(
                    AnalyticsEvent.Onboarding_Displayed,
                    "Onboarding_Name" to onboardingPrompt.analyticsCardName(),
                    "Onboarding_View" to "dialog",
                )
            }

            // Both buttons set the flag before goBack. Popping disposes this entry, and the
            // disposal check must already see true or a second dismissal event would be sent. On
            // confirm, goBack runs before navigateTo so the OTA flow takes the sheet's place
            // instead of opening over it.
            BsOtaAvailableBottomPanel(
                onConfirm = {
                    onDismissResult = true
                    analyticsRepository.send(
                        analyticsEvent = AnalyticsEvent.BS_On_Demand_OTA_Initiated,
                        data = *arrayOf("Source" to source),
                    )
                    analyticsRepository.send(
                        AnalyticsEvent.Onboarding_Clicked,
                        "Onboarding_Name" to onboardingPrompt.analyticsCardName(),
                        "Onboarding_View" to "dialog",
                    )

                    navigator.goBack()

                    navigator.navigateTo(
                        OnDemandBsOtaRoute(
                            isDisarmed = it.isDisarmed,
                            source = it.source,
                        ),
                    )
                },
                onCancel = {
                    onDismissResult = true
                    analyticsRepository.send(
                        AnalyticsEvent.Onboarding_Dismissed,
                        "Onboarding_Name" to onboardingPrompt.analyticsCardName(),
                        "Onboarding_View" to "dialog",
                    )

                    navigator.goBack()
                },
            )
        }

        entry<ConnectToWifiExplanationRoute>(
            metadata = DialogSceneStrategy.dialog(),
        ) {
            // Keyed on Unit, so the displayed event fires once while the entry stays composed.
            LaunchedEffect(Unit) {
                analyticsRepository.send(
                    AnalyticsEvent.Onboarding_Displayed,
                    "Onboarding_Name" to "connect_to_wifi",
                    "Onboarding_View" to "dialog",
                )
            }

            // Connect sends a click event, pops and starts TheActivity at the base station network
            // change flow. Only dismissal stores the acknowledgement flag and dismissal timestamp
            // under the connect_to_wifi name, so connecting leaves that stored state unchanged.
            ConnectToWifiInfoDialog(
                onConnectClick = {
                    analyticsRepository.send(
                        analyticsEvent = AnalyticsEvent.Onboarding_Clicked,
                        data = *arrayOf(
                            "Onboarding_Name" to "connect_to_wifi",
                            "Onboarding_View" to "dialog",
                        ),
                    )
                    navigator.goBack()

                    val connectToWifi = Intent(activity, TheActivity::class.java)
                    connectToWifi.putExtra(
                        "startDestination",
                        TheActivityStartDestination.BaseStationNetworkChange(),
                    )
                    activity.startActivity(connectToWifi)
                },
                onDismiss = {
                    analyticsRepository.send(
                        analyticsEvent = AnalyticsEvent.Onboarding_Dismissed,
                        data = *arrayOf(
                            "Onboarding_Name" to "connect_to_wifi",
                            "Onboarding_View" to "dialog",
                        ),
                    )
                    SharedPrefUtils.storeUserAcknowledgedOnboardingPrompt(activity, "connect_to_wifi", true)
                    SharedPrefUtils.storeOnboardingPromptDismissedTimestamp(activity, "connect_to_wifi")
                    navigator.goBack()
                },
            )
        }

        entry<SecondPrimaryContactExplanationRoute>(
            metadata = DialogSceneStrategy.dialog(),
        ) {
            LaunchedEffect(Unit) {
                analyticsRepository.send(
                    AnalyticsEvent.Onboarding_Displayed,
                    "Onboarding_Name" to "second_primary",
                    "Onboarding_View" to "dialog",
                )
            }

            // The action opens the primary-contacts location settings in TheActivity and adds a
            // deep-link extra. Dismissal stores an acknowledgement under a fixed prefix followed
            // by the route's sid. When sid is null, nothing is stored.
            SecondPrimaryContactInfoDialog(
                secondPrimaryName = it.name,
                secondPrimaryPhone = it.phoneNumber,
                onAction = {
                    analyticsRepository.send(
                        analyticsEvent = AnalyticsEvent.Onboarding_Clicked,
                        data = *arrayOf(
                            "Onboarding_Name" to "second_primary",
                            "Onboarding_View" to "dialog",
                        ),
                    )

                    navigator.goBack()

                    val intent = Intent(activity, TheActivity::class.java)
                    intent.putExtra("startDestination", TheActivityStartDestination.LocationSettings("primary-contacts"))
                    intent.putExtra(
                        "deepLink",
                        "https://mobileapp.example/primary-contacts",
                    )
                    activity.startActivity(intent)
                },
                onDismiss = {
                    analyticsRepository.send(
                        analyticsEvent = AnalyticsEvent.Onboarding_Dismissed,
                        data = *arrayOf(
                            "Onboarding_Name" to "second_primary",
                            "Onboarding_View" to "dialog",
                        ),
                    )

                    navigator.goBack()

                    it.sid?.let { sid ->
                        SharedPrefUtils.storeUserAcknowledgedOnboardingPrompt(
                            activity,
                            "second_contact_dialog_dimissed" + sid,
                            true,
                        )
                    }
                },
            )
        }

        entry<VideoVerificationExplanationRoute>(
            metadata = DialogSceneStrategy.dialog(),
        ) {
            LaunchedEffect(Unit) {
                analyticsRepository.send(
                    AnalyticsEvent.Onboarding_Displayed,
                    "Onboarding_Name" to "visual_verification_enable",
                    "Onboarding_View" to "dialog",
                )
            }

            // Accept and dismiss each send their own analytics event, pop, and then bump the same
            // counter and timestamp. In preferences the two outcomes look the same. onError only
            // pops, with no analytics and no stored change.
            VideoVerificationInfoDialog(
                country = it.country,
                onAccept = {
                    analyticsRepository.send(
                        analyticsEvent = AnalyticsEvent.Onboarding_Clicked,
                        data = *arrayOf(
                            "Onboarding_Name" to "visual_verification_enable",
                            "Onboarding_View" to "dialog",
                        ),
                    )

                    navigator.goBack()

                    val key = "onboarding_prompt_dismiss_countvisual_verification_onboarding"
                    val newValue = userActionsPrefs.getInt(key, 0) + 1
                    userActionsPrefs.edit {
                        // The count is read before edit and written inside it. For example, a
                        // stored 2 becomes 3, and a missing key reads as 0 and becomes 1. edit
                        // applies the change asynchronously by default.
                        putInt(key, newValue) // Increment value
                        // Seconds since the epoch from kotlin.time.Clock, stored beside the count
                        // under a key with the same prompt suffix.
                        putLong(
                            "onboarding_prompt_dismiss_time_stampvisual_verification_onboarding",
                            Clock.System.now().epochSeconds,
                        )
                    }
                },
                onDismiss = {
                    analyticsRepository.send(
                        analyticsEvent = AnalyticsEvent.Onboarding_Dismissed,
                        data = *arrayOf(
                            "Onboarding_Name" to "visual_verification_enable",
                            "Onboarding_View" to "dialog",
                        ),
                    )

                    navigator.goBack()

                    val key = "onboarding_prompt_dismiss_countvisual_verification_onboarding"
                    val newValue = userActionsPrefs.getInt(key, 0) + 1
                    userActionsPrefs.edit {
                        // Same read-then-write as the accept path, so a stored 4 becomes 5 no
                        // matter which button was used.
                        putInt(key, newValue) // Increment value
                        putLong(
                            "onboarding_prompt_dismiss_time_stampvisual_verification_onboarding",
                            Clock.System.now().epochSeconds,
                        )
                    }
                },
                onError = {
                    navigator.goBack()
                },
            )
        }

        entry<OutdoorCameraHelpSheetRoute>(
            metadata = BottomSheetSceneStrategy.bottomSheet(),
        ) {
            // Dismissal pops and then updates this prompt's count and epoch-second timestamp in
            // the same way as the video-verification entry. No analytics events are sent from this
            // entry.
            ContentfulHostedHelpSheetContent(
                contentfulId = it.contentfulScreenId,
                onDismiss = {
                    navigator.goBack()

                    val key = "onboarding_prompt_dismiss_countunplugged_outdoor_camera_prompt"
                    val newValue = userActionsPrefs.getInt(key, 0) + 1
                    userActionsPrefs.edit {
                        // The count is read before edit, so a missing key gives 1 and an existing
                        // value of 1 gives 2.
                        putInt(key, newValue) // Increment value
                        putLong(
                            "onboarding_prompt_dismiss_time_stampunplugged_outdoor_camera_prompt",
                            Clock.System.now().epochSeconds,
                        )
                    }
                },
            )
        }
    }
}
