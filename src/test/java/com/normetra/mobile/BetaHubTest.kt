package com.normetra.mobile

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.os.Parcelable
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.normetra.mobile.contentful.ContentfulSettings
import com.normetra.mobile.contentful.ContentfulVersionJson
import com.normetra.mobile.core.TheActivity
import com.normetra.mobile.core.TheActivityStartDestination
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.dashboard.DashboardActivity
import java.io.FileInputStream
import java.net.ProxySelector
import okhttp3.OkHttpClient
import okhttp3.Request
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
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import server.StandInContent
import server.StandInServer

/**
 * The beta hub (its link): a program's page, its terms (the PDF that the terms screen renders) read, the consent given,
 * enrolled at the stand-in; then, from the enrolled program's page, left (unenrolled). The device's parts are played
 * here: its PDF renderer (the shadows below) and its web view, which loads each page from the stand-in and tells the
 * page's client that it has finished.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTest.StartApplication::class, sdk = [35],
    shadows = [BetaHubTest.DevicePdfRenderer::class, BetaHubTest.DevicePdfPage::class])
class BetaHubTest {
    private val steps = SignInTest()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var hub: Activity
    private val pages = mutableMapOf<WebView, String>()

    @Before
    fun device() {
        steps.device()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "9774d56d682e549c") // a device has one
        ProxySelector.setDefault(steps.server.content.proxySelector())
        GlobalContext.get().get<ContentfulSettings>().updateVersion(
            ContentfulVersionJson(StandInContent.ENVIRONMENT, StandInContent.ACCESS_TOKEN, StandInContent.HOST))
    }

    @After
    fun stop() = steps.stop()

    @Test
    fun enrolWithTheTermsConsentThenUnenrol(): Unit = with(steps) {
        signIn(StandInServer.DEFAULT_PASSWORD)
        Robolectric.buildActivity(DashboardActivity::class.java, started(DashboardActivity::class.java)).setup()
        await { GlobalContext.get().get<LocationDetailsRepository>().currentLocation }
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://mobileapp.homesecure.example/beta"))
            .addCategory(Intent.CATEGORY_BROWSABLE).setClassName(app, DashboardActivity::class.java.name)
        Robolectric.buildActivity(DashboardActivity::class.java, link).setup()
        hub = Robolectric.buildActivity(TheActivity::class.java,
            started(TheActivity::class.java, TheActivityStartDestination.BetaHub::class.java)).setup().get()
        val program = { server.betaHub.program("beta-0001") }

        // The program's page, then its terms: the consent box is enabled once their pages have loaded; enrol.
        click("Early firmware")
        click(app.getString(R.string.beta_hub_onboarding_education_primary))
        click(app.getString(R.string.contentful_5xQ4XAA2noRfqTu3vBIv7M)) // the terms
        click(app.getString(R.string.contentful_2jR0t2jkhBuwy0lFRAaCxb)) // back, shown once the terms' pages are there
        click(app.getString(R.string.contentful_E1RrwhWhdryPO7xtrWXqO)) // the consent
        click(app.getString(R.string.contentful_42WGBzswrdo0VTHtTelwnJ)) // enrol
        await { loadPages(); pages.values.any { it.endsWith("/beta-0001/enrolled") } } // the program's welcome page
        assertEquals(true, program()["isEnrolled"].asBoolean)
        val terms = program()["termsAndConditions"].asJsonArray[0].asJsonObject
        assertEquals(true, terms["isConsented"].asBoolean)
        assertEquals("9774d56d682e549c", terms["history"].asJsonArray.last().asJsonObject["mobileDeviceId"].asString)

        // Back on the overview, the enrolled program: leave the beta, confirmed on its impact page.
        click(app.getString(R.string.beta_hub_onboarding_completed_primary))
        await { nodes().any { n -> texts(n).any { it.equals("Enrolled", ignoreCase = true) } } }
        click("Early firmware")
        click(app.getString(R.string.leave_beta_button))
        click(app.getString(R.string.contentful_exCPnmvykf0h8ZPqDvAXb))
        await { loadPages(); pages.values.any { it.endsWith("/beta-0001/unenrolled") } }
        assertEquals(false, program()["isEnrolled"].asBoolean)
        assertEquals("unenrollment", program()["enrollment"].asJsonObject["history"].asJsonArray.last().asJsonObject["action"].asString)
        assertEquals(emptyList<String>(), server.unmatched + server.content.missing)
    }

    /** Lets the screen settle (its buttons take clicks once its transition has run), then clicks what shows the text. */
    private fun click(text: String) {
        var frames = 0
        steps.await { loadPages(); nodes().any { text in texts(it) } && ++frames > 40 }
        generateSequence(nodes().first { text in texts(it) }) { it.parent }.first { SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** The device's web view: a page that a web view was given is loaded from the stand-in, and its client told. */
    private fun loadPages() = steps.views(hub.window.decorView).filterIsInstance<WebView>().forEach { web ->
        val url = shadowOf(web).lastLoadedUrl ?: return@forEach
        if (pages[web] == url) return@forEach
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { check(it.isSuccessful) { "$url: ${it.code}" } }
        pages[web] = url
        shadowOf(web).webViewClient.onPageFinished(web, url)
    }

    private fun started(activity: Class<out Activity>, destination: Class<*>? = null) = steps.await {
        shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == activity.name
            && (destination == null || destination.isInstance(it.getParcelableExtra("startDestination", Parcelable::class.java))) } }

    private fun nodes(): List<SemanticsNode> = steps.composeRoots(hub.window.decorView).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::nodes)

    private fun texts(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /** A device's PDF renderer (native pdfium, which Robolectric lacks): the page count that the file declares, or 1. */
    @Implements(PdfRenderer::class)
    class DevicePdfRenderer {
        @RealObject private lateinit var renderer: PdfRenderer
        private var count = 1

        @Implementation
        protected fun __constructor__(input: ParcelFileDescriptor) {
            val pdf = FileInputStream(input.fileDescriptor).readBytes().toString(Charsets.ISO_8859_1)
            count = Regex("/Type\\s*/Pages\\b[^>]*?/Count\\s+(\\d+)").find(pdf)?.groupValues?.get(1)?.toInt() ?: 1
        }

        @Implementation
        protected fun getPageCount() = count

        @Implementation
        protected fun openPage(index: Int): PdfRenderer.Page = ReflectionHelpers.callConstructor(PdfRenderer.Page::class.java,
            ClassParameter.from(PdfRenderer::class.java, renderer), ClassParameter.from(Int::class.java, index))

        @Implementation
        protected fun close() {}
    }

    /** Its page: a letter sheet (612 x 792 points), rendered blank. */
    @Implements(PdfRenderer.Page::class)
    class DevicePdfPage {
        @Implementation
        protected fun __constructor__(renderer: PdfRenderer, index: Int) {}

        @Implementation
        protected fun getWidth() = 612

        @Implementation
        protected fun getHeight() = 792

        @Implementation
        protected fun render(bitmap: Bitmap, clip: Rect?, transform: Matrix?, mode: Int) = bitmap.eraseColor(Color.WHITE)

        @Implementation
        protected fun close() {}
    }
}
