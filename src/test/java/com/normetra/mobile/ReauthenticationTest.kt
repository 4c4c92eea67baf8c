package com.normetra.mobile

import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.normetra.mobile.config.RemoteConfigKey
import com.normetra.mobile.config.model.ManageSubscriptionEntryPoint
import com.normetra.mobile.core.TheActivity
import com.normetra.mobile.core.TheActivityContract
import com.normetra.mobile.core.TheActivityStartDestination
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.dashboard.DashboardActivity
import org.junit.After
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
 * Manage subscription's Cancel asks the user to sign in again; a wrong password there shows the app's own error.
 * SignInTest's steps, in a class of its own: a second test in SignInTest's JVM finds the first one's app state
 * (the plan screen then stays loading), and each test class has its own JVM.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTest.StartApplication::class, sdk = [35])
class ReauthenticationTest {
    private val steps = SignInTest()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun device() = steps.device()

    @After
    fun stop() = steps.stop()

    @Test
    fun aWrongPasswordOnReauthenticationShowsTheAppsError(): Unit = with(steps) {
        server.state.setPaidPlan(true) // the test's own call: the stand-in's plan is unpaid otherwise
        signIn(StandInServer.DEFAULT_PASSWORD)
        Robolectric.buildActivity(DashboardActivity::class.java, await { shadowOf(app).nextStartedActivity }).setup()
        await { GlobalContext.get().get<LocationDetailsRepository>().currentLocation }
        // Remote Config (no server here: its values are the defaults) offers cancellation from Help & support.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf(
            RemoteConfigKey.MANAGE_SUBSCRIPTION_ENTRY_POINTS.key to "[\"help_and_support\"]"))
        // Help & support's subscription card: the plan explanation, its subscription help, Manage subscription, Cancel.
        val plan = Robolectric.buildActivity(TheActivity::class.java, TheActivityContract().createIntent(app,
            TheActivityStartDestination.PlanExplanation(ManageSubscriptionEntryPoint.HELP_AND_SUPPORT))).setup().get()
        // Contentful (no server here) leaves the screens' labels empty: the rows are told apart by their order.
        fun labels(count: Int) = await { labels(plan.window.decorView).takeIf { it.size == count } }
        labels(1).single().click() // Get subscription help
        labels(5).last().click() // Manage my subscription
        while (shadowOf(app).nextStartedActivity != null) Unit
        labels(4)[1].click() // change plan, cancel, delete account, call us
        // The re-authentication page with a wrong password; its result goes back to the screen.
        val reauth = await { shadowOf(app).nextStartedActivity }
        val landing = signIn(StandInServer.DEFAULT_PASSWORD + "-wrong", reauth)
        await { landing.isFinishing }
        shadowOf(plan).receiveResult(reauth, shadowOf(landing).resultCode, shadowOf(landing).resultIntent)
        await { shows(app.getString(R.string.unexpected_error)) && shows(app.getString(R.string.unexpected_error_try_again_later)) }
        Unit
    }

    private fun semantics(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::semantics)

    private fun nodes(roots: List<ViewRootForTest>) = roots.flatMap { semantics(it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun shows(text: String) = nodes(steps.composeRoots())
        .any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }

    /** The clickable nodes around the screen's empty texts, in its order. */
    private fun labels(screen: View) = nodes(steps.composeRoots(screen)).filter { it.config.getOrNull(SemanticsProperties.Text)?.singleOrNull()?.text == "" }
        .mapNotNull { generateSequence(it) { n -> n.parent }.firstOrNull { n -> SemanticsActions.OnClick in n.config } }.distinctBy { it.id }

    private fun SemanticsNode.click() = config[SemanticsActions.OnClick].action!!.invoke()
}
