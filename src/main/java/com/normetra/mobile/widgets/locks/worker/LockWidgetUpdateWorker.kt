/*
 * Refreshes one lock home-screen widget in the background. enqueueToWorkManager schedules a
 * unique, network-constrained request carrying the widget id, and doWork then uses the sid and
 * lock name saved for that id to fetch the lock list and redraw the widget. The widget id and sid
 * are read once when the worker is built and are shared by every drawing method, all of which push
 * their RemoteViews through the same AppWidgetManager. A missing user id selects the logged-out
 * layout and a thrown exception selects the error layout. Otherwise, displayLockState picks the
 * icon, text and colour from the offline flag, jam state and lock state.
 */
package com.normetra.mobile.widgets.locks.worker

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ForegroundInfo
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.R as ComposeUiR
import com.normetra.mobile.features.applock.AppLockPinUtility
import com.normetra.mobile.features.dashboard.DashboardActivity
import com.normetra.mobile.network.yodaservice.NormeTraRestService
import com.normetra.mobile.network.yodaservice.enums.LockJamState
import com.normetra.mobile.network.yodaservice.enums.LockState
import com.normetra.mobile.network.yodaservice.responses.SsDoorLockStatus
import com.normetra.mobile.utils.SharedPrefUtils
import com.normetra.mobile.utils.Utility
import com.normetra.mobile.utils.Vars
import com.normetra.mobile.utils.getFlags
import com.normetra.mobile.widgets.utils.AppLockWidgetReceiver
import org.koin.core.component.KoinComponent

/**
 * Implements KoinComponent so doWork can pull the REST service out of the named network scope.
 */
class LockWidgetUpdateWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params), KoinComponent {

    private val manager = AppWidgetManager.getInstance(appContext)
    /**
     * Falls back to INVALID_APPWIDGET_ID when the input data lacks the key, and the sid on the
     * next line is then looked up for that value.
     */
    private val widgetID: Int = params.inputData.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
    /**
     * Loaded at construction, before doWork runs; an empty value makes doWork skip the network
     * lookup.
     */
    private val sid = SharedPrefUtils.LockWidget.loadWidgetLockSid(appContext, widgetID)
    private val ACTION_LAUNCH_LOGIN = "com.normetra.mobile.android.ACTION_LAUNCH_LOGIN"

