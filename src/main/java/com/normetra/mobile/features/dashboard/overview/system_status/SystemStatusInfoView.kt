/*
 * Hosts the SystemStatusInfo composable inside a classic Android view, wrapped in SsTheme.
 * @JvmOverloads generates the constructors that layout inflation and Java callers use.
 */
package com.normetra.mobile.features.dashboard.overview.system_status

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import com.normetra.mobile.compose_ui.theme.SsTheme

internal class SystemStatusInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * This property is backed by Compose state, so assigning it from view code recomposes Content
     * with the new action. It starts as null.
     */
    var clickAction by mutableStateOf<SystemStatusInfoClickAction?>(null)

    @Composable
    override fun Content() {
        SsTheme {
            SystemStatusInfo(clickAction = clickAction)
        }
    }
}
