/*
 * Drives the lock home-screen widgets from broadcasts. Standard widget updates either show locked
 * layouts, when the app's PIN lock is active, or queue one LockWidgetUpdateWorker per widget.
 * Custom actions in onReceive handle lock-button taps, app-lock and unlock results, login launches
 * and analytics. A tap that arrives while the app is locked is held in two static fields and
 * replayed as a fresh broadcast after a successful PIN or biometric unlock. Recurring background
 * updates are scheduled when widgets are enabled or updated, and cancelled when the last one is
 * disabled.
 */
package com.normetra.mobile.widgets.locks;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.features.applock.AppLockPinUtility;
import com.normetra.mobile.features.dashboard.DashboardActivity;
import com.normetra.mobile.network.yodaservice.enums.DoorLockAction;
import com.normetra.mobile.network.yodaservice.enums.LockState;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.widgets.locks.worker.ChangeLockStateWorker;
import com.normetra.mobile.widgets.locks.worker.LockWidgetUpdateWorker;
import com.normetra.mobile.widgets.system_state.worker.BroadcastUpdateWorker;
import com.normetra.mobile.widgets.system_state.worker.DummyWorker;
import com.normetra.mobile.widgets.utils.WidgetPinLockUtilsKt;

import timber.log.Timber;

public class LockWidgetProvider extends AppWidgetProvider {

  private static final String ACTION_LAUNCH_LOGIN = "com.normetra.mobile.android.ACTION_LAUNCH_LOGIN";
  private static final String ACTION_CHANGE_LOCK_STATE = "lockWidgetButtonPressed";
  private static final String ACTION_BIOMETRICS_SUCCESSFUL = "com.normetra.mobile.android.ACTION_BIOMETRICS_SUCCESSFUL";
  private static final String APP_LOCK_UNLOCKED = "com.normetra.mobile.android.APP_LOCK_UNLOCKED";
  private static final String ACTION_PIN_BUTTON = "com.normetra.mobile.android.ACTION_PIN_BUTTON";
  private static final String APP_LOCK_UNLOCKED_FAILED = "com.normetra.mobile.android.APP_LOCK_UNLOCKED_FAILED";
  private static final String ACTION_APP_LOCK = "com.normetra.mobile.android.ACTION_APP_LOCK";
  private static final String LOCK_WIDGET_ID = "lockID";

  /**
   * Pending lock-button action and its widget id, kept across broadcasts while the app is locked.
   * Both are set together in lockWidgetAndCacheAction and cleared together in resetActionCache.
   * Because they are static, they last only as long as the process.
   */
  private static String cachedUserAction;
  private static Integer cachedUserActionId;

  /**
   * Sends the standard update broadcast with every lock widget id to this provider;
   * super.onReceive routes it to onUpdate.
   */
  public static void updateAllWidgets(Context context) {
    AppWidgetManager manager = AppWidgetManager.getInstance(context);
    int[] ids = manager.getAppWidgetIds(new ComponentName(context, LockWidgetProvider.class));
    Intent intent = new Intent(context, LockWidgetProvider.class);
    intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
    context.sendBroadcast(intent);
  }

  /**
   * Re-sends a custom action to this provider with the target widget id under LOCK_WIDGET_ID,
   * which onReceive reads back; used to replay a cached tap.
   */
  public static void updateWidgetWithUserAction(Context context, String action, int id) {
    Intent intent = new Intent(context, LockWidgetProvider.class);
    intent.setAction(action);
    intent.putExtra(LOCK_WIDGET_ID, id);
    context.sendBroadcast(intent);
  }

