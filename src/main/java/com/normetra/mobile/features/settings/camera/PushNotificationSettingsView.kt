/*
 * Wraps the PushNotificationSettings composable in a classic Android View so that layout-based
 * screens can host it. Callers push the current value in through setValue and get user choices
 * back through onValueChanged.
 */
package com.normetra.mobile.features.settings.camera

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.outdoor_monitoring.data.models.pcsCamera.PcsCameraMotionNotifications

class PushNotificationSettingsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Compose state, so assigning it in setValue recomposes Content; it stays OFF until a value is
     * set.
     */
    private var uiState = mutableStateOf(PcsCameraMotionNotifications.OFF)
    var onValueChanged: ((PcsCameraMotionNotifications) -> Unit)? = null

    fun setValue(value: PcsCameraMotionNotifications) {
        uiState.value = value
    }

    @Composable
    override fun Content() {
        SsTheme {
            PushNotificationSettings(
                motionNotifications = uiState.value,
                onValueChanged = { onValueChanged?.invoke(it) },
            )
        }
    }
}
