package com.normetra.mobile

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.normetra.mobile.core.TheActivity
import com.normetra.mobile.core.navigation.Navigator
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.dashboard.DashboardActivity
import com.normetra.mobile.features.dashboard.DashboardRoute
import com.normetra.mobile.features.dashboard.DashboardRoutePage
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
 * My System's settings search: "safe" finds Safe Word, whose link (the app's own host, as the navigator reads it)
 * opens location settings at the safe word screen, not at their first page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTest.StartApplication::class, sdk = [35])
class SettingsSearchTest {
    private val steps = SignInTest()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun device() = steps.device()

    @After
    fun stop() = steps.stop()

    @Test
    fun aResultOpensItsSetting(): Unit = with(steps) {
        signIn(StandInServer.DEFAULT_PASSWORD)
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, await { shadowOf(app).nextStartedActivity }).setup()
        await { GlobalContext.get().get<LocationDetailsRepository>().currentLocation }
        dashboard.pause().newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://mobileapp.homesecure.example/settings"))).resume()
        // The link selects My System and the pager scrolls there; once it rests, its settled page selects My System
        // again, which drops any dialog above the tab: search is opened after that second selection.
        val navigator = dashboard.get().scope.get<Navigator>()
        val linked = await { navigator.backStack.firstOrNull { it == DashboardRoute(DashboardRoutePage.MySystem) } }
        await { navigator.backStack.any { it == linked && it !== linked } }
        click { text(it) == app.getString(R.string.cd_search_button) }
        node { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("safe"))
        while (shadowOf(app).nextStartedActivity != null) Unit
        click { text(it) == "Safe Word" }
        Robolectric.buildActivity(TheActivity::class.java, await { shadowOf(app).nextStartedActivity }).setup()
        node { text(it) == app.getString(R.string.safe_word_title) }
        assertEquals(emptyList<String>(), server.unmatched)
    }

    private fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::all)

    private fun node(what: (SemanticsNode) -> Boolean) =
        steps.await { steps.composeRoots().flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }.firstOrNull(what) }

    private fun text(n: SemanticsNode) = (n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()).joinToString()

    /** The design system's buttons drop clicks until their screen is resumed: the looper settles (a second) first. */
    private fun click(what: (SemanticsNode) -> Boolean) {
        val settled = System.currentTimeMillis() + 1000
        steps.await { System.currentTimeMillis() > settled }
        generateSequence(node(what)) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
    }
}
