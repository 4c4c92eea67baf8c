package com.normetra.mobile

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.JsonParser
import com.normetra.mobile.contentful.ContentfulSettings
import com.normetra.mobile.contentful.ContentfulVersionJson
import com.normetra.mobile.features.dashboard.DashboardActivity
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallActivity
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallArguments
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstaller
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import android.os.SystemClock
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StandInContent
import server.StandInServer
import java.net.ProxySelector

/** Adding a camera (the setup-a-camera link): each battery model's install, from its getting-started module on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTest.StartApplication::class, sdk = [35])
class CameraInstallTest {
    private val steps = SignInTest()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun device() {
        steps.device()
        // the content service's stand-in holds the install's content screens (placement tips, mounting instructions)
        ProxySelector.setDefault(steps.server.content.proxySelector())
        GlobalContext.get().get<ContentfulSettings>().updateVersion(
            ContentfulVersionJson(StandInContent.ENVIRONMENT, StandInContent.ACCESS_TOKEN, StandInContent.HOST))
    }

    @After
    fun stop() = steps.stop()

    /**
     * The setup-a-camera link, then each battery model's install as a person goes through it: its checklist, battery
     * and setup-mode steps, the disarm prompt, the camera's own press (played at the stand-in as its pairing button),
     * a popular name, the base station's network, the firmware check, the location step, the speed test, up to the
     * mounting tools (their next step leads to the live preview, whose player needs WebRTC's native library, not here).
     * The stand-in lists each camera at the location under its name and model.
     */
    @Test
    fun eachBatteryCameraInstallsFromTheLinkToItsMountingStep(): Unit = with(steps) {
        signIn(StandInServer.DEFAULT_PASSWORD)
        await { shadowOf(app).nextStartedActivity } // the dashboard after sign-in; the link opens the app later
        // Remote Config (no server here: its values are the defaults) names the Shield's and Scout's mounting content
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("contentful_mounting_instructions" to """{"scout":"scoutMounting","shield":"shieldMounting"}"""))
        for (id in listOf("scoutMounting", "shieldMounting")) server.content.put(id, "installScreen",
            JsonParser.parseString("""{"name":"$id","title":"$id","primaryAction":"Primary action"}""").asJsonObject)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://mobileapp.homesecure.example/setup-a-camera"))
            .addCategory(Intent.CATEGORY_BROWSABLE).setClassName(app, DashboardActivity::class.java.name)
        Robolectric.buildActivity(DashboardActivity::class.java, link).setup()
        var start = await { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == CameraInstallActivity::class.java.name } }
        for ((model, camera, name) in listOf(Triple(R.string.olympus_camera_singular, "0OLYMP01" to 23, "Backyard Camera"),
                Triple(R.string.shield_camera_singular, "0SHIELD1" to 17, "Driveway Camera"),
                Triple(R.string.scout_camera_singular, "0SCOUT01" to 21, "Living Room Camera"))) {
            val install = Robolectric.buildActivity(CameraInstallActivity::class.java, start).setup().get()
            val nav = (install.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
            fun page() = nav.currentDestination?.id
            fun roots() = listOfNotNull(install.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment?.view) +
                WindowManagerGlobal.getInstance().let { w -> w.viewRootNames.map { w.getRootView(it) } }.filter { (it.layoutParams as? WindowManager.LayoutParams)?.type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION }
            fun press(text: String) = roots().reversed().any { r ->
                steps.views(r).firstOrNull { it.isShown && it is TextView && it.text.toString() == text }?.let { generateSequence(it) { v -> v.parent as? View }.firstOrNull(View::isClickable)?.performClick() } == true ||
                    composeRoots(r).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }.firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
                        ?.let { n -> generateSequence(n) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config } }?.config?.get(SemanticsActions.OnClick)?.action?.invoke() == true }
            fun primary() = roots().flatMap(steps::views).filterIsInstance<PageTemplateLayout>().lastOrNull { it.actionButtons?.primaryButton?.isShown == true }
                ?.actionButtons?.primaryButton?.performClick() == true
            val onward = listOf("Continue button text", "Lets go", "Primary action", app.getString(R.string.camera_install_prepare_to_test_primary_button_text),
                app.getString(R.string.camera_install_choose_location_primary_button_text), "Next", "Button text next", "Got it")
            // The model's card: its picture is the clickable node just before its name.
            val cards = await { composeRoots(install.window.decorView).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
                .takeIf { n -> n.any { it.config.getOrNull(SemanticsProperties.Text)?.singleOrNull()?.text == app.getString(model) } } }
            val card = cards.indexOfFirst { it.config.getOrNull(SemanticsProperties.Text)?.singleOrNull()?.text == app.getString(model) }
            cards[card - 1].config[SemanticsActions.OnClick].action!!.invoke()
            var paired = false
            val end = System.currentTimeMillis() + 120_000
            while (page() != R.id.samsaraMountingToolsFragment) {
                check(System.currentTimeMillis() < end) { "stopped at ${app.resources.getResourceEntryName(page()!!)}" }
                SystemClock.sleep(100)
                await { true } // the looper settles and Compose draws
                when (page()) {
                    R.id.pressAndHoldFragment -> if (!paired) paired = server.pressSensorButton(camera.first, camera.second)
                    R.id.chooseCameraNameFragment -> press(name)
                    else -> if (roots().size > 1 || !primary()) onward.any(::press)
                }
            }
            val listed = server.state.cameraList().getAsJsonArray("cameras").map { it.asJsonObject }
                .single { it["uuid"].asString == "camera-" + camera.first.lowercase() }
            assertEquals(name, listed.getAsJsonObject("cameraSettings")["cameraName"].asString)
            assertEquals(server.state.locationId, listed["sid"].asString)
            install.finish()
            start = CameraInstaller().createIntent(app, CameraInstallArguments(false)) // as the link makes it
        }
        assertEquals(emptyList<String>(), server.unmatched + server.content.missing)
    }

    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::nodes)
}
