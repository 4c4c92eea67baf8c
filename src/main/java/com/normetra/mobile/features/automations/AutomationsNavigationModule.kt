/*
 * Maps automation routes and deep-link paths to launches of TheActivity, each carrying a
 * TheActivityStartDestination under the "startDestination" extra. routeForDeepLink turns a URI's
 * first path segment into one of the keys that canHandleRoute accepts, and navigateTo then
 * resolves that key into an intent. Before any branch, navigateTo loads the location details. The
 * SettingsAccessUtility checks and the system notification setting then decide whether the user
 * reaches the requested screen, a notification screen or only a toast. The back stack argument is
 * never touched; navigation happens only through activity.startActivity.
 */
package com.normetra.mobile.features.automations

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavKey
import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.core.TheActivity
import com.normetra.mobile.core.TheActivityStartDestination
import com.normetra.mobile.core.navigation.NavigationModule
import com.normetra.mobile.core.navigation.Navigator
import com.normetra.mobile.data.models.extensions.isSS3
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.PushNotificationsRepository
import com.normetra.mobile.data.usecase.GetLocationDetailsUseCase
import com.normetra.mobile.features.automations.enums.AutomationType
import com.normetra.mobile.features.automations.geofence_reminders.GeofenceReminderPreferences
import com.normetra.mobile.features.automations.geofence_reminders.use_case.GeofenceSystemPermissionsUseCase
import com.normetra.mobile.features.automations.viewmodels.AutomationNotificationDestination
import com.normetra.mobile.features.automations.viewmodels.UpdateAutomationsLaunchedFrom
import com.normetra.mobile.features.automations.views.AutomationNotificationEntryPoint
import com.normetra.mobile.features.automations.views.AutomationRootEntryPoint
import com.normetra.mobile.features.automations.views.AutomationTypeListEntryPoint
import com.normetra.mobile.features.automations.views.GeofenceEntryPoint
import com.normetra.mobile.features.automations.views.UpdateAutomationEntryPoint
import com.normetra.mobile.utils.feature_flags.SettingsAccessUtility
import java.util.concurrent.CancellationException
import timber.log.Timber

/**
 * The activity is both the context for every intent and the context for the error toast. The
 * repositories, use cases and preferences are read each time a route is resolved, so their values
 * reflect the state at navigation time, not at construction.
 */
