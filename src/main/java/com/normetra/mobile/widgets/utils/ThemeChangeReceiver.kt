package com.normetra.mobile.widgets.utils

import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.normetra.mobile.widgets.locks.LockWidgetProvider
import com.normetra.mobile.widgets.system_state.SystemStateWidgetProvider
import timber.log.Timber

/**
 * BroadcastReceiver to handle theme changes for widgets.
 * Refreshes both system state and lock widgets when the theme changes.
 */
class ThemeChangeReceiver(context: Context) : BroadcastReceiver() {

    // Store the last known night mode state
    private var lastKnownNightMode: Int = 0

    init {
        // Initialize with current night mode state
        val currentUiMode = context.resources.configuration.uiMode
        // Keep only the night-mode bits so unrelated uiMode changes do not count as a theme
        // change.
        lastKnownNightMode = currentUiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK
    }

    /**
     * Configuration broadcasts also fire for rotation, locale and similar changes; the night-mode
     * comparison filters those out.
     */
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_CONFIGURATION_CHANGED) {
            // Get current night mode state
            val currentUiMode = context.resources.configuration.uiMode
            val currentNightMode = currentUiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK

            // Check if the night mode has actually changed
            if (lastKnownNightMode != currentNightMode) {
                // Update our record of the night mode
                lastKnownNightMode = currentNightMode

                // Refresh all system state widgets
                updateAllSystemStateWidgets(context)

                // Refresh all lock widgets
                updateAllLockWidgets(context)

                Timber.d("ThemeChangeReceiver: UI mode changed, updated widgets for new theme.")
            }
        }
    }

    /**
     * Update all system state widgets to match the new theme
     */
    private fun updateAllSystemStateWidgets(context: Context) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val componentName = ComponentName(context, SystemStateWidgetProvider::class.java)
        // Empty when the user has placed no widget of this provider, so the update is skipped.
        val widgetIds = appWidgetManager.getAppWidgetIds(componentName)

        if (widgetIds.isNotEmpty()) {
            // Use the static method from SystemStateWidgetProvider
            SystemStateWidgetProvider.updateAllWidgets(context)
        }
    }

    /**
     * Update all lock widgets to match the new theme
     */
    private fun updateAllLockWidgets(context: Context) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val componentName = ComponentName(context, LockWidgetProvider::class.java)
        val widgetIds = appWidgetManager.getAppWidgetIds(componentName)

        if (widgetIds.isNotEmpty()) {
            // Use the intent approach to update lock widgets
            val updateIntent = Intent(context, LockWidgetProvider::class.java).apply {
                // Sending the standard update action with explicit ids makes the provider's own
                // update path redraw every placed lock widget.
                action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds)
            }
            context.sendBroadcast(updateIntent)
        }
    }
}