    companion object {
        fun enqueueToWorkManager(context: Context, appWidgetId: Int) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            // The widget id is the only input, and the worker reads it back through widgetID.
            val data = Data.Builder().putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId).build()
            val workReq =
                OneTimeWorkRequest.Builder(LockWidgetUpdateWorker::class.java)
                    .setConstraints(constraints)
                    .setInputData(data)
                    .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                    .build()
            // The unique name embeds the id, so widget 42 gives updateWidget42, and REPLACE
            // cancels an earlier request for that widget only.
            WorkManager.getInstance(context)
                .enqueueUniqueWork("updateWidget$appWidgetId", ExistingWorkPolicy.REPLACE, workReq)
        }
    }

    override suspend fun doWork(): Result {
        // Resolved before the try block, so an exception here leaves doWork without drawing the
        // error layout.
        val api = getKoin().getScope("network-scope-id").get<NormeTraRestService>()
        return try {
            // Without a user id the widget gets the log-in layout, and no network call is made.
            if (Utility.getUserId(applicationContext) == null) {
                displayLoggedOutWidget()
                Result.success()
            } else {
                val lockYodaName = SharedPrefUtils.LockWidget.loadLockNamePref(applicationContext, widgetID)
                val views = initRemoteViewsForActiveState(applicationContext, widgetID, manager)

                // Views are pushed only from displayLockState, so an empty sid, a null list or no
                // entry whose displayName equals the saved name ends in success without doWork
                // calling it.
                if (sid.isNotEmpty()) {
                    // Every matching entry is drawn into the same views, so if two locks share the
                    // saved name, the later one in the list is what the widget shows.
                    api.getLockList(sid)?.forEach { lockResponse ->
                        if (lockResponse != null && lockResponse.displayName == lockYodaName) {
                            lockResponse.lockStatus.also { lockStatus ->
                                displayLockState(lockStatus, views, lockResponse.lockFlags.isOffline)
                            }
                        }
                    }
                }
                Result.success()
            }
        } catch (exception: Exception) {
            // Any exception from the lookup or drawing switches to the error layout, and returning
            // failure means WorkManager does not retry this request.
            displayErrorLayout(applicationContext, widgetID, manager)
            Result.failure()
        }
    }

    /**
     * Supplies the notification WorkManager can show when the expedited request runs as foreground
     * work, on the widget channel with the unknown-lock icon.
     */
    override suspend fun getForegroundInfo() = ForegroundInfo(
        Vars.LOCK_WIDGET_FOREGROUND_NOTIFICATION_ID,
        NotificationCompat.Builder(
            applicationContext,
            applicationContext.getString(R.string.notification_channel_widget_id)
        )
            .setContentTitle(applicationContext.getString(R.string.lock_widget_update_notification_content_title))
            .setSmallIcon(R.drawable.ic_lock_unknown)
            .build()
    )

    private fun displayLockState(lockStatus: SsDoorLockStatus, view: RemoteViews, isLockOffline: Boolean) {
        // Colours and strings below are resolved through AppTheme rather than the bare application
        // context.
        val themedContext = ContextThemeWrapper(applicationContext, R.style.AppTheme)

        view.setViewVisibility(R.id.lock_widget_button, View.VISIBLE)
        when {
            isLockOffline -> {
                // The offline branch pushes the views here and again at the end of the method; the
                // image is only made invisible, and the button is made visible again before each
                // state is drawn.
                displayNotConnected(themedContext, view).also {
                    manager.updateAppWidget(widgetID, view)
                }
            }
            // Only this branch saves the lock state to preferences; offline, jammed and other jam
            // states leave the stored value as it was.
            lockStatus.lockJamState == LockJamState.NOT_JAMMED -> {
                displayNotJammed(themedContext, lockStatus, view).also {
                    SharedPrefUtils.LockWidget.updateWidgetLockState(applicationContext, widgetID, lockStatus.lockState)
                }
            }
            // Both jam directions share one icon and the error colour.
            lockStatus.lockJamState == LockJamState.JAMMED_LOCKING ||
                lockStatus.lockJamState == LockJamState.JAMMED_UNLOCKING -> {
                    view.setImageViewResource(R.id.lock_widget_button, R.drawable.ic_lock_jammed)
                    view.setTextColor(R.id.lock_widget_state, ContextCompat.getColor(themedContext, ComposeUiR.color.textError))
                    view.setTextViewText(
                        R.id.lock_widget_state,
                        themedContext.resources.getString(R.string.doorlock_jammed_text)
                    )
                }
            else -> {
                // Any other jam state shows the not-calibrated text, as UNCALIBRATED does in
                // displayNotJammed.
                view.setImageViewResource(R.id.lock_widget_button, R.drawable.ic_lock_unknown)
                view.setTextColor(R.id.lock_widget_state, ContextCompat.getColor(themedContext, ComposeUiR.color.textPrimary))
                view.setTextViewText(
                    R.id.lock_widget_state,
                    themedContext.resources.getString(R.string.not_calibrated_text)
                )
            }
        }

        Intent(themedContext, AppLockWidgetReceiver::class.java).also { receiverIntent ->
            receiverIntent.action = "com.normetra.mobile.android.ACTION_APP_LOCK"
            receiverIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetID)
            // Add a unique URI to the widget intent, so the PendingIntent is unique,
            // since otherwise, getBroadcast would return the same one for every widget
            receiverIntent.data = Uri.parse(receiverIntent.toUri(Intent.URI_INTENT_SCHEME))

            // Request code 0 is shared by all widgets, and FLAG_UPDATE_CURRENT lets a later call
            // refresh the extras of a matching PendingIntent.
            val pendingIntent =
                PendingIntent.getBroadcast(applicationContext, 0, receiverIntent, getFlags(true, PendingIntent.FLAG_UPDATE_CURRENT))

            view.setOnClickPendingIntent(R.id.lock_widget_app_pin_lock_button, pendingIntent)
            // The app-lock button appears only when an app-lock PIN is set and is removed from the
            // layout otherwise.
            view.setViewVisibility(
                R.id.lock_widget_app_pin_lock_button,
                if (!AppLockPinUtility.ifAppLockPinSet(themedContext)) View.GONE else View.VISIBLE
            )
            // Final push for every branch, carrying the click handler and PIN-button visibility
            // set just above.
            manager.updateAppWidget(widgetID, view)
        }
    }

    /**
     * Called only for offline locks; the lock image is hidden but keeps its space, and the refresh
     * text is shown in the info colour.
     */
    private fun displayNotConnected(themedContext: Context, view: RemoteViews) {
        view.setViewVisibility(R.id.lock_widget_button, View.INVISIBLE)
        view.setTextColor(R.id.lock_widget_state, ContextCompat.getColor(themedContext, ComposeUiR.color.textInfo))
        view.setTextViewText(
            R.id.lock_widget_state,
            themedContext.resources.getString(R.string.door_lock_refresh_text)
        )
    }

    /**
     * LOCKED uses the info colour, while UNLOCKED and UNCALIBRATED use the primary colour; any
     * other state shows the not-connected text with the unknown icon. It only edits the views, and
     * the caller pushes them.
     */
    private fun displayNotJammed(themedContext: Context, lockStatus: SsDoorLockStatus, view: RemoteViews) {
        when (lockStatus.lockState) {
            LockState.UNCALIBRATED -> {
                view.setImageViewResource(R.id.lock_widget_button, R.drawable.ic_lock_unknown)
                view.setTextColor(R.id.lock_widget_state, ContextCompat.getColor(themedContext, ComposeUiR.color.textPrimary))
                view.setTextViewText(
                    R.id.lock_widget_state,
                    themedContext.resources.getString(R.string.not_calibrated_text)
                )
            }
            LockState.LOCKED -> {
                view.setImageViewResource(R.id.lock_widget_button, R.drawable.ic_lock_locked)
                view.setTextColor(R.id.lock_widget_state, ContextCompat.getColor(themedContext, ComposeUiR.color.textInfo))
                view.setTextViewText(
                    R.id.lock_widget_state,
                    themedContext.resources.getString(R.string.doorlock_locked_text)
                )
            }
            LockState.UNLOCKED -> {
                view.setImageViewResource(R.id.lock_widget_button, R.drawable.ic_lock_unlocked)
                view.setTextColor(R.id.lock_widget_state, ContextCompat.getColor(themedContext, ComposeUiR.color.textPrimary))
                view.setTextViewText(
                    R.id.lock_widget_state,
                    themedContext.resources.getString(R.string.doorlock_unlocked_text)
                )
            }
            else -> {
                view.setImageViewResource(R.id.lock_widget_button, R.drawable.ic_lock_unknown)
                view.setTextColor(R.id.lock_widget_state, ContextCompat.getColor(themedContext, ComposeUiR.color.textPrimary))
                view.setTextViewText(
                    R.id.lock_widget_state,
                    themedContext.resources.getString(R.string.door_lock_not_connected_text)
                )
            }
        }
    }

    /**
     * Displays a widget with 'Log In' image
     * */
    private fun displayLoggedOutWidget() {
        // Uses its own layout, so none of the active-state views from doWork apply here.
        val views = RemoteViews(applicationContext.packageName, R.layout.lock_widget_logged_out)
        val intent = DashboardActivity.createNew(applicationContext).apply {
            // Replaces any action createNew set on the intent.
            action = ACTION_LAUNCH_LOGIN
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetID)
            // Encoding the intent, widget id included, into its data gives each widget a distinct
            // PendingIntent despite the shared request code 0.
            data = Uri.parse(toUri(Intent.URI_INTENT_SCHEME))
        }
        val pendingIntent = PendingIntent.getActivity(applicationContext, 0, intent, getFlags(true, PendingIntent.FLAG_UPDATE_CURRENT))
        views.setOnClickPendingIntent(R.id.widget_header_logo_log_in, pendingIntent)
        manager.updateAppWidget(widgetID, views)
    }
}
