package com.normetra.mobile

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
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
 * Familiar faces, by their link (with no face yet, the create screen): an empty name is refused, a named face is
 * created at the stand-in's people service (the photo it then offers skipped), then deleted from its edit page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTest.StartApplication::class, sdk = [35])
class FamiliarFacesTest {
    private val steps = SignInTest()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun device() = steps.device()

    @After
    fun stop() = steps.stop()

    @Test
    fun aFamiliarFaceIsCreatedAndDeleted(): Unit = with(steps) {
        signIn(StandInServer.DEFAULT_PASSWORD)
        val dashboard = await { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == DashboardActivity::class.java.name } }
        Robolectric.buildActivity(DashboardActivity::class.java, dashboard).setup()
        await { GlobalContext.get().get<LocationDetailsRepository>().currentLocation }
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://mobileapp.homesecure.example/familiar-faces"))
            .addCategory(Intent.CATEGORY_BROWSABLE).setClassName(app, DashboardActivity::class.java.name)
        Robolectric.buildActivity(DashboardActivity::class.java, link).setup()
        val faces = Robolectric.buildActivity(TheActivity::class.java, longer { shadowOf(app).nextStartedActivity?.takeIf {
            it.component?.className == TheActivity::class.java.name && it.hasExtra("profile_details_navigation_configuration_extra") } }).setup().get()
        val screen = { nodes(faces.window.decorView) }
        val save = app.getString(R.string.profile_details_save_button)
        val empty = app.getString(R.string.profile_details_save_error_empty_name)
        await { screen().any { n -> n.config.getOrNull(SemanticsProperties.Error) == empty || empty in texts(n) }
            || click(screen(), save) && false } // no name yet: refused
        screen().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Jamie"))
        await { click(screen(), save) } // the screen takes clicks by now (it answered the first)
        await { server.pcs.people().any { it.asJsonObject["name"].asString == "Jamie" } }
        val editing = app.getString(R.string.profile_details_edit_title)
        val later = app.getString(R.string.upload_photo_guidance_dismiss) // after its creation, a photo is offered: not now
        await { screen().any { editing in texts(it) } || click(screen(), later) && false
            || click(screen(), app.getString(R.string.profile_details_toolbar_edit)) && false }
        await { click(screen(), app.getString(R.string.delete_profile_from_all_location)) // the label of a face at one location
            || click(screen(), app.getString(R.string.delete_profile_button)) }
        await { click(steps.composeRoots().flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) },
            app.getString(R.string.delete_profile_from_one_location_button_primary)) }
        await { server.pcs.people().isEmpty }
        assertEquals(emptyList<String>(), server.unmatched)
    }

    /** SignInTest's await, given three times as long: the link waits for the dashboard's data on a loaded host. */
    private fun <T> longer(what: () -> T?): T {
        repeat(2) { runCatching { return steps.await(what) } }
        return steps.await(what)
    }

    private fun nodes(root: View): List<SemanticsNode> = steps.composeRoots(root).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::nodes)

    private fun texts(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /** Clicks the clickable node that holds (or is) the node with this text. */
    private fun click(nodes: List<SemanticsNode>, text: String): Boolean {
        val c = generateSequence(nodes.firstOrNull { text in texts(it) }) { it.parent }
            .firstOrNull { SemanticsActions.OnClick in it.config } ?: return false
        return c.config[SemanticsActions.OnClick].action!!.invoke()
    }
}
