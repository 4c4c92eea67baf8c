/*
 * Shows the activation-complete screen inside the app's Compose theme and logs a completion
 * analytics event from onCreate. The primary action returns RESULT_OK to the caller and closes the
 * activity. The secondary action starts the camera install flow through a result launcher
 * registered when the activity is constructed, and its result goes to a
 * CameraInstallResultCallback bound to this activity. Callers build the launch Intent with create.
 */
package com.normetra.mobile.features.activation.system

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.Modifier
import com.normetra.mobile.analytics.Analytics
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.SSSimpleBaseActivity
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallArguments
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallResultCallback
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstaller

class ActivationCompleteActivity : SSSimpleBaseActivity() {
    /**
     * The base activity's toolbar gets an empty title.
     */
    override fun getToolbarTitle(): String {
        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            SsTheme {
                ActivationCompleteScreen(
                    modifier = Modifier
                        .fillMaxSize()
                        .statusBarsPadding()
                        .navigationBarsPadding(),
                    primaryAction = {
                        setResult(RESULT_OK)
                        finish()
                    },
                    secondaryAction = {
                        mCameraInstallLauncher.launch(CameraInstallArguments(false))
                    }
                )
            }
        }
        // This runs on every onCreate, so a recreated activity, for example after rotation, logs
        // the event again.
        Analytics.logEvent(AnalyticsEvent.Activation_Completed)
    }

    /**
     * registerForActivityResult must run before the activity reaches STARTED, and initializing it
     * as a property meets that rule.
     */
    private val mCameraInstallLauncher: ActivityResultLauncher<CameraInstallArguments> = registerForActivityResult(CameraInstaller(), CameraInstallResultCallback(
        this
    ))

    companion object {
        @JvmStatic
        fun create(activity: Activity): Intent {
            return Intent(activity, ActivationCompleteActivity::class.java)
        }
    }
}
