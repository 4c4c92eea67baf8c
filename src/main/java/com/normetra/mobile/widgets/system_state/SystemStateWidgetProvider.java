/*
 * Turns each broadcast from widget buttons, the system or the app-lock flows into a background
 * update job, an activity launch or a locked layout for the system-state widgets. Button actions
 * (sync, off, home, away) are checked against the app lock first. When locked, the action and
 * widget id are held in static fields and all widgets show locked layouts; a later unlock
 * broadcast replays the held action as a fresh broadcast. Per-widget location choices live in
 * shared preferences, written on add and removed on delete. Recurring updates are scheduled on
 * enable and on each non-empty update, and cancelled on disable.
 */
package com.normetra.mobile.widgets.system_state;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.features.applock.AppLockPinUtility;
import com.normetra.mobile.features.dashboard.DashboardActivity;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.widgets.system_state.worker.BroadcastUpdateWorker;
import com.normetra.mobile.widgets.system_state.worker.DummyWorker;
import com.normetra.mobile.widgets.system_state.worker.SystemStateWidgetUpdateWorker;
import com.normetra.mobile.widgets.utils.WidgetPinLockUtilsKt;

import timber.log.Timber;

public class SystemStateWidgetProvider extends AppWidgetProvider {

    /**
     * Holds the action and widget id captured while the app is locked. Because they are static,
     * they are shared by every receiver instance. They are replayed only when both are non-null,
     * and any call to enqueueUpdateWorker clears them.
     */
    private static String cachedUserAction;
    private static Integer cachedUserActionId;

    /**
     * Action strings matched in onReceive; since they are public, other classes can send them
     * through updateWidgetWithUserAction.
     */
    public static final String ACTION_ADD_NEW_WIDGET = "com.normetra.mobile.android.ACTION_ADD_NEW_WIDGET";
    public static final String ACTION_SYSTEM_OFF = "com.normetra.mobile.android.ACTION_SYSTEM_OFF";
    public static final String ACTION_SYSTEM_HOME = "com.normetra.mobile.android.ACTION_SYSTEM_HOME";
    public static final String ACTION_SYSTEM_AWAY = "com.normetra.mobile.android.ACTION_SYSTEM_AWAY";
    public static final String ACTION_SYNC = "com.normetra.mobile.android.ACTION_SYNC";
    public static final String ACTION_LAUNCH_LOGIN = "com.normetra.mobile.android.ACTION_LAUNCH_LOGIN";
    public static final String ACTION_LAUNCH_DASHBOARD = "com.normetra.mobile.android.ACTION_LAUNCH_DASHBOARD";

    /**
     * Passed only to the update worker when the app-lock button is pressed; onReceive itself has
     * no case for it.
     */
    public static final String ACTION_STOP_TIMERS = "com.normetra.mobile.android.ACTION_STOP_TIMERS";

    /**
     * Sends ACTION_APPWIDGET_UPDATE without EXTRA_APPWIDGET_ID. onReceive therefore reads id 0 and
     * refreshes all widgets rather than treating the broadcast as a sync-button press.
     */
    public static void updateAllWidgets(Context context) {
        Intent update = new Intent(context, SystemStateWidgetProvider.class);
        update.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        context.sendBroadcast(update);
    }

    /**
     * Re-enters onReceive through a broadcast, which is how a cached action is replayed after
     * unlock. The lock check runs again when that broadcast arrives.
     */
    public static void updateWidgetWithUserAction(Context context, String userAction, int widgetId) {
        Intent actionIntent = new Intent(context, SystemStateWidgetProvider.class);
        actionIntent.setAction(userAction);
        actionIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        context.sendBroadcast(actionIntent);
    }

