/*
 * Holds the shared pin-entry state and draws the locked widget layout from it.
 * AppLockWidgetReceiver changes currentPinState, pinFailedAttempts and biometricsUnlocked in
 * response to taps. displayLockedLayouts then renders one RemoteViews per widget id: twelve button
 * PendingIntents that route back to that receiver, a four-dot row showing how many digits are
 * entered, and a progress bar once an entry is complete or biometrics succeeded. The action
 * strings here are shared by the receiver and the widget providers.
 */
package com.normetra.mobile.widgets.utils

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.app.PendingIntent.FLAG_UPDATE_CURRENT
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import com.normetra.mobile.R
import com.normetra.mobile.features.applock.AppLockPinUtility
import com.normetra.mobile.utils.SharedPrefUtils
import com.normetra.mobile.utils.getFlags

/**
 * Action of every keypad tap broadcast; the pressed key travels in EXTRA_PIN_BUTTON.
 */
const val ACTION_PIN_BUTTON = "com.normetra.mobile.android.ACTION_PIN_BUTTON"
const val EXTRA_PIN_BUTTON = "com.normetra.mobile.android.EXTRA_PIN_BUTTON"
const val ACTION_APP_LOCK = "com.normetra.mobile.android.ACTION_APP_LOCK"
const val ACTION_BIOMETRIC_UNLOCK = "com.normetra.mobile.android.ACTION_BIOMETRICS_SUCCESSFUL"
/**
 * Result actions that the receiver forwards to the widget providers after a complete four-digit
 * entry.
 */
const val APP_LOCK_UNLOCKED = "com.normetra.mobile.android.APP_LOCK_UNLOCKED"
const val APP_LOCK_UNLOCKED_FAILED = "com.normetra.mobile.android.APP_LOCK_UNLOCKED_FAILED"


/**
 * Digits entered so far, each "0" to "9". It is top-level, so the value carries across separate
 * broadcasts.
 */
var currentPinState: String = ""
/**
 * Counts wrong four-digit entries; the receiver logs out at five, and only resetPinStatus sets it
 * back to 0.
 */
var pinFailedAttempts = 0
var biometricsUnlocked: Boolean = false

/*
    Widget layout section handles drawing the pin/unlock layout.
 */
fun displayLockedLayouts(context: Context, manager: AppWidgetManager, allWidgetIds: IntArray) {
    allWidgetIds.forEach { displayLockedLayout(context, manager, it) }
    // Cleared only after every widget id has been drawn, so all widgets in this pass see the same
    // biometric result.
    biometricsUnlocked = false
}

@Suppress("DEPRECATION")
private fun displayLockedLayout(context: Context, manager: AppWidgetManager, appWidgetId: Int) {
    val views = RemoteViews(context.packageName, R.layout.widget_locked)

    setupPinButtons(context, views, appWidgetId)
    setupPinRow(views)

    when {
        // When checkIfAppLocked returns true, the entered state is kept, so the dots already typed
        // stay drawn.
        AppLockPinUtility.checkIfAppLocked(context, false) -> {
            // Nothing right now...
        }
        // A complete entry or biometric success shows the progress bar and clears the digits and
        // the failure count; setupPinRow ran first, so this draw still shows all four dots filled.
        currentPinState.length == 4 || biometricsUnlocked -> {
            views.setViewVisibility(R.id.widget_locked_progress_bar, View.VISIBLE)
            resetPinStatus()
        }
    }

    val hideBiometricsButton = !SharedPrefUtils.isAppLockBiometricEnabled(context)
    // INVISIBLE rather than GONE keeps the biometrics key's space in the keypad layout.
    views.setViewVisibility(R.id.widget_locked_button_biometrics, if (hideBiometricsButton) View.INVISIBLE else View.VISIBLE)

    manager.updateAppWidget(appWidgetId, views)
}

/**
 * Maps index 0–9 to the digit of the same value, 10 to BIOMETRICS and 11 to DELETE, and attaches a
 * broadcast to the matching button; any other index attaches nothing.
 */
