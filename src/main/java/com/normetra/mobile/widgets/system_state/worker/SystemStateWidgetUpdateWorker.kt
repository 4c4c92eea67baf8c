/*
 * Runs the background work behind the system-state home-screen widget. Each job carries an action
 * string and a widget id, and doWork dispatches it to arming a state, a sync, a full refresh or
 * stopping countdowns. A full refresh reads the widget's saved location id, fetches location
 * details and scheduled events, then draws an error layout or the header, Off/Home/Away or Alarm
 * buttons, outdoor-monitoring pill and click intents into one RemoteViews. A button tap first
 * draws a processing look with a partial update, then posts the new state to the SS2 or SS3
 * endpoint chosen by the saved location version. Exit and alarm countdowns run as coroutines in an
 * app-wide scope, tracked per widget id in a companion map that all worker instances share.
 */
package com.normetra.mobile.widgets.system_state.worker

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.RemoteViews
import androidx.annotation.IdRes
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ForegroundInfo
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.analytics.logStateChangedAnalytics
import com.normetra.mobile.compose_ui.R as ComposeUiR
import com.normetra.mobile.data.models.extensions.getUnlockedMonitoringLocations
import com.normetra.mobile.data.repositories.ConnectivityRepository
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.automations.AutomationsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.di.KOIN_COROUTINE_SCOPE
import com.normetra.mobile.features.applock.AppLockPinUtility
import com.normetra.mobile.features.dashboard.DashboardActivity
import com.normetra.mobile.features.dashboard.overview.odm_status.ShouldSeeOdmonStatusUseCase
import com.normetra.mobile.features.outdoor_monitoring.data.ext.isActiveMonitoringAlarmState
import com.normetra.mobile.features.outdoor_monitoring.data.ext.isLocationEligibleForOutDoorMonitoring
import com.normetra.mobile.features.outdoor_monitoring.data.ext.isOutdoorMonitoringActive
import com.normetra.mobile.features.outdoor_monitoring.data.ext.outdoorMonitoringActive
import com.normetra.mobile.features.settings.location.new_location.screens.time_zone.TimeZoneEnum
import com.normetra.mobile.network.apphubservice.enums.DesiredState
import com.normetra.mobile.network.apphubservice.responses.ReminderResponse
import com.normetra.mobile.network.common.exceptions.BackendErrorSS2Exception
import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.network.yodaservice.NormeTraRestService
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import com.normetra.mobile.network.yodaservice.enums.RemoteControl
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.utils.SharedPrefUtils
import com.normetra.mobile.utils.TimeUtility
import com.normetra.mobile.utils.Utility
import com.normetra.mobile.utils.Vars
import com.normetra.mobile.utils.arming.RemindersUtility
import com.normetra.mobile.utils.arming.nextReminderWithinHours
import com.normetra.mobile.utils.arming.usecases.CheckNextAutomationSyncDelayUseCase
import com.normetra.mobile.utils.getFlags
import com.normetra.mobile.utils.getYodaRestService
import com.normetra.mobile.utils.ui.UiUtils
import com.normetra.mobile.widgets.system_state.SystemStateWidgetProvider
import com.normetra.mobile.widgets.utils.AppLockWidgetReceiver
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent
import timber.log.Timber

/**
 * WorkManager builds a new worker for each run, so these fields are read once per job from
 * inputData and Koin. Only the companion map and the coroutines in externalScope outlive a single
 * run.
 */
class SystemStateWidgetUpdateWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(
    appContext,
    workerParams
) {

    // resource id 0 clears the button background
    internal var emptyBackgroundResource = 0

    /**
     * Null when the request carried no action. doWork then skips every branch and still returns
     * success.
     */
    private val action = workerParams.inputData.getString(ACTION_KEY)

    /**
     * Falls back to INVALID_APPWIDGET_ID when the extra is missing. Every pref lookup, timer-map
     * entry and widget update in this worker is keyed by this id.
     */
    internal val appWidgetId = workerParams.inputData.getInt(
        AppWidgetManager.EXTRA_APPWIDGET_ID,
        AppWidgetManager.INVALID_APPWIDGET_ID
    )
    /**
     * Used only for the SS2 and SS3 state-change posts. Reads go through the repositories fetched
     * from Koin.
     */
    private val restClient: NormeTraRestService = getYodaRestService()
    /**
     * Every RemoteViews built here is pushed through this manager, either as a full update or as a
     * partial update.
     */
    internal val manager = AppWidgetManager.getInstance(appContext)
    /**
     * Ids of every placed instance of SystemStateWidgetProvider, captured when the worker is
     * constructed. Only the logged-out path in doWork iterates them.
     */
    private val allWidgetIds =
        manager.getAppWidgetIds(
            ComponentName(
                appContext,
                SystemStateWidgetProvider::class.java
            )
        )

    /**
     * Application-wide scope fetched from Koin. Countdown coroutines launched here keep running
     * after doWork returns. That is why their Jobs are kept in countDownTimerMap rather than tied
     * to the worker's own coroutine.
     */
    private val externalScope: CoroutineScope =
        KoinJavaComponent.get(CoroutineScope::class.java, KOIN_COROUTINE_SCOPE)
    /**
     * Queried before each network step. Each handler returns early or shows an error when it
     * reports no network.
     */
    private val connectivityRepository: ConnectivityRepository =
        KoinJavaComponent.get(ConnectivityRepository::class.java)

    companion object {
        // Key for the action string inside the work request's input Data. doWork compares the
        // value against the action strings in its when.
        const val ACTION_KEY = "action"
        // Unique work names are a prefix plus the widget id, for example updateWidget42 and
        // syncAutomationWidget42. Because the prefixes differ, an immediate update and a scheduled
        // sync for the same widget don't replace each other.
        private const val UPDATE_WIDGET_WORK_NAME_PREFIX = "updateWidget"
        private const val SYNC_AUTOMATION_WIDGET_WORK_NAME_PREFIX = "syncAutomationWidget"
        // Process-wide map from widget id to that widget's running countdown Job. A null or
        // missing entry means no countdown is registered. The completion handler in
        // initButtonWithCountDown compares the stored Job against itself to decide whether it
        // still owns the entry.
        private val countDownTimerMap = HashMap<Int, Job?>()

        // Schedules an immediate job for one widget. With REPLACE under updateWidget plus the id,
        // a newer request cancels any pending or running job of the same name, so rapid taps
        // collapse to the latest action.
        fun enqueueToWorkManager(
            context: Context,
            action: String,
            appWidgetId: Int
        ) {
            // The job waits until a connected network exists. The worker still checks connectivity
            // itself before each step, because the network can drop after the job starts.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            // Packs the action under ACTION_KEY and the widget id under the platform's
            // EXTRA_APPWIDGET_ID key. The worker's action and appWidgetId fields read them back
            // with these same keys.
            val inputData =
                Data.Builder().putString(ACTION_KEY, action).putInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    appWidgetId
                ).build()

            val workManager = WorkManager.getInstance(context)
            // Requested as expedited work; when the app is out of expedited quota it runs as
            // ordinary work instead. On older platforms expedited work runs in the foreground and
            // calls getForegroundInfo for its notification.
            val workRequest = OneTimeWorkRequestBuilder<SystemStateWidgetUpdateWorker>()
                .setConstraints(constraints)
                .setInputData(inputData)
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .build()

            // REPLACE cancels any earlier job queued under this widget's update name.
            workManager.enqueueUniqueWork(
                "$UPDATE_WIDGET_WORK_NAME_PREFIX$appWidgetId",
                ExistingWorkPolicy.REPLACE,
                workRequest
            )
        }

        /**
         * Enqueues a new work request to be scheduled in the future
         */
        fun enqueueNextAutomationSyncToWorkManager(
            context: Context,
            appWidgetId: Int,
            delay: Duration,
        ) {
            // Same network constraint as the immediate update, so a due sync also waits for
            // connectivity.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            // Hard-codes ACTION_SYNC, so the delayed job runs handleSyncButtonClick. That shows
            // the sync animation and then does a full update, which may schedule the next sync.
            val inputData =
                Data.Builder().putString(ACTION_KEY, "com.normetra.mobile.android.ACTION_SYNC").putInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    appWidgetId
                ).build()

            // This request is not marked expedited. WorkManager does not accept an expedited
            // request that also sets an initial delay.
            val workRequest = OneTimeWorkRequestBuilder<SystemStateWidgetUpdateWorker>()
                .setConstraints(constraints)
                .setInputData(inputData)
                .setInitialDelay(delay)
                .build()

            // REPLACE keeps only the latest computed delay per widget. Each full update that
            // returns a delay reschedules the sync from that moment.
            WorkManager.getInstance(context).enqueueUniqueWork(
                "$SYNC_AUTOMATION_WIDGET_WORK_NAME_PREFIX$appWidgetId",
                ExistingWorkPolicy.REPLACE,
                workRequest
            )
        }
    }

    /**
     * Called by WorkManager when the job must run in the foreground, for example expedited work on
     * older platforms.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        return getForegroundInfoLocal()
    }

    /**
     * Runs on the IO dispatcher. Every path that returns normally reports success, including
     * errors drawn into the widget, so WorkManager does not retry those.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        if (action != null) {
            // A null user id means no one is logged in. Every placed widget then gets the login
            // layout, whatever the action was.
            val uid = Utility.getUserId(applicationContext)
            if (uid != null) {
                // An action not listed here falls through with no effect and the job still
                // succeeds.
                when (action) {
                    "com.normetra.mobile.android.ACTION_STOP_TIMERS" -> stopAllTimers()
                    "com.normetra.mobile.android.ACTION_SYSTEM_OFF" -> handleSystemStateButtonClick(AlarmState.OFF)
                    "com.normetra.mobile.android.ACTION_SYSTEM_AWAY" -> handleSystemStateButtonClick(AlarmState.AWAY)
                    "com.normetra.mobile.android.ACTION_SYSTEM_HOME" -> handleSystemStateButtonClick(AlarmState.HOME)
                    "com.normetra.mobile.android.ACTION_SYNC" -> handleSyncButtonClick()
                    AppWidgetManager.ACTION_APPWIDGET_UPDATE -> updateAppWidget()
                }
            } else {
                // if user is logged out, show login layouts for all widget created by user
                displayLoggedOutLayouts()
            }
        }

        return@withContext Result.success()
    }

    /**
     * Builds the notification shown while the job runs in the foreground. Tapping it opens the
     * dashboard, focused on the widget's saved location when a non-empty one is stored.
     */
    private fun getForegroundInfoLocal(): ForegroundInfo {
        val locationSid =
            SharedPrefUtils.Widget.loadLocationBySidPref(applicationContext, appWidgetId)
        val intent: Intent =
            if (!TextUtils.isEmpty(locationSid))
                DashboardActivity.createNewWithLocation(applicationContext, locationSid)
            else
                DashboardActivity.createNew(applicationContext)
        // Using the intent's own URI as its data makes it differ under Intent.filterEquals, which
        // ignores extras. Without this, PendingIntents that share request code 0 would collapse
        // into one.
        val uirStr = intent.toUri(Intent.URI_INTENT_SCHEME)
        intent.data = Uri.parse(uirStr)

        // Request code 0 is used by every PendingIntent in this class. The data URI set above is
        // what keeps them apart.
        val dashboardPendingIntent = PendingIntent.getActivity(
            applicationContext, 0, intent,
            getFlags(
                true, PendingIntent.FLAG_UPDATE_CURRENT
            )
        )

        // An ongoing, low-priority service notification on the widget channel, tinted with the
        // brand blue.
        val notification = NotificationCompat.Builder(
            applicationContext,
            applicationContext.getString(R.string.notification_channel_widget_id)
        )
            .setOngoing(true)
            .setSmallIcon(R.drawable.ic_normetra_logo_notification)
            .setColor(
                ContextCompat.getColor(
                    applicationContext,
                    ComposeUiR.color.ss_blue_trusted
                )
            )
            .setContentTitle(applicationContext.getString(R.string.system_arm_widget_notification_content_title))
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setContentIntent(dashboardPendingIntent)
            .build()

        // Uses a fixed notification id, so concurrent widget jobs reuse one notification rather
        // than stacking new ones.
        return ForegroundInfo(
            Vars.SYSTEM_STATE_WIDGET_FOREGROUND_NOTIFICATION_ID,
            notification
        )
    }

    /**
     * Cancels the countdowns of all widgets, not only appWidgetId.
     */
    private fun stopAllTimers() {
        // cancel() makes each Job complete, so its completion handler restores the button's
        // resting look.
        countDownTimerMap.values.forEach {
            it?.cancel()
        }
        // remove all job references
        countDownTimerMap.clear()
    }

    /**
     * Swaps the refresh icon for the sync animation with a partial update so progress is visible.
     * The full update then calls setRefreshButtonState, which shows the icon again and hides the
     * animation.
     */
    private suspend fun handleSyncButtonClick() {
        if (connectivityRepository.isNetworkAvailable()) {
            // Stops this widget's countdown first, so no ticking partial update redraws the widget
            // while it syncs.
            stopCountdownTimer()
            val views = RemoteViews(
                applicationContext.packageName,
                R.layout.system_state_widget
            )
            views.setViewVisibility(
                R.id.widget_sync_button,
                View.INVISIBLE
            )
            views.setViewVisibility(
                R.id.widget_sync_animation,
                View.VISIBLE
            )
            // A partial update merges only these two visibility changes into the widget as it
            // stands, rather than replacing the whole layout.
            manager.partiallyUpdateAppWidget(
                appWidgetId,
                views
            )
            updateAppWidget()
        } else {
            // When offline, the widget is left as it was and only a toast appears.
            showErrorToasts()
        }
    }

    /** The work runs off the main thread, where a toast cannot be made on a device. */
    private suspend fun showErrorToasts() =
        withContext(Dispatchers.Main) { UiUtils.showErrorToasts(applicationContext) }

    /**
     * Handles a tap on Off, Home or Away. It stops this widget's countdown, reads the current
     * state for analytics, draws the processing look, then posts through SS2 or SS3 by the saved
     * location version. An unknown version restores the buttons, refreshes and shows an error
     * toast.
     */
    private suspend fun handleSystemStateButtonClick(selectedAlarmState: AlarmState) {
        // An offline tap returns silently: no toast and no redraw.
        if (!connectivityRepository.isNetworkAvailable()) {
            return
        }

        stopCountdownTimer()
        val locationSid =
            SharedPrefUtils.Widget.loadLocationBySidPref(applicationContext, appWidgetId)!!
        val locationDetailsRepository: LocationDetailsRepository =
            KoinJavaComponent.get(LocationDetailsRepository::class.java)
        // A failed fetch (also the one for a widget with no saved location) is shown in the widget
        // by updateAppWidget instead of escaping doWork.
        val locationDetails = try {
            locationDetailsRepository.getLocationDetails(locationSid)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            showErrorToasts()
            updateAppWidget()
            return
        }
        // A missing system becomes UNKNOWN. The value is used only as the from-state in the
        // analytics calls.
        val previousAlarmState: AlarmState =
            locationDetails.system?.alarmState ?: AlarmState.UNKNOWN

        // Colors below are resolved against R.style.AppTheme rather than the bare application
        // context.
        val contextThemeWrapper: Context =
            ContextThemeWrapper(applicationContext, R.style.AppTheme)

        val views = RemoteViews(
            applicationContext.packageName,
            R.layout.system_state_widget
        )

        // Draws the processing look for the chosen state: that button loses its background and its
        // spinner shows. Both countdown values are null because nothing counts down while
        // processing. hasRemoteAccess is true because implementOnClickPendingIntents attaches
        // these button intents only with remote access.
        setButtonGroupState(
            contextThemeWrapper,
            views,
            selectedAlarmState,
            isProcessing = true,
            null,
            null,
            hasRemoteAccess = true
        )
        // A partial update keeps the rest of the widget and changes only the buttons, for the
        // duration of the request.
        manager.partiallyUpdateAppWidget(
            appWidgetId,
            views
        )
        // The saved version comes from updateAppUI, which stores system.version after each
        // successful full draw.
        val locationVersion =
            SharedPrefUtils.Widget.loadLocationVersionPref(applicationContext, appWidgetId)
        // Version 2 and version 3 systems post through different endpoints and report errors
        // differently.
        when (locationVersion) {
            2 -> postSS2State(views, locationSid, selectedAlarmState, previousAlarmState)
            3 -> postSS3State(views, locationSid, selectedAlarmState, previousAlarmState)
            else -> {
                // Redraws the selected state without the spinner. The full update that follows
                // replaces it with the state the server reports.
                setButtonGroupState(
                    contextThemeWrapper,
                    views,
                    selectedAlarmState,
                    isProcessing = false,
                    null,
                    null,
                    hasRemoteAccess = true
                )
                manager.updateAppWidget(appWidgetId, views)
                updateAppWidget()
                showErrorToasts()
            }
        }
    }

    /**
     * Nulls the map entry before cancel(). When the Job's completion handler compares the entry
     * with itself it finds no match, so it restores the button but launches no extra full update.
     */
    private fun stopCountdownTimer() {
        countDownTimerMap[appWidgetId]?.run {
            countDownTimerMap[appWidgetId] = null
            cancel()
        }
    }

    /**
     * Posts the new state to a version-3 system. On success it logs timing analytics and refreshes
     * all widgets through the provider. On failure it commits the processing views, logs the
     * failure with the backend error code when the exception carries one, shows a toast and runs a
     * full update to show the real state.
     */
    private suspend fun postSS3State(
        views: RemoteViews,
        sid: String,
        selectedAlarmState: AlarmState,
        previousAlarmState: AlarmState,
    ) {
        // Connectivity is checked again because the location fetch ran in between. The processing
        // views are committed, then updateAppWidget replaces them, or returns early with its own
        // toast if still offline.
        if (!connectivityRepository.isNetworkAvailable()) {
            manager.updateAppWidget(appWidgetId, views)
            showErrorToasts()
            updateAppWidget()
            return
        }

        // Wall-clock start in milliseconds, passed as timeForStateChange to both the success and
        // the failure analytics.
        val start = System.currentTimeMillis()

        try {
            restClient.postSS3StateSuspend(sid, selectedAlarmState)

            logStateChangedAnalytics(
                event = AnalyticsEvent.StateChangedByWidget,
                timeForStateChange = start,
                versionParam = 3,
                fromStateParam = previousAlarmState,
                toStateParam = selectedAlarmState,
            )

            // Refreshes through SystemStateWidgetProvider.updateAllWidgets rather than redrawing
            // this widget alone.
            SystemStateWidgetProvider.updateAllWidgets(applicationContext)
        } catch (e: Throwable) {
            // kotlinx.coroutines' CancellationException is a typealias of this
            // java.util.concurrent type on the JVM. This therefore matches coroutine cancellation,
            // and rethrowing it keeps cancellation working inside a catch of Throwable.
            if (e is CancellationException) {
                throw e
            }
            Timber.e(e, "Unable to post SS3 State")
            manager.updateAppWidget(appWidgetId, views)

            // Any non-cancellation failure is logged with the same from-state, to-state and start
            // time as the success event.
            logStateChangedAnalytics(
                event = AnalyticsEvent.StateChangedByWidgetFailed,
                timeForStateChange = start,
                versionParam = 3,
                fromStateParam = previousAlarmState,
                toStateParam = selectedAlarmState,
                errorCodeParam = (e as? BackendErrorSS3Exception)?.error?.code
            )

            showErrorToasts()
            updateAppWidget()
        }
    }

    /**
     * Same flow as postSS3State against the version-2 endpoint. Here the failure analytics are
     * logged before the processing views are committed.
     */
    private suspend fun postSS2State(
        views: RemoteViews,
        sid: String,
        selectedAlarmState: AlarmState,
        previousAlarmState: AlarmState,
    ) {
        // Rechecked for the same reason as in postSS3State; the location fetch ran between the
        // first check and here.
        if (!connectivityRepository.isNetworkAvailable()) {
            manager.updateAppWidget(appWidgetId, views)
            showErrorToasts()
            updateAppWidget()
            return
        }

        val start = System.currentTimeMillis()

        try {
            restClient.postSS2StateSuspend(sid, selectedAlarmState)

            logStateChangedAnalytics(
                event = AnalyticsEvent.StateChangedByWidget,
                timeForStateChange = start,
                versionParam = 2,
                fromStateParam = previousAlarmState,
                toStateParam = selectedAlarmState,
            )

            SystemStateWidgetProvider.updateAllWidgets(applicationContext)
        } catch (e: Throwable) {
            if (e is CancellationException) {
                throw e
            }
            Timber.e(e, "Unable to post SS2 State")

            logStateChangedAnalytics(
                event = AnalyticsEvent.StateChangedByWidgetFailed,
                timeForStateChange = start,
                versionParam = 2,
                fromStateParam = previousAlarmState,
                toStateParam = selectedAlarmState,
                errorCodeParam = (e as? BackendErrorSS2Exception)?.error?.code?.toString()
            )

            manager.updateAppWidget(appWidgetId, views)
            showErrorToasts()
            updateAppWidget()
        }
    }

    // IT'S A FULL UPDATE
    internal suspend fun updateAppWidget() {
        // When offline, the widget keeps whatever it shows and only a toast appears.
        if (!connectivityRepository.isNetworkAvailable()) {
            showErrorToasts()
            return
        }

        // Cancels this widget's countdown. If the system is still counting, the redraw below
        // starts a fresh one from the server's remaining seconds.
        stopCountdownTimer()

        val views = RemoteViews(
            applicationContext.packageName,
            R.layout.system_state_widget
        )
        // Null or empty when no location is saved for this widget.
        var sid =
            SharedPrefUtils.Widget.loadLocationBySidPref(applicationContext, appWidgetId)

        val userAccountRepository: UserAccountRepository =
            KoinJavaComponent.get(UserAccountRepository::class.java)
        val locationRepository: LocationDetailsRepository =
            KoinJavaComponent.get(LocationDetailsRepository::class.java)
        val automationRepository: AutomationsRepository =
            KoinJavaComponent.get(AutomationsRepository::class.java)
        val checkNextAutomationSyncDelayUseCase: CheckNextAutomationSyncDelayUseCase =
            KoinJavaComponent.get(CheckNextAutomationSyncDelayUseCase::class.java)

        // An empty saved sid is replaced by the account's only unlocked monitoring location. With
        // zero or several such locations, sid stays empty and the select-location message is
        // shown. A null saved sid skips this block but ends at the same message.
        if (sid == "") {
            val userAccount = userAccountRepository.userAccount
            userAccount?.run {
                val unlockedLocations = getUnlockedMonitoringLocations()
                if (unlockedLocations != null) {
                    if (unlockedLocations.size == 1) {
                        sid = unlockedLocations[0].locationId
                    }
                }
            }
        }

        // Checked after the sid fallback. A null uid shows the login layout on this widget only,
        // unlike doWork, which covers all widgets.
        if (userAccountRepository.uidFlow.value == null) {
            displayLoggedOutLayout()
            return
        }

        // Any error layout drawn here has no click intents on the state buttons, because
        // displayErrorLayout passes false for remote access.
        if (sid.isNullOrEmpty()) {
            displayErrorLayout(
                views,
                applicationContext.getString(R.string.widget_select_location)
            )
            return
        }
        try {
            // The location details and the scheduled events are fetched one after the other. A
            // failure in either reaches the catch blocks below, and nothing is drawn from partial
            // data.
            val locationDetails = locationRepository.getLocationDetails(sid)
            val automations: List<ReminderResponse> =
                automationRepository.getScheduledEventsForSid(
                    sid
                )

            // Draws the widget before the sync delay is computed, so the delay check never holds
            // back the redraw.
            updateAppUI(views, locationDetails, automations)

            // check if we need to schedule an automation sync job
            val nextSyncDelay = checkNextAutomationSyncDelayUseCase.invoke(
                locationDetails = locationDetails,
                scheduledEvents = automations,
                timestamp = Instant.now(),
            )
            // A null delay means no automation sync is needed. Otherwise a delayed ACTION_SYNC job
            // replaces any earlier one for this widget.
            nextSyncDelay?.let {
                enqueueNextAutomationSyncToWorkManager(
                    applicationContext,
                    appWidgetId,
                    it,
                )
            }
        } catch (e: BackendErrorSS3Exception) {
            Timber.e(e, "Failed to get widget data")
            // A backend error code of "403" is handled like a logged-out session; any other SS3
            // backend error shows the generic error.
            if (e.error.code == "403") {
                displayLoggedOutLayout()
            } else {
                displayErrorLayout(
                    views,
                    applicationContext.getString(R.string.widget_generic_error)
                )
            }
        } catch (e: CancellationException) {
            // This catch must stay ahead of the generic Exception catch, which would otherwise
            // swallow cancellation and draw an error.
            throw e
        } catch (e: Exception) {
            Timber.e(e, "Failed to get widget data")
            displayErrorLayout(
                views,
                applicationContext.getString(R.string.widget_generic_error)
            )
        }
    }

    /**
     * NOT_ELIGIBLE hides the outdoor-monitoring pill. INACTIVE and ACTIVE show it with off and on
     * styling.
     */
    private enum class OdmonStatusState { NOT_ELIGIBLE, INACTIVE, ACTIVE }

    /**
     * Chooses one of three error layouts, checked in this order: no system, offline base station,
     * power outage. Otherwise it draws the normal layout. The normal path fills one RemoteViews,
     * commits it with a full update, saves the location for later taps, then waits for this
     * widget's countdown Job.
     */
    private suspend fun updateAppUI(
        views: RemoteViews,
        locationDetails: LocationDetails,
        scheduledEvents: List<ReminderResponse>,
    ) {
        val locationName = locationDetails.location.name
        if (locationDetails.system == null) {
            displayErrorLayout(
                views,
                applicationContext.getString(R.string.widget_no_base_station),
                locationName
            )
        } else if (locationDetails.system.isOffline) {
            displayErrorLayout(
                views,
                applicationContext.getString(R.string.widget_base_station_offline),
                locationName
            )
        } else if (locationDetails.system.powerOutage) {
            displayErrorLayout(
                views,
                applicationContext.getString(R.string.widget_power_outage),
                locationName
            )
        } else {
            // The time zone is an index into TimeZoneEnum, not a zone id; updateHeaderUI converts
            // it.
            val timeZoneIndex = locationDetails.location.timeZone
            updateHeaderUI(views, locationName, timeZoneIndex, scheduledEvents)
            val alarmState = locationDetails.system.alarmState
            val countDownRemaining = locationDetails.system.exitDelayRemaining
            val maxCountdown = locationDetails.system.exitDelay;
            // Remote access means the subscription's remoteControl features include ARM_DISARM.
            // Without it the buttons are drawn in disabled colors and get no click intents.
            val hasRemoteAccess = locationDetails.location.subscriptionFeatures.remoteControl.contains(RemoteControl.ARM_DISARM)

            val contextThemeWrapper: Context =
                ContextThemeWrapper(applicationContext, R.style.AppTheme)

            // May start a countdown coroutine that captures these same views and keeps mutating
            // them after this call returns.
            setButtonGroupState(
                themedContext = contextThemeWrapper,
                views = views,
                alarmState = alarmState,
                isProcessing = false,
                maxCountdown = maxCountdown,
                countdownRemaining = countDownRemaining,
                hasRemoteAccess = hasRemoteAccess
            )

            setHeaderViewState(views)
            setRefreshButtonState(views)

            val odmonStatusState = getOdmonStatus(locationDetails)
            setOdmonPillState(views, odmonStatusState)

            implementOnClickPendingIntents(views, hasRemoteAccess)
            showSystemStateButtonGroupSection(views)

            // A full update replaces the whole widget, clearing leftovers from error or processing
            // layouts.
            manager.updateAppWidget(appWidgetId, views)
            // The location is saved only when the system reports a version. A null version skips
            // saving the id and name as well, so the values saved earlier stay in place.
            val latestVersion = locationDetails.system.version
            latestVersion?.let {
                SharedPrefUtils.Widget.saveLocationPref(
                    applicationContext,
                    appWidgetId,
                    locationDetails.location.locationId,
                    locationName,
                    it
                )
            }
            // Joins the countdown started by setButtonGroupState, if any, keeping the worker
            // running until the last tick. For example, 30 seconds remaining hold doWork for about
            // 30 seconds. The Job's completion handler then launches another full update in
            // externalScope.
            countDownTimerMap[appWidgetId]?.run {
                join()
            }
        }
    }

    /**
     * Returns NOT_ELIGIBLE for an ineligible location or when ShouldSeeOdmonStatusUseCase says no,
     * before any camera lookup. ACTIVE needs all three: an alarm state counted as active
     * monitoring, the outdoor-monitoring flag, and at least one camera reporting
     * outdoorMonitoringActive.
     */
    private suspend fun getOdmonStatus(
        locationDetails: LocationDetails
    ): OdmonStatusState {
        if (!locationDetails.isLocationEligibleForOutDoorMonitoring()) {
            return OdmonStatusState.NOT_ELIGIBLE
        }

        val shouldSeeOdmonStatusUseCase: ShouldSeeOdmonStatusUseCase =
            KoinJavaComponent.get(ShouldSeeOdmonStatusUseCase::class.java)
        if (!shouldSeeOdmonStatusUseCase.invoke()) {
            return OdmonStatusState.NOT_ELIGIBLE
        }

        val isAlarmStateEligible =
            locationDetails.isActiveMonitoringAlarmState

        val isOdmSensorOn =
            locationDetails.isOutdoorMonitoringActive

        val devicesRepository: DevicesRepository =
            KoinJavaComponent.get(DevicesRepository::class.java)
        val cameras: List<PbCamera> = devicesRepository.getCamerasBySid(
            locationDetails.location.locationId,
            true
        )
        // any on an empty camera list is false, so a location without cameras gets INACTIVE.
        val isIntegratedCameraActive =
            cameras.any { it.outdoorMonitoringActive() }

        return if (
            isAlarmStateEligible &&
            isOdmSensorOn &&
            isIntegratedCameraActive
        ) {
            OdmonStatusState.ACTIVE
        } else {
            OdmonStatusState.INACTIVE
        }
    }

    /**
     * Shows the pill for ACTIVE and INACTIVE and hides its whole section for NOT_ELIGIBLE.
     */
    private fun setOdmonPillState(
        views: RemoteViews,
        odmonStatusState: OdmonStatusState
    ) {
        when (odmonStatusState) {
            OdmonStatusState.ACTIVE,
            OdmonStatusState.INACTIVE -> {
                // The three inner whens use the same ACTIVE test; inside this branch, anything not
                // ACTIVE is INACTIVE.
                val buttonDrawable = when (odmonStatusState) {
                    OdmonStatusState.ACTIVE -> R.drawable.rounded_rectangle_odm_active
                    else -> R.drawable.rounded_rectangle_odm_inactive
                }
                val buttonTextColor = when (odmonStatusState) {
                    OdmonStatusState.ACTIVE -> ComposeUiR.color.textPrimaryFixed
                    else -> ComposeUiR.color.textPrimary
                }
                val buttonText = when (odmonStatusState) {
                    OdmonStatusState.ACTIVE -> R.string.on_text
                    else -> R.string.off_text
                }
                views.setViewVisibility(R.id.widget_odmon_section, View.VISIBLE)
                views.setTextViewText(
                    R.id.widget_odmon_button_label,
                    applicationContext.getString(buttonText)
                )
                views.setTextColor(
                    R.id.widget_odmon_button_label,
                    applicationContext.getColor(
                        buttonTextColor
                    )
                )
                views.setInt(
                    R.id.widget_odmon_button,
                    "setBackgroundResource",
                    buttonDrawable
                )
            }
            OdmonStatusState.NOT_ELIGIBLE -> {
                views.setViewVisibility(R.id.widget_odmon_section, View.GONE)
            }
        }
    }

    /**
     * Shows the button group and hides the error section; displayErrorLayout does the reverse.
     */
    private fun showSystemStateButtonGroupSection(views: RemoteViews) {
        views.setViewVisibility(
            R.id.widget_system_state_button_group,
            View.VISIBLE
        )
        views.setInt(
            R.id.widget_system_state_button_group,
            "setBackgroundResource",
            R.drawable.app_widget_header_bg_white
        )
        views.setViewVisibility(
            R.id.widget_error_state_section,
            View.GONE
        )
    }

    /**
     * An empty location name hides the label rather than showing blank text. The schedule line is
     * built only when a time zone index is given. displayErrorLayout passes null and an empty
     * list, so error layouts never show a schedule.
     */
    private fun updateHeaderUI(
        views: RemoteViews,
        locationName: String,
        timeZoneIndex: Int?,
        scheduledEvents: List<ReminderResponse>,
    ) {
        if (locationName.isNotEmpty()) {
            views.setViewVisibility(
                R.id.widget_location_name,
                View.VISIBLE
            )
            views.setTextViewText(
                R.id.widget_location_name,
                locationName
            )
        } else {
            views.setViewVisibility(
                R.id.widget_location_name,
                View.GONE
            )
        }

        // display upcoming reminders, if any, else hide scheduler section
        var scheduleString: String? = null
        if (timeZoneIndex != null) {
            try {
                val now: Instant = Instant.now()
                // An index unknown to TimeZoneEnum gives a null id. ZoneId.of then throws, the
                // catch below logs it, and no schedule line is shown.
                val timeZoneID = TimeZoneEnum.fromIndex(timeZoneIndex)?.id
                val zoneID = ZoneId.of(timeZoneID)
                // The paused flag is read from the first event only; an empty list counts as not
                // paused.
                val scheduledEventsPaused =
                    scheduledEvents.firstOrNull()?.reminderOption?.isPaused ?: false
                if (scheduledEventsPaused) {
                    scheduleString = applicationContext.getString(
                        R.string.system_arm_widget_label_schedules_paused
                    )
                } else {
                    // When this returns null, scheduleString stays null and the schedule section
                    // is hidden below.
                    val upcomingReminders = nextReminderWithinHours(now, scheduledEvents, zoneID)
                    upcomingReminders?.let {
                        scheduleString = constructScheduleString(it)
                    }
                }
            } catch (e: Exception) {
                // Any failure while building the string is only logged; the header still draws,
                // without a schedule line.
                Timber.e(
                    e,
                    "Unable to create reminder string"
                )
            }
        }

        // The section shows only when there are events and a string was built. For example, the
        // paused label still needs at least one event.
        if (scheduledEvents.isNotEmpty() && scheduleString != null) {
            views.setViewVisibility(
                R.id.widget_schedule_section,
                View.VISIBLE
            )
            views.setViewVisibility(
                R.id.widget_schedule_logo,
                View.VISIBLE
            )
            views.setViewVisibility(
                R.id.widget_schedule,
                View.VISIBLE
            )
            views.setTextViewText(
                R.id.widget_schedule,
                scheduleString
            )
        } else {
            views.setViewVisibility(
                R.id.widget_schedule_section,
                View.GONE
            )
            views.setViewVisibility(
                R.id.widget_schedule_logo,
                View.GONE
            )
            views.setViewVisibility(
                R.id.widget_schedule,
                View.GONE
            )
        }

        // display lock icon
        if (AppLockPinUtility.ifAppLockPinSet(applicationContext)) {
            // Set app lock button visible in widget
            views.setViewVisibility(
                R.id.widget_app_pin_lock_button,
                View.VISIBLE
            )
        } else {
            // Hide lock button
            views.setViewVisibility(
                R.id.widget_app_pin_lock_button,
                View.GONE
            )
        }
    }

    /**
     * Turns the reminder's cron entry into a display time and picks the sentence by desired state.
     * OFF uses the disarming label; HOME and AWAY share the arming label with the state name
     * filled in. The when has no else, so it must cover every DesiredState value to compile.
     */
    private fun constructScheduleString(reminderResponse: ReminderResponse): String {
        val reminderDateTime =
            RemindersUtility.constructTimeSchedule(reminderResponse.cronTab, true)
        val awayText = applicationContext.getString(R.string.away_text)
        val homeText = applicationContext.getString(R.string.home_text)
        return when (reminderResponse.reminderOption.desiredState) {
            DesiredState.OFF -> {
                applicationContext.getString(
                    R.string.system_arm_widget_label_disarming_at,
                    reminderDateTime
                )
            }

            DesiredState.HOME -> {
                applicationContext.getString(
                    R.string.system_arm_widget_label_arming_to,
                    homeText,
                    reminderDateTime
                )
            }

            DesiredState.AWAY -> {
                applicationContext.getString(
                    R.string.system_arm_widget_label_arming_to,
                    awayText,
                    reminderDateTime
                )
            }
        }
    }

    /**
     * Works on alarmState's baseState, so a counting variant such as HOME_COUNT selects the same
     * button as HOME. The exact value decides whether a countdown runs. The Off button is always
     * drawn first, then one of the three branches below.
     */
    private fun setButtonGroupState(
        themedContext: Context,
        views: RemoteViews,
        alarmState: AlarmState?,
        isProcessing: Boolean,
        maxCountdown: Int?,
        countdownRemaining: Int?,
        hasRemoteAccess: Boolean
    ) {
        val baseState = alarmState?.baseState
        setOffButtonState(
            themedContext,
            views,
            baseState == AlarmState.OFF,
            isProcessing,
            hasRemoteAccess
        )

        // Off while processing grays Home, Away and Alarm directly. Their containers keep whatever
        // visibility the widget already had, since this path is sent as a partial update.
        if (baseState == AlarmState.OFF && isProcessing) {
            views.setInt(
                R.id.widget_home_button,
                "setBackgroundResource",
                R.drawable.ring_button_gray_widget
            )
            views.setTextColor(
                R.id.widget_home_button,
                ContextCompat.getColor(themedContext, ComposeUiR.color.textSecondary)
            )
            views.setTextViewText(
                R.id.widget_home_button,
                applicationContext.getString(R.string.home_text_lowercase)
            )

            views.setInt(
                R.id.widget_away_button,
                "setBackgroundResource",
                R.drawable.ring_button_gray_widget
            )
            views.setTextViewText(
                R.id.widget_away_button,
                applicationContext.getString(R.string.away_text_lowercase)
            )
            views.setTextColor(
                R.id.widget_away_button,
                ContextCompat.getColor(themedContext, ComposeUiR.color.textSecondary)
            )

            views.setInt(
                R.id.widget_alarm_button,
                "setBackgroundResource",
                R.drawable.ring_button_gray_widget
            )
            views.setTextViewText(
                R.id.widget_alarm_button,
                applicationContext.getString(R.string.alarm_text)
            )
            views.setTextColor(
                R.id.widget_alarm_button,
                ContextCompat.getColor(themedContext, ComposeUiR.color.textSecondary)
            )
        } else if (baseState == AlarmState.ALARM) {
            views.setViewVisibility(
                R.id.widget_home_button_container,
                View.INVISIBLE
            )
            views.setViewVisibility(
                R.id.widget_away_button_container,
                View.INVISIBLE
            )
            views.setViewVisibility(
                R.id.widget_alarm_button_container,
                View.VISIBLE
            )
            setAlarmButtonState(
                themedContext,
                views,
                maxCountdown,
                countdownRemaining,
                alarmState == AlarmState.ALARM_COUNT || alarmState == AlarmState.ENTRY
            )
        } else {
            // All other states, including a null or unknown state, show Home and Away. With a null
            // state neither button is active.
            views.setViewVisibility(
                R.id.widget_home_button_container,
                View.VISIBLE
            )
            views.setViewVisibility(
                R.id.widget_away_button_container,
                View.VISIBLE
            )
            views.setViewVisibility(
                R.id.widget_alarm_button_container,
                View.INVISIBLE
            )
            setHomeButtonState(
                themedContext,
                views,
                baseState == AlarmState.HOME,
                isProcessing,
                maxCountdown,
                countdownRemaining,
                hasRemoteAccess,
                alarmState == AlarmState.HOME_COUNT
            )
            setAwayButtonState(
                themedContext,
                views,
                baseState == AlarmState.AWAY,
                isProcessing,
                maxCountdown,
                countdownRemaining,
                hasRemoteAccess,
                alarmState == AlarmState.AWAY_COUNT
            )
        }
    }

    /**
     * The Off button never counts down. Its looks come from isProcessing and isActive, with
     * disabled colors when hasRemoteAccess is false. Only one of the enabled and disabled spinners
     * can be visible, and only for the active button while processing.
     */
    private fun setOffButtonState(
        themedContext: Context,
        views: RemoteViews,
        isActive: Boolean,
        isProcessing: Boolean,
        hasRemoteAccess: Boolean
    ) {
        if (isProcessing) {
            views.setTextColor(
                R.id.widget_off_button,
                ContextCompat.getColor(
                    themedContext,
                    if (hasRemoteAccess) ComposeUiR.color.textSecondary else ComposeUiR.color.textDisabled
                )
            )
            // The active button's background is cleared while the processing spinner below is made
            // visible.
            if (isActive) {
                views.setInt(
                    R.id.widget_off_button,
                    "setBackgroundResource",
                    emptyBackgroundResource
                )
            } else {
                views.setInt(
                    R.id.widget_off_button,
                    "setBackgroundResource",
                    if (hasRemoteAccess) R.drawable.ring_button_gray_widget else R.drawable.ring_button_gray_disabled_widget
                )
            }
        } else {
            // Outside processing, the active button gets the filled dark or medium gray background
            // with inverted text; the inactive one gets a gray ring.
            if (isActive) {
                views.setTextColor(
                    R.id.widget_off_button,
                    ContextCompat.getColor(themedContext, ComposeUiR.color.textPrimaryInverted)
                )
                views.setInt(
                    R.id.widget_off_button,
                    "setBackgroundResource",
                    if (hasRemoteAccess) R.drawable.round_button_dark_gray else R.drawable.round_button_medium_gray
                )
            } else {
                views.setTextColor(
                    R.id.widget_off_button,
                    ContextCompat.getColor(
                        themedContext,
                        if (hasRemoteAccess) ComposeUiR.color.textSecondary else ComposeUiR.color.textDisabled
                    )
                )
                views.setInt(
                    R.id.widget_off_button,
                    "setBackgroundResource",
                    if (hasRemoteAccess) R.drawable.ring_button_gray_widget else R.drawable.ring_button_gray_disabled_widget
                )
            }
        }
        // The label is reset on every call, so nothing a previous draw left in the button
        // survives.
        views.setTextViewText(
            R.id.widget_off_button,
            applicationContext.getString(R.string.off_text_lowercase)
        )

        views.setViewVisibility(
            R.id.widget_off_processing_enabled,
            if (isActive && isProcessing && hasRemoteAccess) View.VISIBLE else View.INVISIBLE
        )
        views.setViewVisibility(
            R.id.widget_off_processing_disabled,
            if (isActive && isProcessing && !hasRemoteAccess) View.VISIBLE else View.INVISIBLE
        )
    }

    /**
     * Works like setOffButtonState plus a countdown. The countdown runs when not processing and
     * the button is active, counting down, and has positive remaining and max values. Spinner and
     * countdown views are picked by hasRemoteAccess, and each is visible only for the active
     * button.
     */
    private fun setHomeButtonState(
        themedContext: Context,
        views: RemoteViews,
        isActive: Boolean,
        isProcessing: Boolean,
        maxCountdown: Int?,
        countDownRemaining: Int?,
        hasRemoteAccess: Boolean,
        isCountingDown: Boolean,
    ) {
        if (isProcessing) {
            views.setTextViewText(
                R.id.widget_home_button,
                applicationContext.getString(R.string.home_text_lowercase)
            )
            if (isActive) {
                views.setTextColor(
                    R.id.widget_home_button,
                    ContextCompat.getColor(
                        themedContext,
                        if (hasRemoteAccess) ComposeUiR.color.textInfo else ComposeUiR.color.textSecondary
                    )
                )
                views.setInt(
                    R.id.widget_home_button,
                    "setBackgroundResource",
                    emptyBackgroundResource
                )
            } else {
                views.setTextColor(
                    R.id.widget_home_button,
                    ContextCompat.getColor(
                        themedContext,
                        if (hasRemoteAccess) ComposeUiR.color.textSecondary else ComposeUiR.color.textDisabled
                    )
                )
                views.setInt(
                    R.id.widget_home_button,
                    "setBackgroundResource",
                    if (hasRemoteAccess) R.drawable.ring_button_gray_widget else R.drawable.ring_button_gray_disabled_widget
                )
            }
        } else {
            // For example, HOME_COUNT with exitDelayRemaining 0 or a null exitDelay falls through
            // to the static active look. The countdown view's visibility below depends only on
            // isActive, isCountingDown and hasRemoteAccess.
            if (isCountingDown && isActive && countDownRemaining != null && countDownRemaining > 0
                && maxCountdown != null && maxCountdown > 0) {
                // Hands the button to initButtonWithCountDown, which clears the background and
                // starts the ticking coroutine.
                initButtonWithCountDown(
                    themedContext,
                    views,
                    R.id.widget_home_button,
                    if (hasRemoteAccess) ComposeUiR.color.textInfo else ComposeUiR.color.textSecondary,
                    if (hasRemoteAccess) R.drawable.round_button_blue else R.drawable.round_button_medium_gray,
                    R.string.home_text_lowercase,
                    if (hasRemoteAccess) R.id.widget_home_countdown_enabled else R.id.widget_home_countdown_disabled,
                    countDownRemaining,
                    maxCountdown
                )
            } else {
                views.setTextViewText(
                    R.id.widget_home_button,
                    applicationContext.getString(R.string.home_text_lowercase)
                )
                if (isActive) {
                    views.setTextColor(
                        R.id.widget_home_button,
                        ContextCompat.getColor(themedContext, ComposeUiR.color.textPrimaryInverted)
                    )
                    views.setInt(
                        R.id.widget_home_button,
                        "setBackgroundResource",
                        if (hasRemoteAccess) R.drawable.round_button_blue else R.drawable.round_button_medium_gray
                    )
                } else {
                    views.setTextColor(
                        R.id.widget_home_button,
                        ContextCompat.getColor(
                            themedContext,
                            if (hasRemoteAccess) ComposeUiR.color.textSecondary else ComposeUiR.color.textDisabled
                        )
                    )
                    views.setInt(
                        R.id.widget_home_button,
                        "setBackgroundResource",
                        if (hasRemoteAccess) R.drawable.ring_button_gray_widget else R.drawable.ring_button_gray_disabled_widget
                    )
                }
            }
        }

        // These four visibility calls run for every draw, so each spinner and countdown view is
        // set explicitly, never left from an earlier state.
        views.setViewVisibility(
            R.id.widget_home_processing_enabled,
            if (isActive && isProcessing && hasRemoteAccess) View.VISIBLE else View.INVISIBLE
        )
        views.setViewVisibility(
            R.id.widget_home_countdown_enabled,
            if (isActive && isCountingDown && hasRemoteAccess) View.VISIBLE else View.INVISIBLE
        )

        views.setViewVisibility(
            R.id.widget_home_processing_disabled,
            if (isActive && isProcessing && !hasRemoteAccess) View.VISIBLE else View.INVISIBLE
        )
        views.setViewVisibility(
            R.id.widget_home_countdown_disabled,
            if (isActive && isCountingDown && !hasRemoteAccess) View.VISIBLE else View.INVISIBLE
        )
    }

    /**
     * The alarm button is always red and has no disabled variant. The countdown ring's visibility
     * follows isCountingDown alone, even when the remaining or max value is missing.
     */
    private fun setAlarmButtonState(
        themedContext: Context,
        views: RemoteViews,
        maxCountdown: Int?,
        countdownRemaining: Int?,
        isCountingDown: Boolean
    ) {
        if (isCountingDown && countdownRemaining != null && countdownRemaining > 0
            && maxCountdown != null && maxCountdown > 0) {
            initButtonWithCountDown(
                themedContext,
                views,
                R.id.widget_alarm_button,
                ComposeUiR.color.ss_red_base,
                R.drawable.round_button_red,
                R.string.alarm_text,
                R.id.widget_alarm_countdown,
                countdownRemaining,
                maxCountdown
            )
        } else {
            views.setTextViewText(
                R.id.widget_alarm_button,
                applicationContext.getString(R.string.alarm_text)
            )
            views.setTextColor(
                R.id.widget_alarm_button,
                ContextCompat.getColor(themedContext, ComposeUiR.color.textPrimaryInverted)
            )
            views.setInt(
                R.id.widget_alarm_button,
                "setBackgroundResource",
                R.drawable.round_button_red
            )

        }

        views.setViewVisibility(
            R.id.widget_alarm_countdown,
            if (isCountingDown) View.VISIBLE else View.INVISIBLE
        )
    }

    /**
     * Mirrors setHomeButtonState for the Away button and its own spinner and countdown views; a
     * change to one usually belongs in both.
     */
    private fun setAwayButtonState(
        themedContext: Context,
        views: RemoteViews,
        isActive: Boolean,
        isProcessing: Boolean,
        maxCountdown: Int?,
        countDownRemaining: Int?,
        hasRemoteAccess: Boolean,
        isCountingDown: Boolean
    ) {
        if (isProcessing) {
            views.setTextViewText(
                R.id.widget_away_button,
                applicationContext.getString(R.string.away_text_lowercase)
            )

            if (isActive) {
                views.setTextColor(
                    R.id.widget_away_button,
                    ContextCompat.getColor(
                        themedContext,
                        if (hasRemoteAccess) ComposeUiR.color.textInfo else ComposeUiR.color.textSecondary
                    )
                )
                views.setInt(
                    R.id.widget_away_button,
                    "setBackgroundResource",
                    emptyBackgroundResource
                )
            } else {
                views.setTextColor(
                    R.id.widget_away_button,
                    ContextCompat.getColor(
                        themedContext,
                        if (hasRemoteAccess) ComposeUiR.color.textSecondary else ComposeUiR.color.textDisabled
                    )
                )
                views.setInt(
                    R.id.widget_away_button,
                    "setBackgroundResource",
                    if (hasRemoteAccess) R.drawable.ring_button_gray_widget else R.drawable.ring_button_gray_disabled_widget
                )
            }
        } else {
            if (isCountingDown && isActive && countDownRemaining != null && countDownRemaining > 0
                && maxCountdown != null && maxCountdown > 0) {
                initButtonWithCountDown(
                    themedContext,
                    views,
                    R.id.widget_away_button,
                    if (hasRemoteAccess) ComposeUiR.color.textInfo else ComposeUiR.color.textSecondary,
                    if (hasRemoteAccess) R.drawable.round_button_blue else R.drawable.round_button_medium_gray,
                    R.string.away_text_lowercase,
                    if (hasRemoteAccess) R.id.widget_away_countdown_enabled else R.id.widget_away_countdown_disabled,
                    countDownRemaining,
                    maxCountdown
                )
            } else {
                views.setTextViewText(
                    R.id.widget_away_button,
                    applicationContext.getString(R.string.away_text_lowercase)
                )

                if (isActive) {
                    views.setTextColor(
                        R.id.widget_away_button,
                        ContextCompat.getColor(themedContext, ComposeUiR.color.textPrimaryInverted)
                    )
                    views.setInt(
                        R.id.widget_away_button,
                        "setBackgroundResource",
                        if (hasRemoteAccess) R.drawable.round_button_blue else R.drawable.round_button_medium_gray
                    )
                } else {
                    views.setTextColor(
                        R.id.widget_away_button,
                        ContextCompat.getColor(
                            themedContext,
                            if (hasRemoteAccess) ComposeUiR.color.textSecondary else ComposeUiR.color.textDisabled
                        )
                    )
                    views.setInt(
                        R.id.widget_away_button,
                        "setBackgroundResource",
                        if (hasRemoteAccess) R.drawable.ring_button_gray_widget else R.drawable.ring_button_gray_disabled_widget
                    )
                }
            }
        }

        views.setViewVisibility(
            R.id.widget_away_processing_enabled,
            if (isActive && isProcessing && hasRemoteAccess) View.VISIBLE else View.INVISIBLE
        )
        views.setViewVisibility(
            R.id.widget_away_countdown_enabled,
            if (isActive && isCountingDown && hasRemoteAccess) View.VISIBLE else View.INVISIBLE
        )

        views.setViewVisibility(
            R.id.widget_away_processing_disabled,
            if (isActive && isProcessing && !hasRemoteAccess) View.VISIBLE else View.INVISIBLE
        )
        views.setViewVisibility(
            R.id.widget_away_countdown_disabled,
            if (isActive && isCountingDown && !hasRemoteAccess) View.VISIBLE else View.INVISIBLE
        )
    }

    /**
     * Starts a per-widget countdown. It clears the button background, then a coroutine in
     * externalScope writes the remaining seconds and ring progress once a second through partial
     * updates. The coroutine mutates the same RemoteViews the caller filled, so each tick re-sends
     * everything accumulated on it. On completion, normal or cancelled, it restores the label,
     * colors and background and hides the ring.
     */
    private fun initButtonWithCountDown(
        themedContext: Context,
        views: RemoteViews,
        @IdRes buttonRes: Int,
        textColor: Int,
        buttonBackground: Int,
        buttonText: Int,
        @IdRes progressBarRes: Int,
        countDownRemaining: Int,
        maxCountDown: Int
    ) {
        views.setInt(
            buttonRes,
            "setBackgroundResource",
            emptyBackgroundResource
        )
        views.setTextColor(
            buttonRes,
            ContextCompat.getColor(
                themedContext,
                textColor
            )
        )
        // For example, countDownRemaining 30 and maxCountDown 45: the ticks show 30 down to 1 with
        // the ring at 30/45 through 1/45, about one second apart, and then the coroutine ends.
        val countDownTimerJob = externalScope.launch {
            // tick the remaining seconds down on the button and its progress ring
            for (remaining in countDownRemaining downTo 1) {
                views.setTextViewText(buttonRes, remaining.toString())
                views.setTextColor(buttonRes, ContextCompat.getColor(themedContext, textColor))
                // Arguments are max, progress and indeterminate; the ring shrinks as remaining
                // falls.
                views.setProgressBar(progressBarRes, maxCountDown, remaining, false)
                manager.partiallyUpdateAppWidget(appWidgetId, views)
                delay(1000)
            }
        }
        // Any earlier Job for this widget is overwritten here without being cancelled.
        // updateAppWidget stops the old one through stopCountdownTimer before redrawing.
        countDownTimerMap[appWidgetId] = countDownTimerJob
        // Runs after a normal finish or a cancel, on whichever thread completes the Job.
        countDownTimerJob.invokeOnCompletion {
            views.setTextViewText(
                buttonRes,
                applicationContext.getString(buttonText)
            )
            views.setTextColor(
                buttonRes,
                ContextCompat.getColor(
                    themedContext,
                    ComposeUiR.color.textPrimaryInverted
                )
            )
            views.setInt(
                buttonRes,
                "setBackgroundResource",
                buttonBackground
            )
            views.setViewVisibility(
                progressBarRes,
                View.INVISIBLE
            )
            // When the app is not locked, the restored button goes out as a full update; when it
            // is locked, as a partial update.
            if (!AppLockPinUtility.checkIfAppLocked(applicationContext, false)) {
                manager.updateAppWidget(appWidgetId, views)
            } else {
                manager.partiallyUpdateAppWidget(appWidgetId, views)
            }

            // Only the Job still registered for this widget launches the follow-up full update. A
            // Job that stopCountdownTimer or stopAllTimers already removed stops here, so a
            // cancelled countdown does not refresh the widget again.
            if (countDownTimerMap[appWidgetId] == countDownTimerJob) {
                countDownTimerMap[appWidgetId] = null
                externalScope.launch {
                    updateAppWidget()
                }
            }
        }
    }

    /**
     * Resets the lock icon and header background to their defaults on every normal draw.
     */
    private fun setHeaderViewState(views: RemoteViews) {
        // Default header state
        views.setImageViewResource(
            R.id.widget_app_pin_lock_button,
            R.drawable.ic_lock_dark_gray_16dp
        )
        views.setInt(
            R.id.widget_header_section,
            "setBackgroundResource",
            R.drawable.app_widget_header_bg_white
        )
    }

    /**
     * Resets the refresh area after a full update. The refresh icon shows, the sync animation is
     * hidden (undoing handleSyncButtonClick), and the updated label shows the current time.
     */
    private fun setRefreshButtonState(views: RemoteViews) {
        views.setInt(
            R.id.widget_refresh_section,
            "setBackgroundResource",
            R.drawable.app_widget_header_bg_white
        )
        views.setImageViewResource(
            R.id.widget_sync_button,
            ComposeUiR.drawable.ic_refresh
        )
        val time = TimeUtility.getTimeInMinutesUpperCase(System.currentTimeMillis())
        views.setTextViewText(
            R.id.widget_last_updated_label,
            applicationContext.getString(R.string.updated_button_text, time)
        )

        views.setViewVisibility(
            R.id.widget_sync_button,
            View.VISIBLE
        )
        views.setViewVisibility(
            R.id.widget_sync_animation,
            View.INVISIBLE
        )
    }

    /**
     * Each click sends a broadcast to SystemStateWidgetProvider, or to AppLockWidgetReceiver for
     * the lock, carrying an action and this widget id. All of them share request code 0, so each
     * intent's own URI, set as its data, keeps the PendingIntents distinct per action and widget.
     * The state buttons get intents only with remote access.
     */
    private fun implementOnClickPendingIntents(views: RemoteViews, hasRemoteAccess: Boolean) {
        // Click header to open main dashboard
        val dashboardIntent = Intent(
            applicationContext,
            SystemStateWidgetProvider::class.java
        )
        dashboardIntent.action = "com.normetra.mobile.android.ACTION_LAUNCH_DASHBOARD"
        dashboardIntent.putExtra(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            appWidgetId
        )
        // The URI encodes the action and extras. For example, dashboard intents for widget 5 and
        // widget 7 get different data and therefore separate PendingIntents.
        val dashboardData = dashboardIntent.toUri(Intent.URI_INTENT_SCHEME)
        dashboardIntent.data = Uri.parse(dashboardData)
        val dashboardPendingIntent =
            PendingIntent.getBroadcast(
                applicationContext,
                0,
                dashboardIntent,
                getFlags(
                    true, PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
        views.setOnClickPendingIntent(
            R.id.widget_title_section,
            dashboardPendingIntent
        )

        // Click refresh/update button to update UI
        val updateWidgetIntent = Intent(
            applicationContext,
            SystemStateWidgetProvider::class.java
        )
        // Tapping refresh sends the platform update action, the same action string doWork maps to
        // updateAppWidget.
        updateWidgetIntent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        updateWidgetIntent.putExtra(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            appWidgetId
        )
        val uri = updateWidgetIntent.toUri(Intent.URI_INTENT_SCHEME)
        updateWidgetIntent.data = Uri.parse(uri)
        val updatePendingIntent = PendingIntent.getBroadcast(
            applicationContext,
            0,
            updateWidgetIntent,
            getFlags(true,
                PendingIntent.FLAG_UPDATE_CURRENT)
        )
        views.setOnClickPendingIntent(
            R.id.widget_refresh_section,
            updatePendingIntent
        )

        // Click app lock button
        val clickLockIntent = Intent(
            applicationContext,
            AppLockWidgetReceiver::class.java
        )
        // The lock tap goes to AppLockWidgetReceiver rather than the provider, with the same
        // widget-id extra and URI data.
        clickLockIntent.action = "com.normetra.mobile.android.ACTION_APP_LOCK"
        clickLockIntent.putExtra(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            appWidgetId
        )
        val clickLockIntentData = clickLockIntent.toUri(Intent.URI_INTENT_SCHEME)
        clickLockIntent.data = Uri.parse(clickLockIntentData)
        val lockPendingIntent = PendingIntent.getBroadcast(
            applicationContext,
            0,
            clickLockIntent,
            getFlags(
                true, PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
        views.setOnClickPendingIntent(
            R.id.widget_app_pin_lock_button,
            lockPendingIntent
        )

        // Without remote access these three buttons get no click intents in this update.
        if (hasRemoteAccess) {
            // Click OFF button to set system off
            val clickOffIntent = Intent(
                applicationContext,
                SystemStateWidgetProvider::class.java
            )
            clickOffIntent.action = "com.normetra.mobile.android.ACTION_SYSTEM_OFF"
            clickOffIntent.putExtra(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                appWidgetId
            )
            val clickOffIntentData = clickOffIntent.toUri(Intent.URI_INTENT_SCHEME)
            clickOffIntent.data = Uri.parse(clickOffIntentData)
            val offPendingIntent = PendingIntent.getBroadcast(
                applicationContext,
                0,
                clickOffIntent,
                getFlags(
                    true, PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            views.setOnClickPendingIntent(
                R.id.widget_off_button,
                offPendingIntent
            )

            // Click HOME button to set system HOME
            val clickHomeIntent = Intent(
                applicationContext,
                SystemStateWidgetProvider::class.java
            )
            clickHomeIntent.action = "com.normetra.mobile.android.ACTION_SYSTEM_HOME"
            clickHomeIntent.putExtra(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                appWidgetId
            )
            val clickHomeIntentData = clickHomeIntent.toUri(Intent.URI_INTENT_SCHEME)
            clickHomeIntent.data = Uri.parse(clickHomeIntentData)
            val homePendingIntent = PendingIntent.getBroadcast(
                applicationContext,
                0,
                clickHomeIntent,
                getFlags(
                    true, PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            views.setOnClickPendingIntent(
                R.id.widget_home_button,
                homePendingIntent
            )

            // Click AWAY button to set system AWAY
            val clickAwayIntent = Intent(
                applicationContext,
                SystemStateWidgetProvider::class.java
            )
            clickAwayIntent.action = "com.normetra.mobile.android.ACTION_SYSTEM_AWAY"
            clickAwayIntent.putExtra(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                appWidgetId
            )
            val clickAwayIntentData = clickAwayIntent.toUri(Intent.URI_INTENT_SCHEME)
            clickAwayIntent.data = Uri.parse(clickAwayIntentData)
            val awayPendingIntent = PendingIntent.getBroadcast(
                applicationContext,
                0,
                clickAwayIntent,
                getFlags(
                    true, PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            views.setOnClickPendingIntent(
                R.id.widget_away_button,
                awayPendingIntent
            )
        }
    }

    /**
     * Error layouts reuse the widget layout. The pill is hidden, the header is refilled, and the
     * state buttons are replaced by the error section titled errorTitle, then committed with a
     * full update. Without a locationName it falls back to the saved name, and to an empty name,
     * which hides the label, if none is saved.
     */
    private fun displayErrorLayout(
        views: RemoteViews,
        errorTitle: String,
        locationName: String? = null
    ) {
        // hide odmon pill on error
        setOdmonPillState(views, OdmonStatusState.NOT_ELIGIBLE)

        val name =
            locationName
                ?: SharedPrefUtils.Widget.loadLocationNamePref(
                    applicationContext,
                    appWidgetId
                )

        // A null time zone and an empty event list hide the schedule section.
        updateHeaderUI(views, name.orEmpty(), null, listOf())

        // set on click pending intents for dashboard, refresh, & lock button
        implementOnClickPendingIntents(views, false)
        views.setInt(
            R.id.widget_header_section,
            "setBackgroundResource",
            R.drawable.app_widget_header_bg_white
        )
        views.setImageViewResource(
            R.id.widget_sync_button,
            ComposeUiR.drawable.ic_refresh
        )

        views.setImageViewResource(
            R.id.widget_app_pin_lock_button,
            R.drawable.ic_lock_dark_gray_16dp
        )

        // hide system state buttons and show the error section
        views.setViewVisibility(
            R.id.widget_system_state_button_group,
            View.GONE
        )
        views.setViewVisibility(
            R.id.widget_error_state_section,
            View.VISIBLE
        )
        views.setInt(
            R.id.widget_error_state_section,
            "setBackgroundResource",
            R.drawable.app_widget_header_bg_white
        )
        views.setViewVisibility(
            R.id.widget_error_title,
            View.VISIBLE
        )
        views.setTextViewText(
            R.id.widget_error_title,
            errorTitle
        )
        // A full update, so any countdown or processing look left in the widget is replaced.
        manager.updateAppWidget(appWidgetId, views)
    }

    /**
     * Replaces the widget with the separate logged-out layout, whose login header sends
     * ACTION_LAUNCH_LOGIN to the provider. widgetId defaults to this job's widget;
     * displayLoggedOutLayouts passes each placed widget id.
     */
    private fun displayLoggedOutLayout(widgetId: Int = appWidgetId) {
        val views = RemoteViews(
            applicationContext.packageName,
            R.layout.widget_logged_out
        )

        // Click to open login from widget
        val launchLoginIntent = Intent(
            applicationContext,
            SystemStateWidgetProvider::class.java
        )
        launchLoginIntent.action = "com.normetra.mobile.android.ACTION_LAUNCH_LOGIN"
        launchLoginIntent.putExtra(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            widgetId
        )
        // As with the other intents, the intent's own URI as data keeps this PendingIntent apart
        // per widget despite request code 0.
        val dashboardData = launchLoginIntent.toUri(Intent.URI_INTENT_SCHEME)
        launchLoginIntent.data = Uri.parse(dashboardData)
        val dashboardPendingIntent =
            PendingIntent.getBroadcast(
                applicationContext,
                0,
                launchLoginIntent,
                getFlags(
                    true, PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
        views.setOnClickPendingIntent(
            R.id.widget_header_login,
            dashboardPendingIntent
        )
        // Uses widgetId rather than appWidgetId, so the loop in displayLoggedOutLayouts updates
        // each widget in turn.
        manager.updateAppWidget(widgetId, views)
    }

    /**
     * Iterates the ids captured at construction; with no placed widgets it does nothing.
     */
    private fun displayLoggedOutLayouts() {
        for (widgetId in allWidgetIds) {
            displayLoggedOutLayout(widgetId)
        }
    }
}
