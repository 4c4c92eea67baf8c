package com.normetra.mobile

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.normetra.mobile.core.TheActivity
import com.normetra.mobile.data.repositories.UserRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.dashboard.DashboardActivity
import com.normetra.mobile.features.settings.location.ContactDetailsView
import com.normetra.mobile.network.yodaservice.common.SsContact
import com.normetra.mobile.ui_library.dsm.SectionViewGroup
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent
import com.normetra.mobile.views.activities.TestHostActivity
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.StandInServer

/**
 * Location settings of a paid plan, opened by their link: the property name saved; an address without its house
 * number refused by the address check ("Address not found"), then one with it saved with a time zone; a secondary
 * emergency contact added. Each reaches the stand-in's location.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTest.StartApplication::class, sdk = [35])
class LocationSettingsTest {
    private val steps = SignInTest()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var screen: Activity

    @Before
    fun device() = steps.device()

    @After
    fun stop() = steps.stop()

    @Test
    fun nameAddressAndASecondaryContactAreSaved(): Unit = with(steps) {
        server.state.setPaidPlan(true) // emergency contacts come with professional monitoring
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS) // no notifications prompt first
        signIn(StandInServer.DEFAULT_PASSWORD)
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, await { shadowOf(app).nextStartedActivity }).setup()
        await { GlobalContext.get().get<LocationDetailsRepository>().currentLocation }
        dashboard.pause().newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://mobileapp.homesecure.example/location-profile"))).resume()
        val opened = await { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == TheActivity::class.java.name } }
        screen = Robolectric.buildActivity(TheActivity::class.java, opened).setup().get()
        val location = { server.state.locationDetails().getAsJsonObject("location") }

        click(app.getString(R.string.property_name))
        type("Home", "Beach House")
        click(app.getString(R.string.action_settings_save))
        await { location()["name"].asString == "Beach House" }

        await { node(app.getString(R.string.address_label)) }
        click(app.getString(R.string.address_label))
        val timeZone = await { all().lastOrNull { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "" } }
        generateSequence(timeZone) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        click("Eastern Time - New York")
        type("Springfield", "Salem"); type("01101", "01930"); type("01930", "01101") // a zip the stand-in lacks, then the location's
        await { all().any { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "Springfield" } } // fills its city
        type("1 Main St", "Ocean Ave")
        click(app.getString(R.string.action_settings_save))
        await { ShadowToast.getTextOfLatestToast() == app.getString(R.string.address_not_found) }
        type("Ocean Ave", "12 Ocean Ave")
        click(app.getString(R.string.action_settings_save))
        await { location()["address"].asJsonObject["street1"].asString == "12 Ocean Ave" }

        await { node(app.getString(R.string.emergency_contacts)) }
        click(app.getString(R.string.emergency_contacts))
        await { node(app.getString(R.string.secondary_contacts)) }
        settle() // the second "Add contact" is the secondary list's
        all().last { n -> SemanticsActions.OnClick in n.config && texts(n).contains(app.getString(R.string.add_contact)) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        type("", "Jordan")
        type("", "Lee")
        type("", "4135550145")
        click(app.getString(R.string.action_settings_save))
        val secondary = await { location()["contacts"].asJsonObject["secondaryContacts"].asJsonArray[0].asJsonObject.takeIf { it["name"].asString == "Jordan Lee" } }
        assertEquals("4135550145", secondary["phone"].asString)
        assertEquals(emptyList<String>(), server.unmatched)

        // a contact's page as the older location settings show it: a contact with a one-word name given a new phone
        // is not reported as saved while it keeps its old number
        GlobalContext.get().get<UserRepository>().refreshFuture() // the account's user, which the page reads
        await { GlobalContext.get().get<UserRepository>().user }
        val host = Robolectric.buildActivity(TestHostActivity::class.java).setup().get()
        val page = ContactDetailsView(host)
        page.setContactInfoAndShow(SsContact("Cher", "4135550100"), RowComponent(host), SectionViewGroup(host), true, false)
        page.requireViewById<View>(R.id.phone_number_row).performClick()
        val phone = await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        phone.requireViewById<EditText>(R.id.dialog_edittext).setText("4135550177")
        phone.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(false, page.saveContact())
    }

    private fun activityOf(c: Context?): Activity? = c as? Activity ?: (c as? ContextWrapper)?.let { activityOf(it.baseContext) }

    private fun semantics(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::semantics)

    /** The semantics of the screen's windows: its own, its dialogs' and its popups'. */
    private fun all() = steps.composeRoots().filter { activityOf((it as View).context) === screen }
        .flatMap { semantics(it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun texts(n: SemanticsNode) = semantics(n).flatMap { s -> s.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun node(text: String) = all().lastOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }

    /** Lets the screen settle (a new screen takes clicks once its transition has run), then clicks what shows the text. */
    private fun click(text: String) {
        settle()
        generateSequence(steps.await { node(text) }) { it.parent }.first { SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Types into the first field that holds this text now. */
    private fun type(current: String, value: String) {
        settle()
        steps.await { all().firstOrNull { it.config.getOrNull(SemanticsProperties.EditableText)?.text == current } }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
    }

    private fun settle() {
        var frames = 0
        steps.await { ++frames > 40 }
    }
}
