/*
 * Holds one temporary JPEG in the cache directory for the camera to write into, and exposes it as
 * a content URI through FileProvider. The file is made once per view model, so every getUri call
 * refers to it.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModel
import com.normetra.mobile.features.outdoor_monitoring.analytics.OutdoorMonitoringAnalytics
import java.io.File

class ProfileSelfieViewModel(
    private val processor: ProfilePhotoMlKitProcessor,
    val outdoorMonitoringAnalytics: OutdoorMonitoringAnalytics,
    cacheDir: File,
) : ViewModel() {

    private val pictureFile = File.createTempFile("Profile_selfie", ".jpg", cacheDir)

    /**
     * The authority must match a provider declared as the package name plus ".provider".
     */
    fun getUri(context: Context): Uri = FileProvider.getUriForFile(
        context,
        context.packageName + ".provider",
        pictureFile,
    )

    fun prepare() {
        processor.prepare()
    }
}
