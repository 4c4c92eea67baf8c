package com.normetra.mobile.features.dashboard.overview.system_state_controls

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * JvmOverloads exposes the constructors that XML layout inflation calls.
 */
class OdmStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Compose state, read at click time, so a listener set after composition still receives
     * clicks.
     */
    private val statusClickListener = mutableStateOf<SystemStateView.StatusClickListener?>(null)

    fun setStatusOnClickListener(l: SystemStateView.StatusClickListener?) {
        statusClickListener.value = l
    }

    @Composable
    override fun Content() {
        SsTheme {
            OdmStatus(
                modifier = Modifier.fillMaxWidth(),
                onClick = { panel ->
                    statusClickListener.value?.onStatusClick(this, panel)
                }
            )
        }
    }
}