class AutomationsNavigationModule(
    private val activity: Activity,
    private val pushNotificationsRepository: PushNotificationsRepository,
    private val analyticsRepository: AnalyticsRepository,
    private val getLocationDetailsUseCase: GetLocationDetailsUseCase,
    private val geofenceMissingPermissionsUseCase: GeofenceSystemPermissionsUseCase,
    private val geofenceReminderPreferences: GeofenceReminderPreferences
) : NavigationModule {

    /**
     * No composable entries are registered here. Every route is served by starting TheActivity in
     * navigateTo instead of being rendered from the Navigation 3 back stack.
     */
    override val entryProvider: EntryProviderScope<NavKey>.(Navigator) -> Unit = {}

    /**
     * AutomationRootEntryPoint is matched by equality because it is used as a single value, while
     * the other four are matched by type since their instances carry parameters. navigateTo throws
     * for anything outside this set, so callers must check it first.
     */
    override fun canHandleRoute(route: NavKey) =
        route == AutomationRootEntryPoint ||
                route is AutomationNotificationEntryPoint ||
                route is AutomationTypeListEntryPoint ||
                route is GeofenceEntryPoint ||
                route is UpdateAutomationEntryPoint

    override suspend fun navigateTo(backStack: MutableList<NavKey>, route: NavKey) {
        // Rethrowing CancellationException keeps coroutine cancellation from being logged as a
        // warning. Any other failure is logged and then rethrown by getOrThrow, so navigateTo
        // propagates it instead of showing the toast.
        val locationDetails = getLocationDetailsUseCase()
            .onFailure { e ->
                if (e is CancellationException) throw e
                Timber.w(e, "Failed to get location details")
            }
            .getOrThrow()
        // A successful but null result is handled like a missing feature. The toast is shown and
        // no activity starts, for every route type, including the geofence one that has no plan
        // check of its own.
        if (locationDetails == null) {
            displayErrorMessage()
            return
        }

        when (route) {
            AutomationRootEntryPoint -> {
                // The root automations screen opens only when isSS3 holds for the location;
                // otherwise the plan-feature toast appears.
                if (locationDetails.isSS3()) {
                    Intent(activity, TheActivity::class.java).apply {
                        putExtra("startDestination", TheActivityStartDestination.Automations)
                    }.also { intent -> activity.startActivity(intent) }
                } else {
                    displayErrorMessage()
                }
            }

            is AutomationNotificationEntryPoint -> {
                if (SettingsAccessUtility.hasAccessToArmingReminders(locationDetails)) {
                    Intent(activity, TheActivity::class.java).apply {
                        // With system notifications on, the user goes straight to editing the
                        // reminder. With them off, AutomationNotifications is sent instead,
                        // passing route.destination and reminderId through unchanged.
                        if (pushNotificationsRepository.isSystemNotificationEnabled) {
                            val updateAutomation = TheActivityStartDestination.UpdateAutomation(
                                automationType = route.automationType,
                                reminderId = route.reminderId,
                                launchedFrom = route.launchedFrom
                            )

                            putExtra("startDestination", updateAutomation)
                        } else {
                            val notification = TheActivityStartDestination.AutomationNotifications(
                                automationType = route.automationType,
                                destination = route.destination,
                                reminderId = route.reminderId
                            )

                            putExtra("startDestination", notification)
                        }
                    }.also { intent -> activity.startActivity(intent) }
                } else {
                    displayErrorMessage()
                }
            }

            is AutomationTypeListEntryPoint -> {
                // Scheduled arming needs only the plan check. Arming reminders also branch on
                // whether system notifications are enabled, as in the notification-entry branch
                // above.
                when (route.automationType) {
                    AutomationType.ScheduledArming -> {
                        if (SettingsAccessUtility.hasAccessToScheduledArming(locationDetails)) {
                            Intent(activity, TheActivity::class.java).apply {
                                val listDestination =
                                    TheActivityStartDestination.AutomationsList(route.automationType)

                                putExtra("startDestination", listDestination)
                            }.also { intent -> activity.startActivity(intent) }
                        } else {
                            displayErrorMessage()
                        }
                    }

                    AutomationType.ArmingReminder -> {
                        if (SettingsAccessUtility.hasAccessToArmingReminders(locationDetails)) {
                            Intent(activity, TheActivity::class.java).apply {
                                if (pushNotificationsRepository.isSystemNotificationEnabled) {
                                    val list = TheActivityStartDestination.AutomationsList(
                                        automationType = route.automationType
                                    )

                                    putExtra("startDestination", list)
                                } else {
                                    // Unlike the notification-entry branch, the destination here
                                    // is fixed to AutomationsList and no reminder ID is passed.
                                    val destination = AutomationNotificationDestination.AutomationsList
                                    val notification = TheActivityStartDestination.AutomationNotifications(
                                        automationType = route.automationType,
                                        destination = destination
                                    )

                                    putExtra("startDestination", notification)
                                }
                            }.also { intent -> activity.startActivity(intent) }
                        } else {
                            displayErrorMessage()
                        }
                    }
                }
            }

            is GeofenceEntryPoint -> {
                Intent(activity, TheActivity::class.java).apply {
                    // Only the first missing permission reported by the use case is passed on, or
                    // null when it reports none. The value is computed at launch time, not taken
                    // from the route.
                    val permission = geofenceMissingPermissionsUseCase().firstOrNull()

                    val geofenceDestination = TheActivityStartDestination.GeofenceArmingReminders(
                        missingPermission = permission,
                        showGeofenceOverview = route.shouldShowOverview
                    )

                    putExtra("startDestination", geofenceDestination)
                }.also { intent -> activity.startActivity(intent) }
                // The analytics event is sent after startActivity returns, and this branch runs
                // without any SettingsAccessUtility check.
                analyticsRepository.send(AnalyticsEvent.DeepLink_Location_Arm_Reminder_Launched)
            }

            is UpdateAutomationEntryPoint -> {
                // Both automation types reaching this branch are gated by the scheduled-arming
                // access check before any destination is built.
                if (!SettingsAccessUtility.hasAccessToScheduledArming(locationDetails)) {
                    displayErrorMessage()
                    return
                }

                // days is turned into a List with toList, and a null days stays null.
                val createAutomationRoute = TheActivityStartDestination.UpdateAutomation(
                    automationType = route.automationType,
                    reminderId = route.reminderId,
                    launchedFrom = route.launchedFrom,
                    state = route.state,
                    days = route.days?.toList(),
                    hour = route.hour,
                    minute = route.minute
                )

                // For example, an ArmingReminder route with notifications off becomes
                // AutomationNotifications with destination CreateAutomation, dropping state, days,
                // hour and minute. A ScheduledArming route always uses createAutomationRoute,
                // whatever the notification setting.
                val updateAutomationDestination = if (
                    route.automationType == AutomationType.ArmingReminder &&
                    !pushNotificationsRepository.isSystemNotificationEnabled
                ) {
                    TheActivityStartDestination.AutomationNotifications(
                        automationType = route.automationType,
                        destination = AutomationNotificationDestination.CreateAutomation,
                        reminderId = route.reminderId
                    )
                } else {
                    createAutomationRoute
                }

                Intent(activity, TheActivity::class.java).apply {
                    putExtra("startDestination", updateAutomationDestination)
                }.also { intent -> activity.startActivity(intent) }
            }

            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Only the first path segment is matched; later segments are ignored. For example, the path
     * edit-scheduled-arming with query id=42 yields an UpdateAutomationEntryPoint for
     * ScheduledArming with reminderId "42". The same path with no id, or an empty id, logs an
     * error and returns null. Unknown or absent segments also return null.
     */
    override fun routeForDeepLink(uri: Uri): NavKey? {
        when (uri.pathSegments.firstOrNull()) {
            "automations" -> {
                return AutomationRootEntryPoint
            }

            "arming-reminders" -> {
                return AutomationTypeListEntryPoint(
                    automationType = AutomationType.ArmingReminder
                )
            }

            "location-based-arming-reminders" -> {
                // The overview flag is the inverse of the stored preference, so it stays true
                // until the overview has been recorded as shown. missingPermission is left null
                // here because navigateTo computes it from the use case.
                return GeofenceEntryPoint(
                    missingPermission = null,
                    shouldShowOverview = !geofenceReminderPreferences.hasShownGeofenceRemindersOverview()
                )
            }

            "create-arming-reminder" -> {
                // No reminderId is set, so this targets creation. The edit paths below differ by
                // reading the id query parameter and passing it along.
                return UpdateAutomationEntryPoint(
                    automationType = AutomationType.ArmingReminder,
                    launchedFrom = UpdateAutomationsLaunchedFrom.DeepLink
                )
            }

            "edit-arming-reminder" -> {
                // isNullOrEmpty rejects both a missing parameter and id= with no value, so an edit
                // route is never built without a usable ID.
                val reminderId = uri.getQueryParameter("id")

                if (reminderId.isNullOrEmpty()) {
                    Timber.e("Cannot navigate to Edit Scheduled Arming without an ID")
                    return null
                }

                return UpdateAutomationEntryPoint(
                    automationType = AutomationType.ArmingReminder,
                    reminderId = reminderId,
                    launchedFrom = UpdateAutomationsLaunchedFrom.DeepLink
                )
            }

            "scheduled-arming" -> {
                return AutomationTypeListEntryPoint(
                    automationType = AutomationType.ScheduledArming
                )
            }

            "edit-scheduled-arming" -> {
                val reminderId = uri.getQueryParameter("id")

                if (reminderId.isNullOrEmpty()) {
                    Timber.e("Cannot navigate to Edit Scheduled Arming without an ID")
                    return null
                }

                return UpdateAutomationEntryPoint(
                    automationType = AutomationType.ScheduledArming,
                    reminderId = reminderId,
                    launchedFrom = UpdateAutomationsLaunchedFrom.DeepLink
                )
            }

            "create-scheduled-arming" -> {
                return UpdateAutomationEntryPoint(
                    automationType = AutomationType.ScheduledArming,
                    launchedFrom = UpdateAutomationsLaunchedFrom.DeepLink
                )
            }

            else -> return null
        }
    }

    /**
     * Every call site uses the default message, so each access denial and each null location
     * result shows the same plan-lacks-feature text as a long toast.
     */
    private fun displayErrorMessage(
        @StringRes message: Int = R.string.current_plan_lacks_feature
    ) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }
}
