package com.normetra.mobile

import android.app.Activity
import android.view.View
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
import com.normetra.mobile.features.login.auth0.LoginLandingActivity
import com.normetra.mobile.features.settings.location.permitting.PermitAgency
import com.normetra.mobile.network.apphubservice.requests.CancelSubscriptionReason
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
import server.StandInServer

/**
 * A paid plan, one sign-in: Plan & billing (the drawer) shows the plan, its price and card; the police permit opens
 * from Location settings; Cancel (after the password again) with a reason ends on its confirmation and the stand-in
 * holds the cancellation; once the plan is unpaid, Plan & billing shows no bill and offers to add a card, no error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTest.StartApplication::class, sdk = [35])
class PaidPlanTest {
    private val steps = SignInTest()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun device() = steps.device()

    @After
    fun stop() = steps.stop()

    @Test
    fun planPermitsCancellationAndTheUnpaidPlan(): Unit = with(steps) {
        server.state.setPaidPlan(true) // the test's own call: the stand-in's plan is unpaid otherwise
        signIn(StandInServer.DEFAULT_PASSWORD)
        Robolectric.buildActivity(DashboardActivity::class.java, await { shadowOf(app).nextStartedActivity }).setup()
        await { GlobalContext.get().get<LocationDetailsRepository>().currentLocation }
        val month = app.getString(R.string.month).lowercase()

        // Plan & billing from the drawer: the plan, its monthly price and the card that pays it.
        openPlanAndBilling()
        await { shows(app.getString(R.string.plan_price_bill_interval_format, "$27.99", month)) && shows("Standard") }
        await { texts().any { it.startsWith(app.getString(R.string.credit_card_preview_format, "4242", "")) } }

        // Location settings (My System) -> the police permit: its screen opens in the location's scope.
        await { node(app.getString(R.string.camera_settings_list_page_header_text)) } // My System's card of the cameras too
        val police = app.getString(PermitAgency.Police.title)
        while (shadowOf(app).nextStartedActivity != null) Unit
        tap(await { node(app.getString(R.string.location_settings)) })
        Robolectric.buildActivity(TheActivity::class.java, started<TheActivityStartDestination.LocationSettings>()).setup()
        tap(await { node(police) })
        await { node(police) == null }

        // Cancel, as Help & support's subscription card starts it (see ReauthenticationTest): the right password,
        // the first reason, the confirmation's button, then the request's confirmation, whose Done leads home.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf(
            RemoteConfigKey.MANAGE_SUBSCRIPTION_ENTRY_POINTS.key to "[\"help_and_support\"]"))
        val plan = Robolectric.buildActivity(TheActivity::class.java, TheActivityContract().createIntent(app,
            TheActivityStartDestination.PlanExplanation(ManageSubscriptionEntryPoint.HELP_AND_SUPPORT))).setup().get()
        fun labels(count: Int) = await { labels(plan.window.decorView).takeIf { it.size == count } }
        labels(1).single().click() // Get subscription help
        labels(5).last().click() // Manage my subscription
        while (shadowOf(app).nextStartedActivity != null) Unit
        labels(4)[1].click() // Cancel
        val reauth = await { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == LoginLandingActivity::class.java.name } }
        val landing = signIn(StandInServer.DEFAULT_PASSWORD, reauth)
        await { landing.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(landing).resultCode)
        shadowOf(plan).receiveResult(reauth, shadowOf(landing).resultCode, shadowOf(landing).resultIntent)
        labels(CancelSubscriptionReason.entries.size + 1).first().click() // the reasons, then Call us
        val confirm = labels(1).single()
        confirm.click()
        await { server.state.cancellationReason() == CancelSubscriptionReason.entries.first().name }
        await { labels(plan.window.decorView).singleOrNull()?.takeIf { it.id != confirm.id } }.click() // Done
        await { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == DashboardActivity::class.java.name } }

        // The plan is unpaid now: no bill, no card to show, and no error.
        server.state.setPaidPlan(false)
        openPlanAndBilling()
        await { shows(app.getString(R.string.plan_price_bill_interval_format, "$0.00", month)) && shows(app.getString(R.string.add_card)) }
        assertFalse(shows(app.getString(R.string.generic_error_message)))
        assertEquals(emptyList<String>(), server.unmatched)
    }

    /** The drawer's Plan & billing item starts TheActivity at its destination. */
    private fun openPlanAndBilling() = with(steps) {
        while (shadowOf(app).nextStartedActivity != null) Unit
        tap(await { node(app.getString(R.string.nav_item_plan_and_billing)) })
        Robolectric.buildActivity(TheActivity::class.java, started<TheActivityStartDestination.PlanAndBilling>()).setup()
    }

    /** The next start of TheActivity at such a destination (the dashboard may start its push-permission page meanwhile). */
    private inline fun <reified T : TheActivityStartDestination> started() = steps.await {
        shadowOf(app).nextStartedActivity?.takeIf { it.getParcelableExtra("startDestination", TheActivityStartDestination::class.java) is T }
    }

    private fun semantics(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::semantics)

    private fun nodes(roots: List<androidx.compose.ui.platform.ViewRootForTest> = steps.composeRoots()) =
        roots.flatMap { semantics(it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun texts() = nodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    private fun shows(text: String) = text in texts()

    private fun node(text: String) = nodes().lastOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }

    private fun tap(n: SemanticsNode) = generateSequence(n) { it.parent }.first { SemanticsActions.OnClick in it.config }.click()

    /** The clickable nodes around the screen's empty texts (Contentful's, no content service here), in its order. */
    private fun labels(screen: View) = nodes(steps.composeRoots(screen)).filter { it.config.getOrNull(SemanticsProperties.Text)?.singleOrNull()?.text == "" }
        .mapNotNull { generateSequence(it) { n -> n.parent }.firstOrNull { n -> SemanticsActions.OnClick in n.config } }.distinctBy { it.id }

    private fun SemanticsNode.click() = config[SemanticsActions.OnClick].action!!.invoke()
}
