package com.normetra.mobile

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.normetra.mobile.core.TheActivity
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.dashboard.DashboardActivity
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
 * The unpaid plan's readiness checklist, opened by its link: push notifications (granted), critical alerts, the
 * learning center and an arming reminder; not the emergency contacts or the safe word, which need monitoring.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTest.StartApplication::class, sdk = [35])
class ReadinessChecklistTest {
    private val steps = SignInTest()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun device() = steps.device()

    @After
    fun stop() = steps.stop()

    @Test
    fun theUnpaidPlanHasNoMonitoringSteps(): Unit = with(steps) {
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS) // no notifications prompt first
        signIn(StandInServer.DEFAULT_PASSWORD)
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, await { shadowOf(app).nextStartedActivity }).setup()
        await { GlobalContext.get().get<LocationDetailsRepository>().currentLocation }
        // Paused, handed the view intent, then resumed, as a running activity receives a link.
        dashboard.pause().newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://mobileapp.homesecure.example/onboarding-checklist"))).resume()
        // The filter skips any other activity that was started first.
        Robolectric.buildActivity(TheActivity::class.java, await { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == TheActivity::class.java.name } }).setup()
        val progress = app.getString(R.string.onboarding_checklist_progress_text, 1, 4) // 1 of 4 steps done
        // Searches the unmerged semantics trees of every Compose root for a text that equals the
        // progress string exactly.
        await { composeRoots().flatMap { semantics(it.semanticsOwner.unmergedRootSemanticsNode) }
            .any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == progress } } }
        assertEquals(emptyList<String>(), server.unmatched)
    }

}
