/*
 * Sends a lock or unlock request for one home-screen widget as background work and updates that
 * widget before and after the request. enqueueToWorkManager puts the action name and widget ID
 * into the work's input data and only runs the work when a network connection is available. When
 * it runs, the worker reads the action and ID back and loads the widget's sid and lock serial from
 * shared preferences. It then shows the locking or unlocking animation, posts the new state, saves
 * the resulting LockState and restores the icon through the helpers in LockWidgetUiUtils. An
 * exception during the request or the save switches the widget to the error layout and fails the
 * work.
 */
package com.normetra.mobile.widgets.locks.worker

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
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
import com.normetra.mobile.analytics.Analytics
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.network.yodaservice.NormeTraRestService
import com.normetra.mobile.network.yodaservice.enums.DoorLockAction
import com.normetra.mobile.network.yodaservice.enums.LockState
import com.normetra.mobile.network.yodaservice.requests.DoorLockStateRequestBody
import com.normetra.mobile.utils.SharedPrefUtils
import com.normetra.mobile.utils.Vars

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.koin.core.component.KoinComponent

class ChangeLockStateWorker(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params),
    KoinComponent {

    companion object {
        const val ACTION_KEY = "action"
        /**
         * Last action passed to enqueueToWorkManager in this process; doWork reads its action from
         * the work's input data.
         */
        lateinit var lockAction: DoorLockAction
        /**
         * With REPLACE, a second tap on the same widget while work is still pending or running
         * cancels the earlier request, so only the newest action is sent.
         */
        fun enqueueToWorkManager(context: Context, action: DoorLockAction, appWidgetId: Int) {
            this.lockAction = action
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val data = Data.Builder()
                .putString(ACTION_KEY, action.name)
                .putInt("appWidgetId", appWidgetId)
                .build()

            // If the app has used up its expedited quota, the work runs as ordinary work instead
            // of being rejected.
            val workRequestBuilder = OneTimeWorkRequestBuilder<ChangeLockStateWorker>()
                .setConstraints(constraints)
                .setInputData(data)
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)

            // The unique work name includes the widget ID so requests for different widgets don't replace each other.
            WorkManager.getInstance(context).enqueueUniqueWork(
                "changeLockState${appWidgetId}", ExistingWorkPolicy.REPLACE, workRequestBuilder.build()
            )
        }
    }

    private val manager = AppWidgetManager.getInstance(appContext)
    /**
     * The ID defaults to 0 when the key is missing, and the preference lookups below use whatever
     * value results.
     */
    private val widgetID = params.inputData.getInt("appWidgetId", 0)
    /**
     * The sid and serial are read once, when the worker is constructed, so later preference
     * changes do not reach this run.
     */
    private var sid = SharedPrefUtils.LockWidget.loadWidgetLockSid(appContext, widgetID)
    private var lockSerial = SharedPrefUtils.LockWidget.loadWidgetLockSerialNumber(appContext, widgetID)

    /**
     * WorkManager asks for this notification when it runs the request as expedited or foreground
     * work.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        val notification = NotificationCompat.Builder(
            applicationContext, applicationContext.getString(R.string.notification_channel_widget_id)
        ).setContentTitle(applicationContext.getString(R.string.lock_widget_update_notification_content_title))
            .setSmallIcon(R.drawable.ic_lock_unknown)
            .build()
        return ForegroundInfo(Vars.LOCK_WIDGET_FOREGROUND_NOTIFICATION_ID, notification)
    }

    /**
     * The body runs on the IO dispatcher because it does preference and network I/O.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val context = ContextThemeWrapper(applicationContext, R.style.AppTheme)
        val service: NormeTraRestService = getKoin().getScope("network-scope-id")
            .get(NormeTraRestService::class, null, null)
        val views: RemoteViews
        // If the action key is missing, the work fails without changing the widget.
        val lockAction = DoorLockAction.valueOf(
            inputData.getString(ACTION_KEY) ?: return@withContext Result.failure()
        )
        try {
            val body = DoorLockStateRequestBody(lockAction)
            // This helper has already pushed a fresh layout with names and a click intent; the
            // lines below hide the button and show one animation on top of it.
            views = initRemoteViewsForActiveState(context, widgetID, manager)
            views.setViewVisibility(R.id.lock_widget_button, View.INVISIBLE)
            if (lockAction == DoorLockAction.LOCK) {
                views.setViewVisibility(R.id.lock_widget_locking_animation, View.VISIBLE)
                Analytics.logEvent(AnalyticsEvent.Lock_Widget_Lock)
            } else {
                views.setViewVisibility(R.id.lock_widget_unlocking_animation, View.VISIBLE)
                Analytics.logEvent(AnalyticsEvent.Lock_Widget_Unlock)
            }
            // The widget is pushed before the network call, so the animation stays visible while
            // the request is in flight.
            manager.updateAppWidget(widgetID, views)
            service.postLockState(sid, lockSerial, body)
        } catch (e: Exception) {
            // An exception from building the views or from postLockState replaces the whole widget
            // with the error layout.
            displayErrorLayout(context, widgetID, manager)
            return@withContext Result.failure()
        }
        // Persist the new lock state and refresh the icon; any failure shows the error layout.
        try {
            // Any action other than LOCK is stored as UNLOCKED.
            if (lockAction == DoorLockAction.LOCK) {
                SharedPrefUtils.LockWidget.updateWidgetLockState(applicationContext, widgetID, LockState.LOCKED)
            } else {
                SharedPrefUtils.LockWidget.updateWidgetLockState(applicationContext, widgetID, LockState.UNLOCKED)
            }
            // Passing the same views keeps the location, lock name and button intent that were set
            // earlier.
            updateLockIcon(context, views, lockAction, manager, widgetID)
            return@withContext Result.success()
        } catch (e: Exception) {
            displayErrorLayout(context, widgetID, manager)
        }
        return@withContext Result.failure()
    }
}
