/*
 * Builds and pushes RemoteViews for the lock widget, and each function hands its result to
 * AppWidgetManager itself. initRemoteViewsForActiveState fills in the names from preferences and
 * wires the button to broadcast to LockWidgetProvider. updateLockIcon sets the icon, text and
 * colour for the finished action and hides both animations. displayErrorLayout replaces the whole
 * widget with a separate layout.
 */
package com.normetra.mobile.widgets.locks.worker

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews

import androidx.core.content.ContextCompat

import com.normetra.mobile.R
import com.normetra.mobile.network.yodaservice.enums.DoorLockAction
import com.normetra.mobile.utils.SharedPrefUtils
import com.normetra.mobile.utils.getFlags
import com.normetra.mobile.widgets.locks.LockWidgetProvider

fun displayErrorLayout(context: Context, widgetID: Int, manager: AppWidgetManager) {
    // A new RemoteViews replaces the entire widget, so the button click intent set in
    // initRemoteViewsForActiveState is not part of it.
    manager.updateAppWidget(widgetID, RemoteViews(context.packageName, R.layout.lock_widget_error))
}

/**
 * The same views object must come from initRemoteViewsForActiveState so that the other fields
 * survive this push.
 */
fun updateLockIcon(
    context: Context, view: RemoteViews, action: DoorLockAction, manager: AppWidgetManager, widgetID: Int
) {
    if (action == DoorLockAction.LOCK) {
        view.setImageViewResource(R.id.lock_widget_button, R.drawable.ic_lock_locked)
        view.setTextColor(
            R.id.lock_widget_state,
            ContextCompat.getColor(context, com.normetra.mobile.compose_ui.R.color.textInfo)
        )
        view.setTextViewText(R.id.lock_widget_state, context.resources.getString(R.string.doorlock_locked_text))
    } else if (action == DoorLockAction.UNLOCK) {
        view.setImageViewResource(R.id.lock_widget_button, R.drawable.ic_lock_unlocked)
        view.setTextColor(
            R.id.lock_widget_state,
            ContextCompat.getColor(context, com.normetra.mobile.compose_ui.R.color.textPrimary)
        )
        view.setTextViewText(R.id.lock_widget_state, context.resources.getString(R.string.doorlock_unlocked_text))
    }
    // These visibility lines run for any action, so an action other than LOCK or UNLOCK shows the
    // button again without changing its icon or text.
    view.setViewVisibility(R.id.lock_widget_button, View.VISIBLE)
    view.setViewVisibility(R.id.lock_widget_locking_animation, View.INVISIBLE)
    view.setViewVisibility(R.id.lock_widget_unlocking_animation, View.INVISIBLE)
    manager.updateAppWidget(widgetID, view)
}

fun initRemoteViewsForActiveState(context: Context, widgetID: Int, manager: AppWidgetManager): RemoteViews {
    val views = RemoteViews(context.packageName, R.layout.lock_widget)
    val location = SharedPrefUtils.LockWidget.loadLocationNamePref(context, widgetID)
    val name = SharedPrefUtils.LockWidget.loadLockNamePref(context, widgetID)
    views.setTextViewText(R.id.location_name, location)
    views.setTextViewText(R.id.lock_widget_lock_name, name)
    val intent = Intent(context, LockWidgetProvider::class.java)
    intent.action = ACTION_CHANGE_LOCK_STATE
    intent.putExtra(LOCK_WIDGET_ID, widgetID)
    // Using widgetID as the request code gives each widget its own PendingIntent, and
    // FLAG_UPDATE_CURRENT refreshes the extras of an existing one.
    val pendingIntent =
        PendingIntent.getBroadcast(context, widgetID, intent, getFlags(true, PendingIntent.FLAG_UPDATE_CURRENT))
    views.setOnClickPendingIntent(R.id.lock_widget_button, pendingIntent)
    manager.updateAppWidget(widgetID, views)
    return views
}

/**
 * LockWidgetProvider receives these as the broadcast action and the extra holding the widget ID.
 */
private const val ACTION_CHANGE_LOCK_STATE = "lockWidgetButtonPressed"
private const val LOCK_WIDGET_ID = "lockID"
