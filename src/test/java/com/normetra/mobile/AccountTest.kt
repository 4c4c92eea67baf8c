package com.normetra.mobile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.auth0.android.provider.AuthenticationActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.normetra.mobile.config.RemoteConfigKey
import com.normetra.mobile.core.TheActivity
import com.normetra.mobile.di.reloadKoin
import com.normetra.mobile.features.dashboard.DashboardActivity
import com.normetra.mobile.features.login.auth0.LoginLandingActivity
import com.normetra.mobile.features.manage_account.AccountSettingsActivity
import com.normetra.mobile.ui_library.dsm.text_input.view.TextInputView
import com.normetra.mobile.utils.UrlUtils
import com.normetra.mobile.utils.Utility
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.StandInServer

/**
 * The account's jobs: the reset-password mail from the landing's e-mail check (signed out); then, signed in, account
 * settings from the drawer (the forum name, its current one refused, saved; the password fields' keyboard; another
 * signed-in phone signed out; delete account's page, whose delete button opens the privacy portal's form) and
 * sign-out from the drawer (the SDK's browser logout, the landing, no user stored).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTest.StartApplication::class, sdk = [35])
class AccountTest {
    private val steps = SignInTest()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun device() = steps.device()

    @After
    fun stop() = steps.stop()

    @Test
    fun aKnownEmailGetsItsResetPasswordMail(): Unit = with(steps) {
        app.reloadKoin() // as a sign-in does: the clients that the app built at its start trust the stand-in from here on
        val landing = Robolectric.buildActivity(LoginLandingActivity::class.java).setup().get()
        await { landing.requireViewById<View>(R.id.progress_bar).visibility == View.GONE }
        landing.requireViewById<View>(R.id.create_account_button).performClick()
        await { landing.findViewById<TextInputView>(R.id.email_text_input) }.text = StandInServer.DEFAULT_EMAIL
        landing.requireViewById<View>(R.id.continue_button).performClick()
        await { clickView(landing) { it == "Reset password" } } // the e-mail found page's secondary button
        await { ShadowToast.getTextOfLatestToast() == app.getString(R.string.reset_password_email_sent) }
        assertEquals(listOf(StandInServer.DEFAULT_EMAIL), server.state.passwordResetMails())
        assertEquals(emptyList<String>(), server.unmatched)
    }

    @Test
    fun accountSettingsThenSignOut(): Unit = with(steps) {
        signIn(StandInServer.DEFAULT_PASSWORD)
        val shown = Robolectric.buildActivity(DashboardActivity::class.java, started(DashboardActivity::class.java)).setup()
        val dashboard = shown.get()
        server.state.deviceSignedIn(server.clientId, "other-phone", "Other phone") // the user's other phone signs in
        val drawer = { nodes(dashboard.window.decorView) }
        // Remote Config (no server here) shows account settings' delete-account row.
        val deleteAccountOn = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf(RemoteConfigKey.ENABLE_DELETE_ACCOUNT.key to true))
        await { deleteAccountOn.isComplete }
        await { click(drawer(), "hamburger_menu") }
        await { click(drawer(), app.getString(R.string.nav_item_account_settings)) }
        val settings = Robolectric.buildActivity(AccountSettingsActivity::class.java, started(AccountSettingsActivity::class.java)).setup().get()

        // The forum name: its current one is refused, a new one is saved and shown.
        await { clickView(settings) { it == app.getString(R.string.forum_username_text) } }
        val dialog = await { ShadowDialog.getLatestDialog() as? AlertDialog }
        val field = { nodes(dialog.window!!.decorView).first { SemanticsActions.SetText in it.config } }
        // Blanks and the keyboard's Done: not sent, as the disabled Save button sends none; the dialog stays.
        field().config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("   "))
        await { field().config[SemanticsActions.OnImeAction].action!!.invoke() }
        assertEquals(true, dialog.isShowing)
        field().config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(StandInServer.DEFAULT_EMAIL))
        await { field().config[SemanticsActions.OnImeAction].action!!.invoke() }
        val inUse = app.getString(R.string.settings_username_already_in_use)
        await { nodes(dialog.window!!.decorView).any { n -> n.config.getOrNull(SemanticsProperties.Error) == inUse
            || n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == inUse } } }
        field().config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("pat.doe"))
        await { dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        await { texts(settings.window.decorView).contains("pat.doe") }
        assertEquals("pat.doe", server.state.loginInfo().getAsJsonObject("loginInfo")["username"].asString)
        assertEquals(false, ShadowToast.showedToast(app.getString(R.string.call_normetra_error))) // the server refused none

        // The password dialog's fields ask the keyboard for a password, not for text it suggests and learns.
        await { clickView(settings) { it == app.getString(R.string.password_text) } }
        val passwordDialog = await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it !== dialog } }
        val current = await { views(passwordDialog.window!!.decorView).filterIsInstance<TextInputView>().firstOrNull() }
        await { current.requestTextInputFocus() }
        val keyboard = EditorInfo()
        await { composeRoots(current).single().view.onCreateInputConnection(keyboard) }
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD,
            keyboard.inputType and (InputType.TYPE_MASK_CLASS or InputType.TYPE_MASK_VARIATION))
        passwordDialog.dismiss()

        // Signed-in phones: the other one is signed out.
        await { clickView(settings) { it == app.getString(R.string.manage_devices) } }
        await { clickView(settings) { "Other phone" in it } }
        val confirm = await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it !== dialog && it.isShowing } }
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        await { ShadowToast.getTextOfLatestToast() == app.getString(R.string.device_removed_successfully) }
        assertEquals(false, server.state.isDeviceSignedIn("other-phone"))

        // Delete account: its page's delete button opens the privacy portal's form in the browser.
        settings.onBackPressed() // from the signed-in phones back to the details
        await { clickView(settings) { it == app.getString(R.string.delete_account) } }
        val deletePage = Robolectric.buildActivity(TheActivity::class.java, started(TheActivity::class.java)).setup()
        val form = await { click(nodes(deletePage.get().window.decorView), app.getString(R.string.delete_account_button1))
            shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW } }
        assertEquals(UrlUtils.Urls.DELETE_ACCOUNT, form.dataString)
        deletePage.pause().stop().destroy()
        settings.finish()

        // Sign-out: the SDK's logout opens the stand-in's /v2/logout in the browser, whose redirect comes back.
        await { click(drawer(), "hamburger_menu") }
        await { click(drawer(), app.getString(R.string.nav_item_log_out)) }
        val authActivity = Robolectric.buildActivity(AuthenticationActivity::class.java, started(AuthenticationActivity::class.java)).setup()
        val page = await { shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW } }
        val redirect = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(page.data.toString()).build()).execute().use { it.header("Location")!! }
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(redirect)).addCategory(Intent.CATEGORY_BROWSABLE)
        val target = app.packageManager.resolveActivity(view, 0)!!.activityInfo
        Robolectric.buildActivity(Class.forName(target.name).asSubclass(Activity::class.java),
            view.setClassName(target.packageName, target.name)).setup()
        authActivity.pause().stop().newIntent(started(AuthenticationActivity::class.java)).restart().resume()
        started(LoginLandingActivity::class.java)
        await { dashboard.isFinishing }
        shown.pause().stop().destroy() // as the system ends a finished activity
        assertNull(Utility.getUserId(app))
        assertEquals(emptyList<String>(), server.unmatched)
    }

    /** The next start of that activity (others that the screens start meanwhile, such as prompts, pass). */
    private fun started(activity: Class<out Activity>) =
        steps.await { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == activity.name } }

    private fun nodes(root: View): List<SemanticsNode> = steps.composeRoots(root).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::nodes)

    /** Clicks the clickable node that holds this text or description. */
    private fun click(nodes: List<SemanticsNode>, text: String): Boolean {
        val n = nodes.firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
            || n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { it == text } } ?: return false
        val c = generateSequence(n) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config } ?: return false
        c.config[SemanticsActions.OnClick].action!!.invoke()
        return true
    }

    private fun texts(v: View) = steps.views(v).filterIsInstance<TextView>().map { it.text.toString() }

    /** Clicks the view that holds a shown text like this, or its clickable parent. */
    private fun clickView(a: Activity, text: (String) -> Boolean): Boolean {
        val v = steps.views(a.window.decorView).firstOrNull { it is TextView && it.isShown && text(it.text.toString()) } ?: return false
        return generateSequence(v) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
    }
}
