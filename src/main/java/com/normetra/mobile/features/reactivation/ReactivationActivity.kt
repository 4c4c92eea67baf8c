/*
 * Hosts the reactivation flow as Compose UI. onCreate shows a themed ReactivationScreen that fills
 * the screen inside the system bars. It passes shouldOverrideUrl to the screen to decide where
 * links go, and finish as the close callback. Links with mailto and tel schemes go to system apps,
 * and links that are not internal open in the browser.
 */
package com.normetra.mobile.features.reactivation

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.ui.Modifier
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.data.repositories.EnvironmentRepository
import com.normetra.mobile.data.repositories.isInternalUrl
import com.normetra.mobile.utils.Utility
import org.koin.android.ext.android.inject

class ReactivationActivity : AppCompatActivity() {

    /**
     * Koin resolves this lazily on first access, which happens only inside shouldOverrideUrl, not
     * when the activity is constructed.
     */
    private val environmentRepository: EnvironmentRepository by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            SsTheme {
                ReactivationScreen(
                    modifier = Modifier
                        .fillMaxSize()
                        .systemBarsPadding(),
                    shouldOverrideUrl = ::shouldOverrideUrl,
                    onClose = ::finish
                )
            }
        }
    }

    companion object {

        @JvmStatic
        fun create(context: Context) = Intent(
            context,
            ReactivationActivity::class.java
        )
    }

    // Returns true when the URL is handled outside the web view.
    internal fun shouldOverrideUrl(url: Uri): Boolean {
        // mailto and tel links return true whether or not an app handled them. Every other scheme,
        // including a null scheme, falls through to the internal-URL check.
        when (url.scheme) {
            "mailto" -> {
                // ACTION_SENDTO with the mailto Uri opens a mail composer addressed to that
                // recipient.
                val intent = Intent(Intent.ACTION_SENDTO, url)
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // No mail app is installed; the link is still consumed here.
                }
                return true
            }

            "tel" -> {
                // ACTION_DIAL only prefills the number in the dialer and places no call, so no
                // call permission is needed.
                val intent = Intent(Intent.ACTION_DIAL, url)
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // No dialer is installed; the link is still consumed here.
                }
                return true
            }
        }

        val urlString = url.toString()
        if (environmentRepository.isInternalUrl(urlString)) {
            return false
        } else {
            // Any URL that isInternalUrl rejects opens in the browser and is consumed here.
            Utility.openUrlInBrowser(urlString, this)
            return true
        }
    }
}
