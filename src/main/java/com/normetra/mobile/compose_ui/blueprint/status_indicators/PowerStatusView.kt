package com.normetra.mobile.compose_ui.blueprint.status_indicators

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * PowerStatusView is a custom View that allows us to display the power status. It's for use as
 * Composable in XML layouts.
 */
@Deprecated("Use BatteryStatus instead")
class PowerStatusView
/**
 * The overloads let XML inflation call the two- and three-argument constructors that Android views
 * need.
 */
@JvmOverloads
constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attributeSet, defStyleAttr) {

    // Held in Compose state so a setter call recomposes Content; each setter copies, keeping the
    // other field.
    private var uiState by mutableStateOf(PowerStatusUiState())

    /**
     * Updates the representation of the power status within the UI.
     *
     * @param powerStatus the new status to display.
     */
    fun setPowerStatus(powerStatus: PowerStatus) {
        // Works before the view is attached, as the state is read only when Content composes.
        uiState = uiState.copy(powerStatus = powerStatus)
    }

    fun setTextType(textType: PowerStatusText) {
        uiState = uiState.copy(textType = textType)
    }

    @Composable
    override fun Content() {
        // The theme must wrap PowerStatus, since the padding reads SsTheme.spacing inside it.
        SsTheme {
            PowerStatus(
                modifier = Modifier.padding(end = SsTheme.spacing.xs),
                powerStatus = uiState.powerStatus,
                textType = uiState.textType,
            )
        }
    }
}
