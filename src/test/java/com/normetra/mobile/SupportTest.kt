package com.normetra.mobile

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.firebase.firestore.FirebaseFirestore
import com.normetra.mobile.contentful.ContentfulSettings
import com.normetra.mobile.contentful.ContentfulVersionJson
import com.normetra.mobile.core.TheActivity
import com.normetra.mobile.core.TheActivityStartDestination
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.dashboard.DashboardActivity
import com.normetra.mobile.features.message_center.AppMessageCenterActivity
import com.normetra.mobile.features.support.HelpSupportActivity
import com.normetra.mobile.utils.Vars
import java.net.ProxySelector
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
import server.StandInContent
import server.StandInServer

/**
 * Messages and help: the message center (its link) deletes a message of the base station at the stand-in; help &
 * support (the drawer) calls customer support's number; the learning center (the drawer, its documents in the app's
 * Firestore, its content from the content service's stand-in) opens an article's screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTest.StartApplication::class, sdk = [35])
class SupportTest {
    private val steps = SignInTest()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun device() {
        steps.device()
        ProxySelector.setDefault(steps.server.content.proxySelector())
        GlobalContext.get().get<ContentfulSettings>().updateVersion(
            ContentfulVersionJson(StandInContent.ENVIRONMENT, StandInContent.ACCESS_TOKEN, StandInContent.HOST))
    }

    @After
    fun stop() = steps.stop()

    @Test
    fun messageCenterHelpAndSupportAndLearningCenter(): Unit = with(steps) {
        server.state.addMessage("warning", "1100", "Front door left open")
        server.state.addMessage("general", "1200", "Keypad battery low")
        server.content.learningCenter().forEach { (path, fields) -> FirebaseFirestore.getInstance().document(path).set(fields) }
        signIn(StandInServer.DEFAULT_PASSWORD)
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, started(DashboardActivity::class.java)).setup().get()
        await { GlobalContext.get().get<LocationDetailsRepository>().currentLocation }

        // The message center, by its link (the dashboard takes it once its data has loaded): one message deleted.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://mobileapp.homesecure.example/message-center"))
            .addCategory(Intent.CATEGORY_BROWSABLE).setClassName(app, DashboardActivity::class.java.name)
        Robolectric.buildActivity(DashboardActivity::class.java, link).setup()
        val messages = Robolectric.buildActivity(AppMessageCenterActivity::class.java, started(AppMessageCenterActivity::class.java)).setup()
        val inbox = { nodes(messages.get().window.decorView) }
        await { inbox().any { "Front door left open" in texts(it) } }
        click(inbox().first { app.getString(R.string.app_message_notification_dismiss_this_message_button_content_description) in
            it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() })
        await { inbox().none { "Front door left open" in texts(it) } && inbox().any { "Keypad battery low" in texts(it) } }
        assertEquals(false, "Front door left open" in server.state.locationDetails().toString())
        messages.pause().stop().destroy()

        // Help & support: Call us calls customer support (the phone may call).
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        val drawer = { nodes(dashboard.window.decorView) }
        await { click(drawer(), "hamburger_menu") }
        await { click(drawer(), app.getString(R.string.support_title)) }
        val help = Robolectric.buildActivity(HelpSupportActivity::class.java, started(HelpSupportActivity::class.java)).setup()
        await { clickView(help.get(), app.getString(R.string.call_us)) }
        val call = await { shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CALL } }
        assertEquals("tel:" + Vars.CUSTOMER_SUPPORT_PHONE_NUMBER, call.data.toString())
        help.pause().stop().destroy()

        // The learning center: its section's article opens the article's content screen.
        await { click(drawer(), "hamburger_menu") }
        await { click(drawer(), app.getString(R.string.learning_center_title)) }
        val center = Robolectric.buildActivity(TheActivity::class.java,
            started(TheActivity::class.java, TheActivityStartDestination.LearningCenter::class.java)).setup().get()
        await { click(nodes(center.window.decorView), "Article") }
        await { nodes(center.window.decorView).any { "Learning center article" in texts(it) } } // the entry's title
        assertEquals(emptyList<String>(), server.unmatched + server.content.missing)
    }

    /** The next start of that activity (others that the screens start meanwhile, such as prompts, pass). */
    private fun started(activity: Class<out Activity>, destination: Class<*>? = null) = longer {
        shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == activity.name
            && (destination == null || destination.isInstance(it.getParcelableExtra("startDestination", Parcelable::class.java))) } }

    /** SignInTest's await, given three times as long: the link waits for the dashboard's data on a loaded host. */
    private fun <T> longer(what: () -> T?): T {
        repeat(2) { runCatching { return steps.await(what) } }
        return steps.await(what)
    }

    private fun nodes(root: View): List<SemanticsNode> = steps.composeRoots(root).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::nodes)

    private fun texts(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /** Clicks the clickable node that holds (or is) the node with this text or description. */
    private fun click(nodes: List<SemanticsNode>, text: String): Boolean = click(nodes.firstOrNull { n -> text in texts(n)
        || text in n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() })

    private fun click(node: SemanticsNode?): Boolean {
        val c = generateSequence(node) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config } ?: return false
        return c.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun clickView(a: Activity, text: String): Boolean {
        val v = steps.views(a.window.decorView).firstOrNull { it is TextView && it.isShown && it.text.toString() == text } ?: return false
        return generateSequence(v) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
    }
}
