package com.normetra.mobile

import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.normetra.mobile.contentful.ContentfulSettings
import com.normetra.mobile.contentful.ContentfulVersionJson
import com.normetra.mobile.core.TheActivity
import com.normetra.mobile.features.dashboard.DashboardActivity
import com.normetra.mobile.network.yodaservice.enums.EventCid
import java.net.ProxySelector
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StandInContent
import server.StandInServer

/**
 * A content screen from the content service's stand-in (stubs/server StandInContent), which the app reaches through
 * its own content version setting: a wireless-interference notification opens the dashboard, which opens the
 * interference flow in TheActivity's Contentful destination; it shows its entry's texts, not the load error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTest.StartApplication::class, sdk = [35])
class ContentTest {
    private val steps = SignInTest()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun device() {
        steps.device()
        // The test host routes the content hosts to the stand-in; the app's stored content version names it.
        ProxySelector.setDefault(steps.server.content.proxySelector())
        GlobalContext.get().get<ContentfulSettings>().updateVersion(
            ContentfulVersionJson(StandInContent.ENVIRONMENT, StandInContent.ACCESS_TOKEN, StandInContent.HOST))
    }

    @After
    fun stop() = steps.stop()

    @Test
    fun aWirelessInterferenceNotificationOpensItsContentScreen(): Unit = with(steps) {
        signIn(StandInServer.DEFAULT_PASSWORD)
        val dashboard = await { shadowOf(app).nextStartedActivity }
            .putExtra(app.getString(R.string.EXTRA_EVENT_CID), EventCid.WIRELESS_INTERFERENCE.value)
        Robolectric.buildActivity(DashboardActivity::class.java, dashboard).setup()
        val flow = await { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == TheActivity::class.java.name } }
        Robolectric.buildActivity(TheActivity::class.java, flow).setup()
        await { shows("Rf interference") && shows("Primary action") } // the stand-in's entry: its name read as its title
        assertFalse(shows(app.getString(R.string.contentful_load_error_headline)))
        assertEquals(emptyList<String>(), server.unmatched + server.content.missing)
    }

    private fun semantics(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::semantics)

    private fun shows(text: String) = steps.composeRoots().flatMap { semantics(it.semanticsOwner.unmergedRootSemanticsNode) }
        .any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
}
