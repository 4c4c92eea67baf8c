/*
 * Opens the movers flow in a Compose screen wrapped in the app theme, with the closing action
 * finishing the activity. The companion builds the launch intents, one plain and one carrying a
 * restart marker. The screen asks shouldOverrideUrl about each link. Mail and phone links go to
 * dialer or mail apps, links on the configured web app stay in the screen, and anything else opens
 * in the browser.
 */
package com.normetra.mobile.features.movers

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.res.stringResource

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.data.repositories.EnvironmentRepository
import com.normetra.mobile.utils.Utility

import org.koin.android.ext.android.inject

@Suppress("unused")
class MoversActivity : AppCompatActivity() {

    companion object {
        @JvmStatic
        fun create(context: Context): Intent =
            Intent(context, MoversActivity::class.java)

        @JvmStatic
        fun createRestart(context: Context): Intent =
            create(context).apply {
                // Only this variant carries the "destination" extra, so code reading it sees null
                // for intents from create.
                putExtra("destination", "restart")
            }
    }

    /**
     * Koin resolves the repository lazily on first access, which here is the first link check.
     */
    private val environmentRepository: EnvironmentRepository by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge is turned on before setContent so the composed content is laid out under
        // the system bars.
        enableEdgeToEdge()

        setContent {
            SsTheme {
                MoversScreen(
                    title = stringResource(R.string.nav_item_im_moving),
                    shouldOverrideUrl = this::shouldOverrideUrl,
                    onClose = { finish() }
                )
            }
        }
    }

    /**
     * Returns false only for links to the web app, which the WebView loads itself;
     * mail, phone and all other links are handed off to other apps.
     */
    @Suppress("RedundantIf", "SameReturnValue")
    internal fun shouldOverrideUrl(url: Uri): Boolean {
        // The environment is read again on every call, so the host test follows the repository's
        // current value.
        val apiEnvironment = environmentRepository.apiEnvironment
        val webApp = apiEnvironment.webApp
        when {
            url.scheme == "mailto" -> {
                val intent = Intent(Intent.ACTION_SENDTO, url)
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // No app handles this link; stay on the current page.
                }
                // True is returned even when no app could take the intent, so the screen neither
                // loads nor navigates to a mailto link.
                return true
            }

            url.scheme == "tel" -> {
                val intent = Intent(Intent.ACTION_DIAL, url)
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // No app handles this link; stay on the current page.
                }
                return true
            }

            // Both scheme and host must match; for example, an http link to the web app's host
            // goes to the browser if the web app uses https.
            url.scheme == webApp.scheme && url.host == webApp.host -> {
                return false
            }

            else -> {
                // Any other scheme or host, such as a third-party page, is sent to the external
                // browser.
                Utility.openUrlInBrowser(url.toString(), this@MoversActivity)
                return true
            }
        }
    }
}
