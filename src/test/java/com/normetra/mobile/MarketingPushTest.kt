package com.normetra.mobile

import android.app.Activity
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Parcelable
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessagingService
import com.normetra.mobile.config.RemoteConfigKey
import com.normetra.mobile.core.TheActivity
import com.normetra.mobile.core.TheActivityStartDestination
import com.normetra.mobile.features.dashboard.DashboardActivity
import com.normetra.mobile.utils.SharedPrefUtils
import java.io.File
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
 * A marketing push: with Remote Config's braze_enabled activated (where Remote Config keeps its activated values),
 * signing in configures Braze (`core.App`); Braze's data message, delivered as the Firebase library delivers it, shows
 * its notification, and its tap (Braze's trampoline) opens its uri, an app link, in the app: base-station settings.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTest.StartApplication::class, sdk = [35])
class MarketingPushTest {
    private val steps = SignInTest()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun device() = steps.device()

    @After
    fun stop() = steps.stop()

    @Test
    fun aBrazePushsTapOpensItsUriInTheApp(): Unit = with(steps) {
        val firebase = FirebaseApp.getInstance()
        // The flag file is written before signIn, so the activated value is already there when
        // sign-in decides whether to configure Braze.
        File(app.filesDir, "frc_${firebase.options.applicationId}_firebase_activate.json")
            .writeText("""{"configs_key":{"${RemoteConfigKey.BRAZE_ENABLED.key}":"true"}}""")
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        signIn(StandInServer.DEFAULT_PASSWORD)
        Robolectric.buildActivity(DashboardActivity::class.java, await { shadowOf(app).nextStartedActivity }).setup()
        await { SharedPrefUtils.getSubspaceId(app) } // with the user's account: Braze configured, its user the marketing id

        // The service comes from the manifest's MESSAGING_EVENT filter, so the test follows
        // whichever class the app registers.
        val registered = app.packageManager.resolveService(
            Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)!!.serviceInfo
        // The RECEIVE intent is aimed at that class by name and carries the data message as plain
        // extras; the title asserted below comes from "t".
        val message = Intent("com.google.android.c2dm.intent.RECEIVE").setClassName(app, registered.name)
            .putExtra("google.message_id", "m-braze").putExtra("_ab", "true").putExtra("t", "Your base station")
            .putExtra("a", "Check its settings").putExtra("uri", "https://mobileapp.example/general-settings")
        val service = Robolectric.buildService(Class.forName(registered.name).asSubclass(Service::class.java), message)
            .create().get() as FirebaseMessagingService
        // handleIntent is called on the created service directly with the same intent, taking the
        // place of the library's delivery path.
        service.handleIntent(message)
        val posted = await { shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.firstOrNull() }
        assertEquals("Your base station", posted.extras.getString("android.title"))

        // This drains the dashboard intent and any other earlier starts, so the next started
        // activity awaited is the one the notification's tap opens.
        while (shadowOf(app).nextStartedActivity != null) Unit
        posted.contentIntent.send()
        val trampoline = await { shadowOf(app).nextStartedActivity }
        // The trampoline's class is read from the started intent rather than named in the test.
        Robolectric.buildActivity(Class.forName(trampoline.component!!.className).asSubclass(Activity::class.java), trampoline).setup()
        val link = await { shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW } }
        // The link resolves through the manifest's filters and must land on the dashboard, as it
        // would on a device.
        val target = app.packageManager.resolveActivity(link, 0)!!.activityInfo
        assertEquals(DashboardActivity::class.java.name, target.name)
        Robolectric.buildActivity(DashboardActivity::class.java, link.setClassName(app, target.name)).setup()
        // The sequence reads started intents until one carries the base-station settings
        // destination, skipping any others the dashboard starts first.
        val opened = await { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull {
            it.getParcelableExtra("startDestination", Parcelable::class.java) is TheActivityStartDestination.SS3BaseStationSettings } }
        Robolectric.buildActivity(TheActivity::class.java, opened).setup()
        assertEquals(listOf<String>(), server.unmatched)
    }
}
