/*
 * Serves as an activity-result contract that starts QRCodeFullscreenActivity with the install
 * arguments packed into intent extras. It hands the activity's raw result code back as the result.
 */
package com.normetra.mobile.features.device_setup.camera_setup.qr_code_install

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.normetra.mobile.core.utils.ExcludeFromCoverage

@ExcludeFromCoverage
class QRCodeInstaller : ActivityResultContract<QRCodeInstallerArguments, Int>() {

    override fun createIntent(context: Context, input: QRCodeInstallerArguments): Intent {
        return Intent(context, QRCodeFullscreenActivity::class.java)
            .apply {
                putExtra("camera_model", input.cameraModel)
                putExtra("com.normetra.extra.camera_name", input.cameraName)
                // The uuid extra is written only when a uuid is present, so the receiving activity
                // must treat it as possibly absent.
                input.cameraUuid?.also { putExtra("com.normetra.extra.camera_uuid", it) }
                putExtra("com.normetra.extra.wifi_name", input.wifiName)
                putExtra("com.normetra.extra.wifi_pw", input.wifiPw)
                putExtra("com.normetra.extra.single_camera_install", input.isSingleCameraInstallFlow)
                // Sent as the enum ordinal, so reordering CameraInstallLaunchSource changes which
                // value the receiver decodes.
                putExtra("com.normetra.extra.camera_launch_source", input.cameraInstallLaunchSource.ordinal)
            }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Int = resultCode
}