  @Override
  public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
    // An empty id array does nothing, not even scheduling recurring updates.
    if (appWidgetIds.length > 0) {
      initRecurringUpdates(context);

      if (AppLockPinUtility.checkIfAppLocked(context, false)) {
        WidgetPinLockUtilsKt.displayLockedLayouts(context, appWidgetManager, appWidgetIds);
      } else {
        for (int appWidgetId : appWidgetIds) {
          LockWidgetUpdateWorker.Companion.enqueueToWorkManager(context, appWidgetId);

        }
      }
    }
  }

  // Handles lock button presses and app lock / unlock events for the lock widgets
  @Override
  public void onReceive(Context context, Intent intent) {
    // super.onReceive dispatches the standard widget broadcasts (update, deleted, enabled,
    // disabled) to the overrides below. The switch then handles the custom action strings, which
    // differ from the standard ones.
    super.onReceive(context, intent);
    enqueueDummyWorker(context);

    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
    int[] appWidgetIds = appWidgetManager
        .getAppWidgetIds(new ComponentName(context, LockWidgetProvider.class));
    // Broadcasts without this extra yield -1.
    int widgetId = intent.getIntExtra(LOCK_WIDGET_ID, -1);

    switch (intent.getAction()) {
      case APP_LOCK_UNLOCKED:
        logWidgetActivityAnalytics(context, widgetId, AnalyticsEvent.Lock_Widget_Unlock_Successful,
            appWidgetIds.length);
        WidgetPinLockUtilsKt.displayLockedLayouts(context, appWidgetManager, appWidgetIds);

        // A cached tap is replayed instead of a full refresh. For example, a tap on widget 12
        // while locked is re-sent as lockWidgetButtonPressed for 12 and handled again by the
        // ACTION_CHANGE_LOCK_STATE branch.
        if (cachedUserActionId != null && cachedUserAction != null) {
          updateWidgetWithUserAction(context, cachedUserAction, cachedUserActionId);
          resetActionCache();
        } else {
          onUpdate(context, appWidgetManager, appWidgetIds);
        }
        break;

      case ACTION_APP_LOCK:
        Timber.d("onReceive -> app lock button");
        WidgetPinLockUtilsKt.displayLockedLayouts(context, appWidgetManager, appWidgetIds);
        enqueueUpdateWorker(context, widgetId);
        logWidgetActivityAnalytics(context, widgetId, AnalyticsEvent.Lock_Widget_Lock_Clicked,
            appWidgetIds.length);
        break;

      case ACTION_BIOMETRICS_SUCCESSFUL:
        Timber.d("onReceive -> biometric unlock");
        logWidgetActivityAnalytics(context, widgetId, AnalyticsEvent.Lock_Widget_Unlock_Biometrics,
            appWidgetIds.length);
        WidgetPinLockUtilsKt.displayLockedLayouts(context, appWidgetManager, appWidgetIds);
        WidgetPinLockUtilsKt.resetPinStatus();

        if (cachedUserActionId != null && cachedUserAction != null) {
          updateWidgetWithUserAction(context, cachedUserAction, cachedUserActionId);
          resetActionCache();
        } else {
          onUpdate(context, appWidgetManager, appWidgetIds);
        }
        break;

      case APP_LOCK_UNLOCKED_FAILED:
        logWidgetActivityAnalytics(context, widgetId, AnalyticsEvent.Lock_Widget_Unlock_Failed,
            appWidgetIds.length);
        // When a user id is stored, the widgets stay on locked layouts; without one, onUpdate runs
        // instead.
        if (Utility.getUserId(context) != null) {
          WidgetPinLockUtilsKt.displayLockedLayouts(context, appWidgetManager, appWidgetIds);

        } else {
          onUpdate(context, appWidgetManager, appWidgetIds);
        }
        break;

      case ACTION_LAUNCH_LOGIN:
        Utility.logout(context);
        Intent launchIntent = DashboardActivity.createNew(context);
        context.startActivity(launchIntent);
        Analytics.logEvent(AnalyticsEvent.Lock_Widget_Login_Clicked);
        break;

      case ACTION_PIN_BUTTON:
        WidgetPinLockUtilsKt.displayLockedLayouts(context, appWidgetManager, appWidgetIds);
        break;

      case ACTION_CHANGE_LOCK_STATE:
        // While the app is locked, the tap is cached and locked layouts are shown rather than
        // changing the lock.
        if (AppLockPinUtility.checkIfAppLocked(context, false)) {
          lockWidgetAndCacheAction(context, appWidgetManager, ACTION_CHANGE_LOCK_STATE, widgetId, appWidgetIds);

        } else {
          LockState lockState = SharedPrefUtils.LockWidget.loadWidgetLockState(context, widgetId);

          // The saved state decides the toggle: LOCKED queues UNLOCK and UNLOCKED queues LOCK. Any
          // other value, or none saved, queues nothing.
          if (lockState == LockState.LOCKED) {
            ChangeLockStateWorker.Companion
                .enqueueToWorkManager(context, DoorLockAction.UNLOCK, widgetId);

          } else if (lockState == LockState.UNLOCKED) {
            ChangeLockStateWorker.Companion
                .enqueueToWorkManager(context, DoorLockAction.LOCK, widgetId);
          }
        }
        break;

      default:
        break;
    }
  }

  @Override
  public void onDeleted(Context context, int[] appWidgetIds) {
    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
    int[] allWidgetIds = appWidgetManager
        .getAppWidgetIds(new ComponentName(context, LockWidgetProvider.class));

    // Each deleted id logs its own event carrying the same widget count the manager reported at
    // this point, and its saved location and lock preferences are removed.
    for (int appWidgetId : appWidgetIds) {
      Bundle bundle = new Bundle();
      bundle.putInt("Lock_Widget_Count", allWidgetIds.length);
      Analytics.logEvent(AnalyticsEvent.Lock_Widget_Removed, bundle);
      SharedPrefUtils.LockWidget.deleteLocationPref(context, appWidgetId);
    }
  }

  @Override
  public void onEnabled(Context context) {
    super.onEnabled(context);

    // When the first widget is added, a onUpdate or onEnabled handles scheduling retrying updates
    initRecurringUpdates(context);
  }

  @Override
  public void onDisabled(Context context) {
    super.onDisabled(context);

    // onDisabled runs when the last lock widget is removed, so the recurring update schedule stops
    // with it.
    cancelRecurringUpdates(context);
  }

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

  private void enqueueDummyWorker(Context context) {
    DummyWorker.Companion.enqueueWorkThatNeverStarts(context);
  }

  private void enqueueUpdateWorker(Context context, int widgetId) {
    LockWidgetUpdateWorker.Companion.enqueueToWorkManager(context, widgetId);
  }

  private void logWidgetActivityAnalytics(Context context, int widgetId, AnalyticsEvent eventName,
      int repetition) {
    // Events are dropped, not queued, when no network is available; repetition carries the lock
    // widget count.
    if (Utility.isNetworkAvailable(context)) {
      Analytics.init(context);
      Bundle bundle = new Bundle();
      bundle.putInt("Lock_Widget_Count", repetition);
      Analytics.logEvent(eventName, bundle);
    }
  }

  private void lockWidgetAndCacheAction(Context context, AppWidgetManager appWidgetManager,
      String action, int widgetId, int[] appWidgetIds) {
    // Only the latest tap is kept: a second tap while locked overwrites the first action and
    // widget id.
    cachedUserAction = action;
    cachedUserActionId = widgetId;

    WidgetPinLockUtilsKt.displayLockedLayouts(context, appWidgetManager, appWidgetIds);
  }

  private void resetActionCache() {
    cachedUserActionId = null;
    cachedUserAction = null;
  }
}
