package com.normetra.mobile.auth

import android.content.Context
import android.content.pm.PackageManager
import com.auth0.android.provider.BrowserPicker
import com.auth0.android.provider.CustomTabsOptions
import com.normetra.mobile.compose_ui.R

/**
 * Decides which Custom Tabs browser to let Auth0 use and which scheme (https vs app scheme) to
 * use, based on whether **Chrome** (stable, beta, dev, or canary) is installed and enabled.
 */
class Auth0WebAuthRouting(
    /** Use [context.applicationContext] if you only need package queries. */
    private val appContext: Context
) {
    /**
     * True if any of the listed Chrome channels is installed and enabled.
     */
    fun isChromeUsable(): Boolean = chromePkgs.any { isUsable(it) }

    /** https when Chrome is usable, otherwise the app's own scheme. */
    fun resolveAuth0Scheme(): String =
        if (isChromeUsable()) "https" else fallbackScheme

    /**
     * Without a usable Chrome the options carry no browser picker or toolbar colour, so Auth0's
     * default browser choice applies.
     */
    fun buildCustomTabsOptions(): CustomTabsOptions {
        // Only installed and enabled Chrome packages go to the picker, so an empty list is never
        // passed.
        val chromeAllowed = chromePkgs.filter { isUsable(it) }
        return CustomTabsOptions.newBuilder()
            .showTitle(true)
            .apply {
                if (chromeAllowed.isNotEmpty()) {
                    withToolbarColor(R.color.ss_blue_base)
                    val browserPicker = BrowserPicker.newBuilder()
                        .withAllowedPackages(chromeAllowed)
                        .build()
                    withBrowserPicker(browserPicker)
                }
            }
            .build()
    }

    private val fallbackScheme: String = "com.normetra.mobile"

    private val chromePkgs = listOf(
        "com.android.chrome",
        "com.google.android.apps.chrome",
        "com.chrome.beta",
        "com.chrome.dev",
        "com.chrome.canary"
    )

    /**
     * A package that is not installed is treated as unusable; an installed but disabled one also
     * returns false.
     */
    private fun isUsable(pkg: String): Boolean = try {
        appContext.packageManager.getApplicationInfo(pkg, 0).enabled
    } catch (_: PackageManager.NameNotFoundException) {
        false
    }
}