@Suppress("DEPRECATION")
@SuppressLint("UnspecifiedImmutableFlag")
fun createPinButtonIntent(pinButtonNumber: Int, context: Context, views: RemoteViews, appWidgetId: Int) {
    val intent = Intent(context, AppLockWidgetReceiver::class.java).apply {
        action = ACTION_PIN_BUTTON
        putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
    }

    when (pinButtonNumber) {
        0 -> {
            intent.putExtra(EXTRA_PIN_BUTTON, WidgetPinButton.ZERO)
            // Each key needs its own request code, because PendingIntents whose intents differ
            // only in extras count as the same one. Zero uses 10, digits 1–9 use their value,
            // biometrics 11 and delete 12, so no key's PendingIntent replaces another's extra.
            val zeroButtonIntent = PendingIntent.getBroadcast(context, 10, intent, getFlags(true, FLAG_UPDATE_CURRENT))
            views.setOnClickPendingIntent(R.id.widget_locked_button_zero, zeroButtonIntent)
        }
        1 -> {
            intent.putExtra(EXTRA_PIN_BUTTON, WidgetPinButton.ONE)
            val oneButtonIntent = PendingIntent.getBroadcast(context, 1, intent, getFlags(true, FLAG_UPDATE_CURRENT))
            views.setOnClickPendingIntent(R.id.widget_locked_button_one, oneButtonIntent)
        }

        2 -> {
            intent.putExtra(EXTRA_PIN_BUTTON, WidgetPinButton.TWO)
            val twoButtonIntent = PendingIntent.getBroadcast(context, 2, intent, getFlags(true, FLAG_UPDATE_CURRENT))
            views.setOnClickPendingIntent(R.id.widget_locked_button_two, twoButtonIntent)
        }

        3 -> {
            intent.putExtra(EXTRA_PIN_BUTTON, WidgetPinButton.THREE)
            val threeButtonIntent = PendingIntent.getBroadcast(context, 3, intent, getFlags(true, FLAG_UPDATE_CURRENT))
            views.setOnClickPendingIntent(R.id.widget_locked_button_three, threeButtonIntent)
        }

        4 -> {
            intent.putExtra(EXTRA_PIN_BUTTON, WidgetPinButton.FOUR)
            val fourButtonIntent = PendingIntent.getBroadcast(context, 4, intent, getFlags(true, FLAG_UPDATE_CURRENT))
            views.setOnClickPendingIntent(R.id.widget_locked_button_four, fourButtonIntent)
        }

        5 -> {
            intent.putExtra(EXTRA_PIN_BUTTON, WidgetPinButton.FIVE)
            val fiveButtonIntent = PendingIntent.getBroadcast(context, 5, intent, getFlags(true, FLAG_UPDATE_CURRENT))
            views.setOnClickPendingIntent(R.id.widget_locked_button_five, fiveButtonIntent)
        }

        6 -> {
            intent.putExtra(EXTRA_PIN_BUTTON, WidgetPinButton.SIX)
            val sixButtonIntent = PendingIntent.getBroadcast(context, 6, intent, getFlags(true, FLAG_UPDATE_CURRENT))
            views.setOnClickPendingIntent(R.id.widget_locked_button_six, sixButtonIntent)
        }

        7 -> {
            intent.putExtra(EXTRA_PIN_BUTTON, WidgetPinButton.SEVEN)
            val sevenButtonIntent = PendingIntent.getBroadcast(context, 7, intent, getFlags(true, FLAG_UPDATE_CURRENT))
            views.setOnClickPendingIntent(R.id.widget_locked_button_seven, sevenButtonIntent)
        }

        8 -> {
            intent.putExtra(EXTRA_PIN_BUTTON, WidgetPinButton.EIGHT)
            val eightButtonIntent = PendingIntent.getBroadcast(context, 8, intent, getFlags(true, FLAG_UPDATE_CURRENT))
            views.setOnClickPendingIntent(R.id.widget_locked_button_eight, eightButtonIntent)
        }

        9 -> {
            intent.putExtra(EXTRA_PIN_BUTTON, WidgetPinButton.NINE)
            val nineButtonIntent = PendingIntent.getBroadcast(context, 9, intent, getFlags(true, FLAG_UPDATE_CURRENT))
            views.setOnClickPendingIntent(R.id.widget_locked_button_nine, nineButtonIntent)
        }

        10 -> {
            intent.putExtra(EXTRA_PIN_BUTTON, WidgetPinButton.BIOMETRICS)
            val biometricButtonIntent = PendingIntent.getBroadcast(context, 11, intent, getFlags(true, FLAG_UPDATE_CURRENT))
            views.setOnClickPendingIntent(R.id.widget_locked_button_biometrics, biometricButtonIntent)
        }

        11 -> {
            intent.putExtra(EXTRA_PIN_BUTTON, WidgetPinButton.DELETE)
            val deleteButtonIntent = PendingIntent.getBroadcast(context, 12, intent, getFlags(true, FLAG_UPDATE_CURRENT))
            views.setOnClickPendingIntent(R.id.widget_locked_button_delete, deleteButtonIntent)
        }
    }
}

fun setupPinButtons(context: Context, views: RemoteViews, appWidgetId: Int) {
    // Indices 0 through 11 cover all twelve keypad buttons, one per WidgetPinButton value.
    for (i in 0 until 12) {
        createPinButtonIntent(i, context, views, appWidgetId)
    }
}

fun setupPinRow(views: RemoteViews) {
    // Dot n is filled when more than n-1 digits are entered; with "12", the first two show
    // round_button_basic_gray and the last two the empty ring.
    views.setImageViewResource(R.id.widget_locked_pin_code_first, if (currentPinState.isNotEmpty()) R.drawable.round_button_basic_gray else R.drawable.app_widget_pin_ring_empty)
    views.setImageViewResource(R.id.widget_locked_pin_code_second, if (currentPinState.length > 1) R.drawable.round_button_basic_gray else R.drawable.app_widget_pin_ring_empty)
    views.setImageViewResource(R.id.widget_locked_pin_code_third, if (currentPinState.length > 2) R.drawable.round_button_basic_gray else R.drawable.app_widget_pin_ring_empty)
    views.setImageViewResource(R.id.widget_locked_pin_code_fourth, if (currentPinState.length > 3) R.drawable.round_button_basic_gray else R.drawable.app_widget_pin_ring_empty)
}


/**
 * Clears both the entered digits and the failure count, so after a complete entry or biometric
 * success the five-attempt limit starts over.
 */
fun resetPinStatus() {
    pinFailedAttempts = 0
    currentPinState = ""
}
