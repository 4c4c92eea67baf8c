/*
 * Wraps the Compose temperature sensors card in a classic Android View so XML layouts and view
 * code can embed it, forwarding sensor clicks to a settable callback.
 */
package com.normetra.mobile.features.dashboard.overview.sensors

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import com.normetra.mobile.compose_ui.theme.SsTheme

class TemperatureSensorsCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Read at click time, so it can be set or replaced after composition; while null, clicks are
     * dropped.
     */
    var onSensorClickedCallback: ((TemperatureSensor) -> Unit)? = null

    @Composable
    override fun Content() {
        SsTheme {
            TemperatureSensorsCard(
                onClick = { onSensorClickedCallback?.invoke(it) }
            )
        }
    }
}
