package com.normetra.mobile

import android.Manifest
import android.app.Activity
import android.app.Service
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.messaging.FirebaseMessagingService
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.dashboard.DashboardActivity
import com.normetra.mobile.features.settings.alerts_notifications.AlertsNotificationsActivity
import com.normetra.mobile.ui_library.dsm.action_buttons.VerticalActionButtons
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent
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
import org.robolectric.shadows.ShadowDialog
import server.StandInServer

/**
 * Alerts & notifications, opened by their links as a signed-in user with the paid plan: an e-mail recipient is added;
 * two SMS numbers are added and verified with the code texted to each (a wrong code refused); the phone registered for
 * push (Firebase hands the app its token) has its own settings, whose switch is saved at the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTest.StartApplication::class, sdk = [35])
class AlertsNotificationsTest {
    /**
     * Used as a holder of its helpers; device() and stop() below run its setup before each test
     * and its teardown after.
     */
    private val steps = SignInTest()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun device() = steps.device()

    @After
    fun stop() = steps.stop()

    @Test
    fun recipientsAreAddedAndVerifiedAndPushSettingsSaved(): Unit = with(steps) {
        server.state.setPaidPlan(true) // SMS alerts come with the paid plan
        // The check near the end that the notifications-disabled title is hidden depends on this
        // grant.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        signIn(StandInServer.DEFAULT_PASSWORD)
        // The sign-in leaves the dashboard's intent as the next started activity; it is built here
        // from that intent.
        Robolectric.buildActivity(DashboardActivity::class.java, await { shadowOf(app).nextStartedActivity }).setup()
        // Waits until Koin's location repository holds a current location before any settings
        // screen is opened.
        await { GlobalContext.get().get<LocationDetailsRepository>().currentLocation }

        // The screen variable is reassigned for each link, and the previous activity is finished
        // before the next open.
        var screen = open("email-notification-settings")
        clickNode(app.getString(R.string.add_new_recipients))
        row(screen, R.string.name_text).performClick(); enter("Pat Doe")
        row(screen, R.string.email_text).performClick(); enter("pat@standin.test")
        screen.requireViewById<View>(R.id.create_new_recipient_button).performClick()
        await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<VerticalActionButtons>(R.id.verify_dialog_action_buttons) }
            .primaryButton.performClick()
        // Matches against the JSON text of the recipient list, so the address showing up in any
        // field passes.
        await { "pat@standin.test" in server.state.emailRecipients().toString() }

        // Each number goes through add, a refused wrong code, then the right code; the first pass
        // finishes the e-mail screen.
        for ((name, phone) in listOf("Pat Doe" to "4135550111", "Sam Roe" to "4135550122")) {
            screen.finish()
            screen = open("sms-notification-settings")
            clickNode(app.getString(R.string.add_new_recipients))
            row(screen, R.string.name_text).performClick(); enter(name)
            row(screen, R.string.phone_number_title).performClick(); enter(phone)
            screen.requireViewById<View>(R.id.create_new_recipient_button).performClick()
            await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<VerticalActionButtons>(R.id.verify_dialog_action_buttons) }
                .primaryButton.performClick() // Verify now
            val code = await { screen.findViewById<EditText>(R.id.code_edit_text)?.takeIf { it.isShown } }
            val sent = server.state.smsCodeSentTo(phone)!!
            // The wrong code only has to differ from the sent one: for a sent "000000" the test
            // types "000001", and for any other code it types "000000".
            code.setText(if (sent == "000000") "000001" else "000000")
            screen.requireViewById<View>(R.id.verify_btn).performClick()
            // Waits until the layout's error is non-null, that is, until the refusal is shown.
            await { screen.requireViewById<TextInputLayout>(R.id.code_edit_layout).error }
            assertFalse(confirmed(name))
            code.setText(sent)
            screen.requireViewById<View>(R.id.verify_btn).performClick()
            await { screen.requireViewById<View>(R.id.code_verified_layout).isShown && confirmed(name) }
        }

        // Firebase hands the app the phone's push token, as it does to the service the manifest registers
        val messaging = app.packageManager.resolveService(
            Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)!!.serviceInfo
        // The token intent is addressed by class name to the service resolved above; handleIntent
        // delivers it on the calling thread.
        val token = Intent("com.google.firebase.messaging.NEW_TOKEN").setClassName(app, messaging.name).putExtra("token", "token-1")
        (Robolectric.buildService(Class.forName(messaging.name).asSubclass(Service::class.java), token).create().get()
            as FirebaseMessagingService).handleIntent(token)
        // Exactly one registered push device must appear.
        awaitLong { server.state.pushDevices().getAsJsonArray("devices").size() == 1 }
        screen.finish()
        screen = open("push-notification-settings")
        // the section is built again as the screen's state settles: the switch of the row shown then is turned off
        for (attempt in 1..3) {
            // The row is looked up again on each attempt because the section is rebuilt. The loop
            // ends early once the switch is off and allows at most three clicks.
            val health = row(screen, R.string.system_health)
            if (!health.isSwitchChecked) break
            // Clicks the first clickable Compose node inside the row, which is taken to be its
            // switch.
            composeRoots(health).flatMap { semantics(it.semanticsOwner.unmergedRootSemanticsNode) }
                .first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
            // A failed wait is swallowed so that the next attempt can click again.
            runCatching { await { !row(screen, R.string.system_health).isSwitchChecked } }
        }
        assertFalse(screen.requireViewById<View>(R.id.push_notifications_disabled_title).isShown) // notifications are allowed
        shadowOf(screen).clickMenuItem(R.id.save_action)
        await { "\"error\":false" in server.state.pushDevices().toString() }
        assertEquals(listOf<String>(), server.unmatched)
    }

    /** The link opens its screen: the dashboard takes it and starts the alerts activity, which is shown here. */
    private fun open(link: String): Activity = with(steps) {
        // The explicit class name sends the link to the dashboard rather than letting it resolve
        // freely.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://mobileapp.homesecure.example/$link"))
            .addCategory(Intent.CATEGORY_BROWSABLE).setClassName(app, DashboardActivity::class.java.name)
        // Drains queued starts so the search below sees only starts caused by this link.
        while (shadowOf(app).nextStartedActivity != null) Unit
        Robolectric.buildActivity(DashboardActivity::class.java, intent).setup()
        // Pops started intents until the alerts activity's intent turns up; the ones before it are
        // discarded.
        val started = awaitLong { generateSequence { shadowOf(app).nextStartedActivity }
            .firstOrNull { it.component?.className == AlertsNotificationsActivity::class.java.name } }
        Robolectric.buildActivity(AlertsNotificationsActivity::class.java, started).setup().get()
    }

    /** A loaded host may take longer than one wait to start a screen. */
    private fun <T> awaitLong(what: () -> T?): T = with(steps) {
        // Gives up to three waits: a failure or a null from the first two moves on to the next,
        // and only the third wait's failure reaches the test.
        runCatching { await(what) }.getOrNull() ?: runCatching { await(what) }.getOrNull() ?: await(what)
    }

    /**
     * Requires confirmed:true in the same JSON object as the name, since no closing brace may come
     * between them. For example, {"name":"Sam Roe","confirmed":true} matches, but a false for Sam
     * followed by another object's true does not.
     */
    private fun confirmed(name: String) = Regex("\"name\":\"$name\"[^}]*\"confirmed\":true").containsMatchIn(steps.server.state.smsRecipients().toString())

    private fun row(screen: Activity, title: Int): RowComponent = steps.await {
        steps.views(screen.window.decorView).filterIsInstance<RowComponent>().firstOrNull { it.titleTextView?.text?.toString() == app.getString(title) }
    }

    /** The row's dialog: its text typed, then OK. */
    private fun enter(text: String) {
        // Requiring the dialog's edit text skips other showing dialogs, such as the verify prompt.
        val dialog = steps.await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing && it.findViewById<EditText>(R.id.dialog_edittext) != null } }
        dialog.findViewById<EditText>(R.id.dialog_edittext)!!.setText(text)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    private fun semantics(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::semantics)

    private fun nodes() = steps.composeRoots().flatMap { semantics(it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun texts(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun composeRoots(v: View): List<ViewRootForTest> = steps.composeRoots(v)

    /** The clickable Compose node around the text. */
    private fun clickNode(text: String) = steps.await {
        // Of the clickable nodes whose subtree holds the text, lastOrNull takes the one listed
        // last in the pre-order walk, so an inner clickable wins over a clickable ancestor.
        nodes().lastOrNull { SemanticsActions.OnClick in it.config && semantics(it).any { n -> text in texts(n) } }
    }.config[SemanticsActions.OnClick].action!!.invoke()
}
