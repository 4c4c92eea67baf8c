/*
 * Wires the outdoor monitoring screens into the app's navigation. entryProvider draws four
 * bottom-sheet panels, and canHandleRoute claims those routes plus the overview and
 * trusted-profile routes. navigateTo then either pushes a route onto the shared back stack or
 * starts a separate activity, sending analytics along the way. routeForDeepLink turns an
 * "odmon-overview" link into an overview route tagged DeepLink, which flows through the same
 * navigateTo path. The injected activity is the context for every started activity and survey.
 */
package com.normetra.mobile.features.odm_overview.navigation

import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavKey
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.analytics.qualtrics.Feedback
import com.normetra.mobile.analytics.qualtrics.FeedbackIntercept
import com.normetra.mobile.compose_ui.utility.BottomSheetSceneStrategy
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.core.TheActivity
import com.normetra.mobile.core.TheActivityStartDestination
import com.normetra.mobile.core.createTrustedProfileIntent
import com.normetra.mobile.core.navigation.NavigationModule
import com.normetra.mobile.core.navigation.Navigator
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.usecase.GetLocationDetailsUseCase
import com.normetra.mobile.features.dashboard.overview.odm_enrollment_prompt.view.OdmonEnrollmentPromptPanelOverview
import com.normetra.mobile.features.dashboard.overview.odm_enrollment_prompt.view.OutdoorMonitoringEnrollmentOverviewPromptPanel
import com.normetra.mobile.features.dashboard.overview.odm_status.OutdoorMonitoringStatusPanel
import com.normetra.mobile.features.dashboard.overview.odm_status.OutdoorMonitoringStatusPanelRoute
import com.normetra.mobile.features.dashboard.timeline.odm_enrollment_prompt.view.OdmonEnrollmentPromptPanel
import com.normetra.mobile.features.dashboard.timeline.odm_enrollment_prompt.view.OutdoorMonitoringEnrollmentPromptPanel
import com.normetra.mobile.features.odm_overview.OdmOverviewPanel
import com.normetra.mobile.features.odm_overview.OutdoorMonitoringOverviewPanelRoute
import com.normetra.mobile.features.outdoor_monitoring.ui.profiles.navigation.TrustedProfileRoute
import com.normetra.mobile.features.settings.camera.CameraSettingsActivity
import com.normetra.mobile.preferences.UserPreferences
import java.util.concurrent.CancellationException
import timber.log.Timber

/**
 * getUserPreferences is a function, so preferences are fetched only when the overview panel route
 * is handled, not when the module is built.
 */
