package com.normetra.mobile

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.normetra.mobile.data.repositories.lock.LockRepository
import com.normetra.mobile.features.dashboard.DashboardActivity
import com.normetra.mobile.features.dashboard.overview.sensors.doorlock.update.LockUpdateActivity
import com.normetra.mobile.services.BluetoothLeService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StandInServer

/**
 * The doorlock-update link opens the lock firmware update when the stand-in offers the lock newer firmware (the lock
 * list is current when the link reads it); its Update now starts the update's device checks, which on this host end
 * at the phone's Bluetooth (not supported without the debug flag).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTest.StartApplication::class, sdk = [35])
class LockUpdateLinkTest {
    private val steps = SignInTest()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun device() {
        steps.device()
        // as a device binds the app's own Bluetooth service (Robolectric hands a null binder otherwise)
        val ble = BluetoothLeService::class.java
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, ble),
            Robolectric.setupService(ble).onBind(Intent(app, ble)))
    }

    @After
    fun stop() = steps.stop()

    @Test
    fun theLinkOpensTheUpdateOfTheLockWithNewerFirmware(): Unit = with(steps) {
        signIn(StandInServer.DEFAULT_PASSWORD)
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, await { shadowOf(app).nextStartedActivity }).setup()
        await { GlobalContext.get().get<LockRepository>().getDoorLockList().value.isNotEmpty() } // the system's lock is known
        val link = Uri.parse("https://mobileapp.homesecure.example/doorlock-update?uuid=0LOCK001")
        dashboard.pause().newIntent(Intent(Intent.ACTION_VIEW, link)).resume() // the system hands the link to the running app
        val opened = await { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == LockUpdateActivity::class.java.name } }
        val screen = Robolectric.buildActivity(LockUpdateActivity::class.java, opened).setup().get()
        await { texts(screen.window.decorView).contains(app.getString(R.string.lock_prepare_to_update_first_headline, "Front Door Lock")) }
        val updateNow = await { steps.views(screen.window.decorView).firstOrNull { it is TextView && it.isShown && it.text.toString() == app.getString(R.string.update_now) } }
        generateSequence(updateNow) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        await { texts(screen.window.decorView).contains(app.getString(R.string.lock_update_incompatible_device_title)) }
        assertEquals(emptyList<String>(), server.unmatched)
    }

    private fun texts(v: View) = steps.views(v).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }
}
