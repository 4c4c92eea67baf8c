/*
 * Launches the settings speed test screen from camera arguments and turns its result back into an
 * optional camera resolution. A caller registered with this contract gets the returned resolution,
 * or null when the screen did not finish with RESULT_OK.
 */
package com.normetra.mobile.features.settings_speed_test

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.result.contract.ActivityResultContract
import com.normetra.mobile.core.SSSimpleBaseActivity
import com.normetra.mobile.core.utils.ExcludeFromCoverage
import com.normetra.mobile.data.models.local.CameraArguments
import com.normetra.mobile.features.speed_test.SpeedTestSource
import com.normetra.mobile.network.common.enums.SsCameraResolution

@ExcludeFromCoverage
class ConnectionCheckContract :
    ActivityResultContract<CameraArguments, SsCameraResolution?>() {

    override fun createIntent(context: Context, input: CameraArguments): Intent {
        // The context is cast to SSSimpleBaseActivity, so launching from any other kind of context
        // throws ClassCastException; the source is always SETTINGS.
        return CameraSettingsSpeedTestActivity.create(
            context as SSSimpleBaseActivity, input, SpeedTestSource.SETTINGS
        )
    }

    override fun parseResult(resultCode: Int, intent: Intent?): SsCameraResolution? {
        return if (resultCode == Activity.RESULT_OK) {
            // API 33 and up use the typed getSerializableExtra overload; older releases use the
            // untyped call with a safe cast, which gives null if the extra is missing or of
            // another type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent?.getSerializableExtra(
                    "picture_quality_update_key",
                    SsCameraResolution::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                intent?.getSerializableExtra("picture_quality_update_key") as? SsCameraResolution
            }
        } else {
            null
        }
    }
}
