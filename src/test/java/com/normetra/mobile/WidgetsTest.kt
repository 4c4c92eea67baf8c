package com.normetra.mobile

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.TextView
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.normetra.mobile.network.yodaservice.enums.DoorLockAction
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent
import com.normetra.mobile.utils.SharedPrefUtils
import com.normetra.mobile.widgets.locks.LockWidgetConfigureActivity
import com.normetra.mobile.widgets.locks.LockWidgetProvider
import com.normetra.mobile.widgets.locks.worker.ChangeLockStateWorker
import com.normetra.mobile.widgets.system_state.SystemStateWidgetConfigureActivity
import com.normetra.mobile.widgets.system_state.SystemStateWidgetProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StandInServer

/**
 * The home-screen widgets, placed as a launcher does (an id bound to the provider, then its configure screen) and drawn
 * by the app's own update workers: the system-state widget shows the stand-in's state and its Away, Home and Off arm
 * and disarm it; the lock widget, configured with the stand-in's lock, unlocks and locks it from its button.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTest.StartApplication::class, sdk = [35])
class WidgetsTest {
    private val steps = SignInTest()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun device() = steps.device()

    @After
    fun stop() = steps.stop()

    @Test
    fun theWidgetsArmTheSystemAndMoveTheLock(): Unit = with(steps) {
        // A device gives an explicit broadcast to its component only; Robolectric also gives it to every receiver whose
        // filter holds its action, so one widget provider's APPWIDGET_UPDATE would make the others draw their own
        // layouts into its widget (the lock widget ended as Glance's "Can't show content"). The widget providers keep
        // their explicit broadcasts only, as on a device.
        for (w in shadowOf(app).registeredReceivers.filter { it.intentFilter.hasAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE) }) {
            app.unregisterReceiver(w.broadcastReceiver)
            app.registerReceiver(w.broadcastReceiver, IntentFilter(), Context.RECEIVER_NOT_EXPORTED)
        }
        signIn(StandInServer.DEFAULT_PASSWORD)
        await { shadowOf(app).nextStartedActivity } // the dashboard: signed in
        val widgets = shadowOf(AppWidgetManager.getInstance(app))

        // the launcher binds its id to the provider and starts the configure screen (one location: saved at once)
        widgets.bindAppWidgetId(1, ComponentName(app, SystemStateWidgetProvider::class.java))
        val configured = configure(SystemStateWidgetConfigureActivity::class.java, 1)
        await { configured.isFinishing }
        assertEquals("Home", SharedPrefUtils.Widget.loadLocationNamePref(app, 1)) // the location's own name, saved for the widget
        // the widget shows the stand-in's Off; each button arms or disarms it, and the widget shows the new state
        for ((button, state) in listOf(R.id.widget_off_button to "off", R.id.widget_away_button to "away",
            R.id.widget_home_button to "home", R.id.widget_off_button to "off")) {
            if (server.state.alarmState() != state) {
                widgets.getViewFor(1).requireViewById<View>(button).performClick()
                await { server.state.alarmState() == state }
            }
            await { widgets.getViewFor(1)?.findViewById<TextView>(button)?.currentTextColor == app.getColor(R.color.textPrimaryInverted) }
        }

        widgets.bindAppWidgetId(2, ComponentName(app, LockWidgetProvider::class.java))
        val lock = configure(LockWidgetConfigureActivity::class.java, 2)
        await { steps.views(lock.window.decorView).filterIsInstance<RowComponent>().lastOrNull() }.performClick() // the location
        await { steps.views(lock.window.decorView).filterIsInstance<RowComponent>().firstOrNull { "Front Door Lock" in texts(it) } }
            .performClick()
        assertEquals(2, await { shadowOf(lock).resultIntent }.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)) // the result names the widget
        // the widget shows the lock Locked; its button unlocks it at the stand-in, then locks it again
        for ((shown, command) in listOf(R.string.doorlock_locked_text to "\"lockState\":2",
            R.string.doorlock_unlocked_text to "\"lockState\":1")) {
            await { widgets.getViewFor(2)?.takeIf { app.getString(shown) in texts(it) } }
                .requireViewById<View>(R.id.lock_widget_button).performClick()
            await { command in server.state.locks().toString() }
        }
        await { widgets.getViewFor(2)?.takeIf { app.getString(R.string.doorlock_locked_text) in texts(it) } }
        // a tap's work sends the action in its input, though another widget's tap last set Lock
        ChangeLockStateWorker.lockAction = DoorLockAction.LOCK
        WorkManager.getInstance(app).enqueue(OneTimeWorkRequestBuilder<ChangeLockStateWorker>()
            .setInputData(workDataOf(ChangeLockStateWorker.ACTION_KEY to "UNLOCK", "appWidgetId" to 2)).build())
        await { "\"lockState\":2" in server.state.locks().toString() }
        // with the service out of reach, a tap on Away ends in the widget's error, not in the widget left as it was
        server.stop()
        widgets.getViewFor(1).requireViewById<View>(R.id.widget_away_button).performClick()
        await { widgets.getViewFor(1)?.findViewById<TextView>(R.id.widget_error_title)?.text?.toString() == app.getString(R.string.widget_generic_error) }
        assertEquals(listOf<String>(), server.unmatched)
    }

    private fun configure(screen: Class<out Activity>, widget: Int): Activity = Robolectric.buildActivity(screen,
        Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widget)).setup().get()

    private fun texts(v: View) = steps.views(v).filterIsInstance<TextView>().map { it.text.toString() }
}
