package com.normetra.mobile

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.auth0.android.provider.AuthenticationActivity
import com.normetra.mobile.data.repositories.DebugEnvironmentRepository
import com.normetra.mobile.data.repositories.EnvironmentRepository
import com.normetra.mobile.di.reloadEnvironment
import com.normetra.mobile.di.reloadKoin
import com.normetra.mobile.features.dashboard.DashboardActivity
import com.normetra.mobile.features.login.auth0.LoginFailureReason
import com.normetra.mobile.features.login.auth0.LoginLandingActivity
import com.normetra.mobile.ui_library.dsm.text_input.view.TextInputView
import com.normetra.mobile.utils.ApiEnvironment
import com.normetra.mobile.utils.Utility
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import server.StandInServer

/**
 * Sign-in through the app's own Auth0 flow against the stand-in (stubs/server), pointed at it by the debug
 * environment's overrides: the landing's sign-in button, LoginFragment's WebAuthProvider, the browser step
 * played by the stand-in, and its redirect handed back through the SDK's RedirectActivity.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTest.StartApplication::class, sdk = [35])
class SignInTest {
    internal val server = StandInServer().start(0)
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = server.stop()

    @Before
    fun device() {
        server.trustInThisJvm()
        ShadowChoreographer.setPaused(true) // the dashboard's endless animations would keep idle() busy
        pointAppAtStandIn()
        // a plain browser on the device (no Custom Tabs service), for the SDK's sign-in page
        shadowOf(app).declareActionUnbindable("android.support.customtabs.action.CustomTabsService")
        val browser = ComponentName("org.standin.browser", "org.standin.browser.Browser")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addCategory(Intent.CATEGORY_BROWSABLE)
            addDataScheme("http"); addDataScheme("https")
        })
    }

    @Test
    fun signInReachesTheDashboardAndAWrongPasswordIsRefused() {
        // Wrong password: the landing reports a general login failure and closes; nobody is signed in.
        val refused = signIn(StandInServer.DEFAULT_PASSWORD + "-wrong")
        await { refused.isFinishing }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(refused).resultCode)
        assertEquals(LoginFailureReason.GENERAL, shadowOf(refused).resultIntent
            ?.getSerializableExtra(app.getString(R.string.EXTRA_AUTHENTICATION_USER_CANCEL)))
        assertNull(Utility.getUserId(app))

        // The stand-in's user: the dashboard starts after login, with the user's id stored.
        val landing = signIn(StandInServer.DEFAULT_PASSWORD)
        val dashboard = await { shadowOf(app).nextStartedActivity }
        assertEquals(DashboardActivity::class.java.name, dashboard.component?.className)
        assertTrue(dashboard.getBooleanExtra(app.getString(R.string.EXTRA_LAUNCH_AFTER_LOGIN), false))
        assertEquals(server.state.userId, Utility.getUserId(app))
        assertTrue(landing.isFinishing)

        // The dashboard shows the stand-in's system state (Off); Away arms the stand-in and the dashboard follows.
        val screen = Robolectric.buildActivity(DashboardActivity::class.java, dashboard).setup().get()
        await { isActive(screen, R.id.off_control) && !isActive(screen, R.id.away_control) }
        screen.requireViewById<View>(R.id.away_control).requireViewById<View>(R.id.state_button).performClick()
        await { server.state.alarmState() == "away" }
        await { isActive(screen, R.id.away_control) && !isActive(screen, R.id.off_control) }
    }

    @Test
    fun createAccountWithAKnownEmailOffersSignInAndANewOneGoesToSignUp() {
        app.reloadKoin() // as a sign-in does: the clients that the app built at its start trust the stand-in from here on
        for ((email, known) in listOf(StandInServer.DEFAULT_EMAIL to true, "someone.else@standin.test" to false)) {
            // signed out: the landing's version check and the e-mail check go without a token
            val landing = Robolectric.buildActivity(LoginLandingActivity::class.java).setup().get() as FragmentActivity
            await { landing.requireViewById<View>(R.id.progress_bar).visibility == View.GONE }
            landing.requireViewById<View>(R.id.create_account_button).performClick()
            await { landing.findViewById<TextInputView>(R.id.email_text_input) }.text = email
            while (shadowOf(app).nextStartedActivity != null) Unit
            landing.requireViewById<View>(R.id.continue_button).performClick()
            val nav = (landing.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
            if (known) await { nav.currentDestination?.id == R.id.emailFoundPage }
            else await { shadowOf(app).nextStartedActivity }.let { auth -> assertEquals(AuthenticationActivity::class.java.name, auth.component?.className)
                assertEquals(listOf("signup", "login", email), listOf("screen_hint", "prompt", "login_hint").map(auth.getParcelableExtra<Uri>("com.auth0.android.EXTRA_AUTHORIZE_URI")!!::getQueryParameter)) }
        }
    }

    @Test
    fun theLandingComparesTheInstalledVersionWithTheServerMinimum() {
        app.reloadKoin() // as a sign-in does: the clients that the app built at its start trust the stand-in from here on
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "7.80.0" // an update
        for ((minimum, supported) in listOf("7.80" to true, "7.80.1" to false, null to true)) {
            server.state.setMinimumAppVersion(minimum)
            val landing = Robolectric.buildActivity(LoginLandingActivity::class.java).setup().get()
            await { landing.requireViewById<View>(R.id.progress_bar).visibility == View.GONE }
            assertEquals("minimum $minimum", !supported, ShadowDialog.getLatestDialog()?.isShowing == true)
            ShadowDialog.getLatestDialog()?.dismiss()
        }
    }

    internal fun isActive(screen: Activity, control: Int) = screen.findViewById<View>(control)
        ?.findViewById<TextView>(R.id.state_button)?.currentTextColor == screen.getColor(R.color.textPrimaryInverted)

    /** The app's API environment setting, pointed at the stand-in, then the reload that its screen leads to. */
    private fun pointAppAtStandIn() {
        val koin = GlobalContext.get()
        val repo = koin.get<EnvironmentRepository>() as DebugEnvironmentRepository
        val base = server.baseUrl().toHttpUrl()
        val standIn = object : ApiEnvironment by repo.apiEnvironment {
            override val yoda = base.resolve("yoda/")!!
            override val appHub = base.resolve("apphub/")!!
            override val devices = base.resolve("devices/")!!
            override val pcs = base.resolve("pcs/")!!
            override val betaHub = base
            override val locationAuthorizations = base.resolve("authorizations/")!!
            override val addressValidation = base.resolve("addressvalidation/")!!
            override val telegram = base.resolve("telegram/")!!
            override val appComm = base.resolve("appcomm/")!!
            override val socketLink = server.socketLinkUrl()
            override val auth0Domain = server.auth0Domain()
            override val auth0ClientID = server.clientId
        }
        runBlocking { repo.write(standIn) }
        await { repo.apiEnvironment.auth0Domain == server.auth0Domain() }
        koin.reloadEnvironment(repo.apiEnvironment)
    }

    /** The landing's sign-in button, the SDK's browser step and its redirect; returns the landing. */
    internal fun signIn(password: String, reauthentication: Intent? = null): Activity {
        val landing = Robolectric.buildActivity(LoginLandingActivity::class.java, reauthentication).setup().get()
        if (reauthentication == null) { // a re-authentication opens the sign-in page at once
            await { landing.requireViewById<View>(R.id.progress_bar).visibility == View.GONE }
            while (shadowOf(app).nextStartedActivity != null) Unit
            tap(landing.requireViewById(R.id.signin_button))
        }
        val auth = await { shadowOf(app).nextStartedActivity }
        assertEquals(AuthenticationActivity::class.java.name, auth.component?.className)
        if (reauthentication != null) assertEquals("0", auth.getParcelableExtra<Uri>("com.auth0.android.EXTRA_AUTHORIZE_URI")?.getQueryParameter("max_age"))
        val authActivity = Robolectric.buildActivity(AuthenticationActivity::class.java, auth).setup()
        val page = await { shadowOf(app).nextStartedActivity }
        val redirect = server.browserSignIn(page.data.toString(), StandInServer.DEFAULT_EMAIL, password)
        // The browser opens the redirect; the app's filter gives it to the SDK's RedirectActivity.
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(redirect)).addCategory(Intent.CATEGORY_BROWSABLE)
        val target = app.packageManager.resolveActivity(view, 0)!!.activityInfo
        Robolectric.buildActivity(Class.forName(target.name).asSubclass(Activity::class.java),
            view.setClassName(target.packageName, target.name)).setup()
        val back = await { shadowOf(app).nextStartedActivity }
        authActivity.pause().stop().newIntent(back).restart().resume()
        return landing
    }

    /** Robolectric draws no frames; Compose measures and places its changes in a frame's draw pass, done here. */
    private fun drawPass() = composeRoots().forEach(ViewRootForTest::measureAndLayoutForTest)

    /** The Compose roots of every window on screen (activities and dialogs). */
    internal fun composeRoots(): List<ViewRootForTest> =
        WindowManagerGlobal.getInstance().let { w -> w.viewRootNames.flatMap { composeRoots(w.getRootView(it)) } }

    internal fun composeRoots(v: View): List<ViewRootForTest> = if (v is ViewRootForTest) listOf(v)
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { composeRoots(g.getChildAt(it)) } }.orEmpty()

    /** A semantics node and the nodes under it. */
    internal fun semantics(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::semantics)

    /** Whether the stand-in's location has been given its master PIN. */
    internal fun pinUnlocked() = server.state.locationDetails().getAsJsonObject("system").get("pinUnlocked").asBoolean

    /** A PIN entry's text field under [root], filled a digit at a time as a keyboard does. */
    internal fun typePin(root: View, code: String) {
        fun field() = composeRoots(root).flatMap { semantics(it.semanticsOwner.unmergedRootSemanticsNode) }
            .firstOrNull { SemanticsActions.SetText in it.config }
        for (n in 1..code.length) {
            await { field() }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(code.take(n)))
            if (n < code.length) await { field()?.config?.getOrNull(SemanticsProperties.EditableText)?.text?.length == n }
        }
    }

    /** A view and the views under it. */
    internal fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } }.orEmpty())

    private fun tap(v: View) {
        val t = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1f, 1f, 0))
    }

    internal fun <T> await(what: () -> T?): T {
        val end = System.currentTimeMillis() + 120_000 // CI's two cores take about twice as long as eight
        while (true) {
            SystemClock.sleep(20) // the clock that the app's debounce delays on Main wait for
            shadowOf(Looper.getMainLooper()).idle()
            drawPass()
            what()?.takeIf { it != false }?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }
}
