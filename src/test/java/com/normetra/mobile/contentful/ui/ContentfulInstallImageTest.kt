/*
 * Loads a fixed 1000 by 500 bitmap into ContentfulInstallImage through a Coil ImageLoader whose
 * only interceptor answers every request from memory, so no network fetch happens. Analytics is a
 * no-op proxy. After settling, the test finds the box tagged "image" and checks its measured size.
 * Its height, minus one SsTheme small spacing in pixels, must be half its width, which is the
 * bitmap's 2:1 ratio scaled to whatever width the screen gives.
 */
package com.normetra.mobile.contentful.ui

import android.app.Application
import android.graphics.Bitmap
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import coil3.ImageLoader
import coil3.asImage
import coil3.decode.DataSource
import coil3.intercept.Interceptor
import coil3.request.SuccessResult
import com.normetra.contentful.ContentfulAsset
import com.normetra.contentful.ContentfulId
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.SSContentfulAnalytics
import com.normetra.mobile.contentful.model.ContentfulInstallImage
import com.normetra.mobile.nodes
import com.normetra.mobile.settle
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/** An install image wider than the screen is scaled down to the screen's width, keeping its aspect ratio. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContentfulInstallImageTest {

    @Test
    fun aWideImageFitsTheWidth() {
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val wide = Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888)
        val loader = ImageLoader.Builder(screen).components {
            add(object : Interceptor {
                // Every request resolves to the same bitmap whatever its URL, so the asset's
                // address only has to parse as an HttpUrl. DataSource.MEMORY reports the result as
                // not fetched.
                override suspend fun intercept(chain: Interceptor.Chain) = SuccessResult(wide.asImage(), chain.request, DataSource.MEMORY)
            })
        }.build()
        // The dynamic proxy implements every SSContentfulAnalytics method by returning null. This
        // works for methods returning objects or nothing. A call to one returning a primitive
        // would throw when Java unboxes the null.
        val analytics = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SSContentfulAnalytics::class.java)) { _, _, _ -> null } as SSContentfulAnalytics
        val image = ContentfulInstallImage(ContentfulId("image"), null,
            listOf(ContentfulAsset("asset", ContentfulAsset.ContentType.Png, null, "https://images.example/wide.png".toHttpUrl())), null)
        var padding = 0
        screen.setContent {
            SsTheme {
                // The spacing is converted at the composition's own density so it is in the same
                // pixel units as the measured box size.
                padding = with(LocalDensity.current) { SsTheme.spacing.s.roundToPx() }
                ContentfulInstallImage(Modifier.testTag("image"), image, analytics, loader)
            }
        }
        val box = nodes(settle(screen.window.decorView))
            .single { it.config.getOrNull(SemanticsProperties.TestTag) == "image" }

        // Worked example: if the box measures 1080 px wide, the 2:1 image is 540 px tall, so the
        // box must be 540 plus padding pixels high.
        assertEquals(box.size.width / 2, box.size.height - padding)
    }
}