class OutdoorMonitoringNavigationModule(
    private val activity: ComponentActivity,
    private val analyticsRepository: AnalyticsRepository,
    private val getLocationDetailsUseCase: GetLocationDetailsUseCase,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val feedback: Feedback,
    private val getUserPreferences: () -> UserPreferences,
) : NavigationModule {
    /**
     * Each entry closes over the navigator passed in, so panel buttons can pop their own sheet and
     * then route onward through the same navigator.
     */
    override val entryProvider: EntryProviderScope<NavKey>.(navigator: Navigator) -> Unit = { navigator ->
        entry<OutdoorMonitoringEnrollmentPromptPanel>(
            metadata = BottomSheetSceneStrategy.bottomSheet(
                onCloseRequested = {
                    analyticsRepository.send(
                        AnalyticsEvent.ODMON_Enrollment_Prompt_Dismissed,
                        "type" to "timeline",
                    )

                    if (remoteConfigRepository.showTimelineOdmonEnrollmentPromptSurvey()) {
                        // The dismissal analytics event above is always sent, but the survey
                        // appears only when remote config enables the timeline prompt survey.
                        feedback.sendEvent(
                            activity = activity,
                            intercept = FeedbackIntercept.SURVEY_TIMELINE_ODMON_ENROLLMENT_PROMPT,
                        )
                    }
                },
            ),
        ) {
            // Closes the sheet first, then opens camera settings at the
            // "outdoor-camera-toggle-setting" section.
            OdmonEnrollmentPromptPanel(
                goToEnrollCameras = {
                    navigator.goBack()

                    activity.startActivity(
                        CameraSettingsActivity.createAndGotoSection(
                            activity,
                            "outdoor-camera-toggle-setting",
                        ),
                    )
                },
            )
        }

        entry<OutdoorMonitoringEnrollmentOverviewPromptPanel>(
            metadata = BottomSheetSceneStrategy.bottomSheet(
                onCloseRequested = {
                    analyticsRepository.send(
                        AnalyticsEvent.ODMON_Enrollment_Prompt_Dismissed,
                        "type" to "i_status",
                    )
                    if (remoteConfigRepository.showIStatusOdmonEnrollmentPromptSurvey()) {
                        // The "i_status" variant is gated by its own remote config flag and uses
                        // its own intercept, which keeps the two prompt surveys separate.
                        feedback.sendEvent(
                            activity = activity,
                            intercept = FeedbackIntercept.SURVEY_I_STATUS_ODMON_ENROLLMENT_PROMPT,
                        )
                    }
                },
            ),
        ) {
            // Same camera-settings hand-off as the timeline prompt. Only the analytics "type" and
            // survey settings differ.
            OdmonEnrollmentPromptPanelOverview(
                goToEnrollCameras = {
                    navigator.goBack()

                    activity.startActivity(
                        CameraSettingsActivity.createAndGotoSection(
                            activity,
                            "outdoor-camera-toggle-setting",
                        ),
                    )
                },
            )
        }

        entry<OutdoorMonitoringStatusPanelRoute>(
            metadata = BottomSheetSceneStrategy.bottomSheet(),
        ) {
            // Learn more pops the status panel, then navigates to the overview with source Panel.
            // navigateTo turns that into a Learn_More analytics event and an activity launch
            // rather than a back stack entry.
            OutdoorMonitoringStatusPanel(
                onClose = navigator::goBack,
                onLearnMorePressed = {
                    navigator.goBack()
                    navigator.navigateTo(OutdoorMonitoringOverview(source = OutdoorMonitoringOverviewSource.Panel))
                },
            )
        }

        entry<OutdoorMonitoringOverviewPanelRoute>(
            metadata = BottomSheetSceneStrategy.bottomSheet(),
        ) {
            // Behaves like the status panel's learn more: it pops this sheet and then requests the
            // overview with source Panel.
            OdmOverviewPanel(
                onLearnMoreClicked = {
                    navigator.goBack()
                    navigator.navigateTo(OutdoorMonitoringOverview(source = OutdoorMonitoringOverviewSource.Panel))
                },
            )
        }
    }

    /**
     * Object routes match by equality and class routes by type. The overview and trusted-profile
     * routes have no entry above, because navigateTo opens activities for them.
     */
    override fun canHandleRoute(route: NavKey): Boolean = when (route) {
        OutdoorMonitoringEnrollmentPromptPanel -> true
        OutdoorMonitoringEnrollmentOverviewPromptPanel -> true
        is OutdoorMonitoringOverview -> true
        OutdoorMonitoringStatusPanelRoute -> true
        OutdoorMonitoringOverviewPanelRoute -> true
        is TrustedProfileRoute -> true
        else -> false
    }

    override suspend fun navigateTo(
        backStack: MutableList<NavKey>,
        route: NavKey,
    ) {
        // If the requested route is already on top, the call does nothing: no analytics, no second
        // push and no activity launch. For example, requesting the status panel twice in a row
        // leaves one copy on the stack.
        if (backStack.lastOrNull() == route) {
            return
        }

        when (route) {
            // The "viewed" event is sent before the push. It pairs with the "dismissed" event sent
            // from the sheet's close callback, and both carry the same "type" value.
            OutdoorMonitoringEnrollmentPromptPanel -> {
                analyticsRepository.send(
                    AnalyticsEvent.ODMON_Enrollment_Prompt_Viewed,
                    "type" to "timeline",
                )

                backStack += route
            }
            OutdoorMonitoringEnrollmentOverviewPromptPanel -> {
                analyticsRepository.send(
                    AnalyticsEvent.ODMON_Enrollment_Prompt_Viewed,
                    "type" to "i_status",
                )

                backStack += route
            }
            is OutdoorMonitoringOverview -> {
                // The source only selects the analytics event. Both branches go on to start the
                // same activity.
                when (route.source) {
                    OutdoorMonitoringOverviewSource.Panel -> {
                        analyticsRepository.send(
                            AnalyticsEvent.Odmon_Overview_Panel_Learn_More,
                            "location" to "odmon_overview_modal",
                        )
                    }
                    OutdoorMonitoringOverviewSource.DeepLink -> {
                        analyticsRepository.send(AnalyticsEvent.DeepLink_Odmon_Overview_Launched)
                    }
                }

                // Starts TheActivity with the overview flow as its start destination. The early
                // return leaves the back stack untouched.
                val intent = Intent(activity, TheActivity::class.java).apply {
                    putExtra(
                        "startDestination",
                        TheActivityStartDestination.OdmonOverviewContentfulFlow,
                    )
                }
                activity.startActivity(intent)

                return
            }
            OutdoorMonitoringStatusPanelRoute -> {
                backStack.add(route)
            }
            OutdoorMonitoringOverviewPanelRoute -> {
                // A failed location lookup is logged and does not block the panel.
                // CancellationException is rethrown so coroutine cancellation keeps propagating
                // instead of being logged as an ordinary failure.
                val locationDetailsResult = getLocationDetailsUseCase()
                    .onFailure {
                        if (it is CancellationException) {
                            throw it
                        }

                        Timber.w(it, "Failed to get location details")
                    }

                // The overview is marked seen only when location details were loaded, and it is
                // keyed by that location's id. On failure nothing is stored, yet the panel is
                // still shown below.
                locationDetailsResult.getOrNull()?.let { details ->
                    getUserPreferences().setOdmonOverviewSeen(
                        locationId = details.location.locationId,
                        value = true,
                    )
                }

                analyticsRepository.send(AnalyticsEvent.Odmon_Overview_Panel_Shown)

                // The panel is pushed last, after the seen flag and the "shown" event.
                backStack.add(route)
            }
            is TrustedProfileRoute -> {
                // The route's createProfile flag becomes isCreateEvent for the trusted-profile
                // screen. Like the overview, this route starts an activity and adds nothing to the
                // back stack.
                val intent = createTrustedProfileIntent(
                    context = activity,
                    isCreateEvent = route.createProfile,
                )
                activity.startActivity(intent)
            }
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Returns null for any link this module does not own, letting other modules handle it.
     */
    override fun routeForDeepLink(uri: Uri): NavKey? {
        val pathSegments = uri.pathSegments
        // Only the first path segment is compared. For example, a path of "/odmon-overview/extra"
        // still yields the overview route.
        return when (pathSegments.first()) {
            "odmon-overview" -> OutdoorMonitoringOverview(source = OutdoorMonitoringOverviewSource.DeepLink)
            else -> null
        }
    }
}
