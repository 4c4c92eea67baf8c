package com.normetra.mobile

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.dashboard.DashboardActivity
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallActivity
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallArguments
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstaller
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

/** Adding a camera (the cameras tab's add button): each battery model's version check opens its getting-started module. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTest.StartApplication::class, sdk = [35])
class CameraInstallTest {
    private val steps = SignInTest()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun device() = steps.device()

    @After
    fun stop() = steps.stop()

    @Test
    fun eachBatteryCameraReachesItsGettingStartedModule(): Unit = with(steps) {
        signIn(StandInServer.DEFAULT_PASSWORD)
        Robolectric.buildActivity(DashboardActivity::class.java, await { shadowOf(app).nextStartedActivity }).setup()
        await { GlobalContext.get().get<LocationDetailsRepository>().currentLocation }
        for ((model, firstScreen) in listOf(R.string.olympus_camera_singular to R.id.samsaraInstallChecklistFragment,
                R.string.shield_camera_singular to R.id.samsaraInstallChecklistFragment,
                R.string.scout_camera_singular to R.id.scoutInstallChecklistFragment)) {
            val install = Robolectric.buildActivity(CameraInstallActivity::class.java,
                CameraInstaller().createIntent(app, CameraInstallArguments(true))).setup().get()
            val nav = (install.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
            // The model's card: its picture is the clickable node just before its name.
            val cards = await { composeRoots(install.window.decorView).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
                .takeIf { n -> n.any { it.config.getOrNull(SemanticsProperties.Text)?.singleOrNull()?.text == app.getString(model) } } }
            val name = cards.indexOfFirst { it.config.getOrNull(SemanticsProperties.Text)?.singleOrNull()?.text == app.getString(model) }
            cards[name - 1].config[SemanticsActions.OnClick].action!!.invoke()
            await { nav.currentDestination?.id == firstScreen }
            install.finish()
        }
        assertEquals(emptyList<String>(), server.unmatched)
    }

    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::nodes)
}
