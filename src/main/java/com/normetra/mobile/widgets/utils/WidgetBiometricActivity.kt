package com.normetra.mobile.widgets.utils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.normetra.mobile.R
import com.normetra.mobile.utils.ui.UiUtils

/**
 * Shows the system biometric prompt for the lock widgets' biometrics button. A success is handed
 * to AppLockWidgetReceiver as ACTION_BIOMETRIC_UNLOCK, which unlocks the app and redraws the
 * widgets; any outcome closes this activity.
 */
class WidgetBiometricActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                sendBroadcast(
                    Intent(this@WidgetBiometricActivity, AppLockWidgetReceiver::class.java)
                        .setAction(ACTION_BIOMETRIC_UNLOCK)
                )
                finish()
            }

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                finish()
            }
        }
        BiometricPrompt(this, ContextCompat.getMainExecutor(this), callback)
            .authenticate(UiUtils.buildBiometricPrompt(this, R.string.biometric_prompt_negative_btn_text))
    }

    companion object {
        /** Started from the widget's broadcast receiver, so it opens a new task. */
        @JvmStatic
        fun create(context: Context): Intent =
            Intent(context, WidgetBiometricActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