    /**
     * Reads one widget's stored location sid straight from shared preferences; the configure
     * activity's getSelectedLocation calls it.
     */
    public static String getLocationSidSync(Context context, int appWidgetId) {
        return SharedPrefUtils.Widget.loadLocationBySidPref(context, appWidgetId);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs for every broadcast, including ones with no action, before any dispatch.
        enqueueDummyWorker(context);
        if (intent.getAction() != null) {
            final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            final int[] allWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context,
                    SystemStateWidgetProvider.class));
            // Defaults to 0 when the extra is missing, and the update case treats 0 as all
            // widgets.
            int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);

            Analytics.init(context);
            switch (intent.getAction()) {
                case ACTION_ADD_NEW_WIDGET: {
                    Timber.d("onReceive -> new widget added");
                    String locationSid = intent.getStringExtra(context.getString(R.string.EXTRA_SID));
                    String locationName = intent.getStringExtra(context.getString(R.string.EXTRA_LOCATION_NAME));
                    String source = intent.getStringExtra(context.getString(R.string.EXTRA_SOURCE));
                    // The default 3 applies when the sender omits the system-version extra. The
                    // widget is only stored and counted in analytics when both sid and name are
                    // present; otherwise the intent is ignored.
                    int systemVersion = intent.getIntExtra(context.getString(R.string.EXTRA_SYSTEM_VERSION), 3);

                    if (locationSid != null && locationName != null) {
                        addNewWidget(context, appWidgetId, locationSid, locationName, systemVersion);
                        logWidgetAddedAnalytics(source, allWidgetIds.length);
                    }
                    break;
                }
                case AppWidgetManager.ACTION_APPWIDGET_UPDATE : {
                    //If the update intent carries no widget id, all widgets are updated
                    if (appWidgetId == 0) {
                        Timber.d("onReceive -> update " + allWidgetIds.length + " widgets.");
                        onUpdate(context, appWidgetManager, allWidgetIds);
                        break;
                    }

                    Timber.d("onReceive -> sync button");
                    // When locked, the sync is cached as ACTION_APPWIDGET_UPDATE with this
                    // non-zero widget id. A later replay therefore comes back into this branch and
                    // takes the sync path again.
                    if(AppLockPinUtility.checkIfAppLocked(context, false)){
                        lockWidgetAndCacheAction(context, appWidgetManager, AppWidgetManager.ACTION_APPWIDGET_UPDATE, appWidgetId, allWidgetIds);
                    }
                    else{
                        // The worker is enqueued with ACTION_SYNC even though the incoming
                        // broadcast was an update.
                        enqueueUpdateWorker(context, ACTION_SYNC, appWidgetId);
                        logWidgetActivityAnalytics(context, appWidgetId, AnalyticsEvent.System_State_Widget_Update_Clicked, allWidgetIds.length);
                    }
                    break;
                }
                // Off, home and away follow one pattern. When locked, the action is cached and
                // locked layouts are shown; when unlocked, the worker is enqueued with the same
                // action and the matching click event is logged.
                case ACTION_SYSTEM_OFF : {
                    Timber.d("onReceive -> OFF");
                    if (AppLockPinUtility.checkIfAppLocked(context, false)) {
                        lockWidgetAndCacheAction(context, appWidgetManager, ACTION_SYSTEM_OFF, appWidgetId, allWidgetIds);
                    } else {
                        enqueueUpdateWorker(context, ACTION_SYSTEM_OFF, appWidgetId);
                        logWidgetActivityAnalytics(context, appWidgetId, AnalyticsEvent.System_State_Widget_Off_Clicked, allWidgetIds.length);
                    }
                    break;
                }
                case ACTION_SYSTEM_HOME : {
                    Timber.d("onReceive -> HOME");
                    if (AppLockPinUtility.checkIfAppLocked(context, false)) {
                        lockWidgetAndCacheAction(context, appWidgetManager, ACTION_SYSTEM_HOME, appWidgetId, allWidgetIds);
                    } else {
                        enqueueUpdateWorker(context, ACTION_SYSTEM_HOME, appWidgetId);
                        logWidgetActivityAnalytics(context, appWidgetId, AnalyticsEvent.System_State_Widget_Home_Clicked, allWidgetIds.length);
                    }
                    break;
                }
                case ACTION_SYSTEM_AWAY : {
                    Timber.d("onReceive -> AWAY");
                    if (AppLockPinUtility.checkIfAppLocked(context, false)) {
                        lockWidgetAndCacheAction(context, appWidgetManager, ACTION_SYSTEM_AWAY, appWidgetId, allWidgetIds);
                    } else {
                        enqueueUpdateWorker(context, ACTION_SYSTEM_AWAY, appWidgetId);
                        logWidgetActivityAnalytics(context, appWidgetId, AnalyticsEvent.System_State_Widget_Away_Clicked, allWidgetIds.length);
                    }
                    break;
                }
                case ACTION_LAUNCH_LOGIN : {
                    Timber.d("onReceive -> launch login");
                    // Logs the user out before opening the dashboard activity from the receiver's
                    // context.
                    Utility.logout(context);
                    Intent loginIntent = DashboardActivity.createNew(context);
                    context.startActivity(loginIntent);
                    Analytics.logEvent(AnalyticsEvent.System_State_Widget_Login_Clicked);
                    break;
                }
                case ACTION_LAUNCH_DASHBOARD : {
                    Timber.d("onReceive -> launch dashboard");
                    // Opens the app only when this widget has a non-empty stored sid. A widget
                    // with no saved location does nothing and logs nothing.
                    String locationSid = SharedPrefUtils.Widget.loadLocationBySidPref(context, appWidgetId);
                    if (locationSid != null && !locationSid.equals("")) {
                        Intent dashboardIntent = DashboardActivity.createNewWithLocation(context, locationSid);
                        context.startActivity(dashboardIntent);
                        logWidgetActivityAnalytics(context, appWidgetId, AnalyticsEvent.System_State_Widget_Launch_App_Clicked, allWidgetIds.length);
                    }
                    break;
                }
                case "com.normetra.mobile.android.APP_LOCK_UNLOCKED" : {
                    logWidgetActivityAnalytics(context, appWidgetId, AnalyticsEvent.System_State_Widget_Unlock_Successful, allWidgetIds.length);
                    WidgetPinLockUtilsKt.displayLockedLayouts(context, appWidgetManager, allWidgetIds);

                    // Replay happens only when both cached fields are set; otherwise every widget
                    // is refreshed through onUpdate. The cache is cleared right after sending,
                    // because the replayed broadcast is delivered later.
                    if (cachedUserActionId != null && cachedUserAction != null) {
                        updateWidgetWithUserAction(context, cachedUserAction, cachedUserActionId);
                        resetActionCache();
                    } else {
                        onUpdate(context, appWidgetManager, allWidgetIds);
                    }
                    break;
                }
                case "com.normetra.mobile.android.APP_LOCK_UNLOCKED_FAILED" : {
                    // With a non-null user id the widgets stay on locked layouts; without one they
                    // go through onUpdate. In both cases the cached action is left in place.
                    logWidgetActivityAnalytics(context, appWidgetId, AnalyticsEvent.System_State_Widget_Unlock_Failed, allWidgetIds.length);
                    //display layouts without data if user is still logged in here in Widget
                    if (Utility.getUserId(context) != null) {
                        WidgetPinLockUtilsKt.displayLockedLayouts(context, appWidgetManager, allWidgetIds);
                    } else {
                        onUpdate(context, appWidgetManager, allWidgetIds);
                    }
                    break;
                }
                case "com.normetra.mobile.android.ACTION_BIOMETRICS_SUCCESSFUL" : {
                    Timber.d("onReceive -> biometric unlock");
                    logWidgetActivityAnalytics(context, appWidgetId, AnalyticsEvent.System_State_Widget_Unlock_Biometrics, allWidgetIds.length);
                    WidgetPinLockUtilsKt.displayLockedLayouts(context, appWidgetManager, allWidgetIds);
                    // Unlike the PIN unlock case, this path also resets the PIN status before
                    // replaying or refreshing.
                    WidgetPinLockUtilsKt.resetPinStatus();
                    if (cachedUserActionId != null && cachedUserAction != null) {
                        updateWidgetWithUserAction(context, cachedUserAction, cachedUserActionId);
                        resetActionCache();
                    } else {
                        onUpdate(context, appWidgetManager, allWidgetIds);
                    }
                    break;
                }
                case "com.normetra.mobile.android.ACTION_APP_LOCK" : {
                    Timber.d("onReceive -> app lock button");
                    WidgetPinLockUtilsKt.displayLockedLayouts(context, appWidgetManager, allWidgetIds);
                    // Shows locked layouts on every widget and enqueues ACTION_STOP_TIMERS for the
                    // pressed widget. Because this goes through enqueueUpdateWorker, any cached
                    // action is dropped.
                    enqueueUpdateWorker(context, ACTION_STOP_TIMERS, appWidgetId);
                    logWidgetActivityAnalytics(context, appWidgetId, AnalyticsEvent.System_State_Widget_Lock_Clicked, allWidgetIds.length);
                    break;
                }
                case "com.normetra.mobile.android.ACTION_PIN_BUTTON" : {
                    // Only redraws locked layouts, with no worker, cache change or analytics.
                    WidgetPinLockUtilsKt.displayLockedLayouts(context, appWidgetManager, allWidgetIds);
                    break;
                }
            }
        }
        // Called after the switch so the base AppWidgetProvider can dispatch its standard
        // callbacks, such as onUpdate, onDeleted, onEnabled and onDisabled, for system broadcasts.
        super.onReceive(context, intent);
    }

    /**
     * Saves the location first, then enqueues an update for this widget only.
     */
    private void addNewWidget(Context context, int appWidgetId, String locationSid, String locationName, int systemVersion) {
        SharedPrefUtils.Widget.saveLocationPref(context, appWidgetId, locationSid, locationName, systemVersion);
        enqueueUpdateWorker(context, AppWidgetManager.ACTION_APPWIDGET_UPDATE, appWidgetId);
    }

    /**
     * With a null source the event is logged with an empty bundle, so the widget count is dropped
     * as well.
     */
    private void logWidgetAddedAnalytics(String source, int widgets) {
        Bundle bundle = new Bundle();
        if (source != null) {
            bundle.putString("Source", source);
            bundle.putInt("System_State_Widget_Count", widgets);
        }
        Analytics.logEvent(AnalyticsEvent.System_State_Widget_Added, bundle);
    }

    /**
     * Events are dropped without notice when no network is available. The count passed in is the
     * total number of this provider's widgets when the broadcast arrived.
     */
    private void logWidgetActivityAnalytics(Context context, int appWidgetId, AnalyticsEvent event, int widgetsCount) {
        if(Utility.isNetworkAvailable(context)) {
            Analytics.init(context);
            Bundle bundle = new Bundle();
            bundle.putInt("System_State_Widget_Count", widgetsCount);
            Analytics.logEvent(event, bundle);
        }
    }

    private void enqueueDummyWorker(Context context) {
        DummyWorker.Companion.enqueueWorkThatNeverStarts(context);
    }

    /**
     * Each enqueued job clears the action cache first, so a pending locked action does not survive
     * any update, sync or button job.
     */
    private void enqueueUpdateWorker(Context context, String action, int appWidgetId) {
        resetActionCache();
        SystemStateWidgetUpdateWorker.Companion.enqueueToWorkManager(context, action, appWidgetId);
    }

    /**
     * Reached from onEnabled and from every non-empty onUpdate, so scheduling runs repeatedly; how
     * repeats combine is left to BroadcastUpdateWorker.
     */
    private void initRecurringUpdates(Context context) {
        scheduleRecurringUpdates(context);
    }

    private void scheduleRecurringUpdates(Context context) {
        Timber.d("Scheduling Recurring Updates");
        BroadcastUpdateWorker.Companion.scheduleRecurringUpdates(context);
    }

    private void cancelRecurringUpdates(Context context) {
        Timber.d("Canceling Recurring Updates");
        BroadcastUpdateWorker.Companion.cancelRecurringUpdates(context);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        initRecurringUpdates(context);
    }

    //called when android widgets system needs a layout for widget
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // An empty id array does nothing, not even scheduling. When locked, locked layouts replace
        // the refresh for the given ids. When unlocked, one update job is enqueued per id, and
        // each job clears the action cache.
        if (appWidgetIds.length > 0) {
            initRecurringUpdates(context);
            if (AppLockPinUtility.checkIfAppLocked(context, false)) {
                WidgetPinLockUtilsKt.displayLockedLayouts(context, appWidgetManager, appWidgetIds);
            } else {
                for (int id : appWidgetIds) {
                    enqueueUpdateWorker(context, AppWidgetManager.ACTION_APPWIDGET_UPDATE, id);
                }
            }
        }
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        // Only recurring updates are cancelled here; per-widget preferences are removed in
        // onDeleted.
        cancelRecurringUpdates(context);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // The total is read once and reused for every deleted id, so all removal events in one
        // call carry the same count. Each deleted widget's location preference is removed after
        // its event.
        int[] allWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(
                new ComponentName(context, SystemStateWidgetProvider.class));
        for (int appWidgetId : appWidgetIds) {
            logWidgetActivityAnalytics(context, appWidgetId, AnalyticsEvent.System_State_Widget_Removed, allWidgetIds.length);
            SharedPrefUtils.Widget.deleteLocationPref(context, appWidgetId);
        }
    }

    /**
     * Overwrites any earlier cached action, so only the latest locked press is kept. The locked
     * layout is applied to every widget, not just the pressed one.
     */
    private void lockWidgetAndCacheAction(Context context, AppWidgetManager appWidgetManager, String action, int appWidgetId, int[] allWidgetIds){
        cachedUserAction = action;
        cachedUserActionId = appWidgetId;
        WidgetPinLockUtilsKt.displayLockedLayouts(context, appWidgetManager, allWidgetIds);
    }

    private void resetActionCache(){
        cachedUserActionId = null;
        cachedUserAction = null;
    }
}
