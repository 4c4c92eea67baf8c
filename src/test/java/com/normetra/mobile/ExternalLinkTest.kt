package com.normetra.mobile

import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import com.normetra.mobile.core.TheActivity
import com.normetra.mobile.core.TheActivityStartDestination
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.dashboard.DashboardActivity
import com.normetra.mobile.features.system_status.SystemStatusActivity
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
 * A link from outside (a browser, a mail) resolves through the manifest's intent filters to the dashboard, which, with
 * the user signed in, opens the link's screen: system status, device settings.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTest.StartApplication::class, sdk = [35])
class ExternalLinkTest {
    private val steps = SignInTest()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun device() = steps.device()

    @After
    fun stop() = steps.stop()

    @Test
    fun linksOpenSystemStatusAndDeviceSettings(): Unit = with(steps) {
        signIn(StandInServer.DEFAULT_PASSWORD)
        Robolectric.buildActivity(DashboardActivity::class.java, await { shadowOf(app).nextStartedActivity }).setup()
        await { GlobalContext.get().get<LocationDetailsRepository>().currentLocation }
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://mobileapp.homesecure.example/system-status"))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        // the device's browser takes https links too (SignInTest.device): the app's own filter is asked for
        val target = app.packageManager.resolveActivity(Intent(link).setPackage(app.packageName), 0)!!.activityInfo
        assertEquals(DashboardActivity::class.java.name, target.name)
        while (shadowOf(app).nextStartedActivity != null) Unit
        Robolectric.buildActivity(DashboardActivity::class.java, link.setClassName(app, target.name)).setup()
        await { generateSequence { shadowOf(app).nextStartedActivity }
            .firstOrNull { it.component?.className == SystemStatusActivity::class.java.name } }

        // Device settings: "entry" is no sensor type's constant name (ENTRY_SENSOR is), so the navigator gives no
        // route and the link table opens the screen.
        val settingsLink = Intent(Intent.ACTION_VIEW, Uri.parse("https://mobileapp.example/device-settings?serial=0ENTRY01&model=entry"))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        Robolectric.buildActivity(DashboardActivity::class.java, settingsLink.setClassName(app, target.name)).setup()
        await { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == TheActivity::class.java.name
            && it.getParcelableExtra("startDestination", Parcelable::class.java) is TheActivityStartDestination.DeviceSettings } }
        Unit
    }
}
