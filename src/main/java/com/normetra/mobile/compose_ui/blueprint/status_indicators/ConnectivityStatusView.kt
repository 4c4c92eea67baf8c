package com.normetra.mobile.compose_ui.blueprint.status_indicators

import android.content.Context
import android.util.AttributeSet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView

import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * View wrapper for the ConnectivityStatus Compose component that maintains
 * compatibility with existing view-based code while allowing Compose internals.
 *
 * This class encapsulates the Compose UI implementation and exposes a simpler
 * interface that can be used from traditional view-based code.
 *
 * Shows different icons based on the connection strength:
 * - GOOD: strong connection
 * - FAIR: moderate connection
 * - LOW: weak connection
 * - OFFLINE: no connection
 *
 * @property uiState Internal immutable state that holds current configuration
 * @see [ConnectivityStatus]
 */
@Deprecated(message = "Use ConnectivityStatus instead")
class ConnectivityStatusView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attributeSet, defStyleAttr) {
    /**
     * Backed by Compose state, so each setter triggers recomposition of Content. The default hides
     * the text, unlike the composable's default of true.
     */
    private var uiState by mutableStateOf(ConnectivityStatusUiState())

    /**
     * Sets the connectivity status
     *
     * @param connectivityStatus The connectivity status to display
     */
    fun setStatus(connectivityStatus: ConnectivityStatus) {
        // copy keeps showStatusText, and the new instance replaces the whole state so the change
        // is observed.
        uiState = uiState.copy(status = connectivityStatus)
    }

    /**
     * Sets whether to show the connectivity status text.
     *
     * @param showStatusText Whether to show the connectivity status text
     */
    fun setShowStatusText(showStatusText: Boolean) {
        uiState = uiState.copy(showStatusText = showStatusText)
    }

    /**
     * Composes the UI content for the ConnectivityStatusView
     */
    @Composable
    override fun Content() {
        // No modifier is passed, so size and placement come from the view's own layout params.
        SsTheme {
            ConnectivityStatus(
                status = uiState.status,
                showStatusText = uiState.showStatusText,
            )
        }
    }
}
