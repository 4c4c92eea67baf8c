/*
 * Wraps the SettingsHeader composable in a classic Android View, so it can be inflated from XML or
 * built in view code. The composable's inputs live in one state object. Each setter swaps in a
 * copy of that object with one field changed, and Content reads the current object inside SsTheme.
 * The illustration is loaded asynchronously from the image resource's value and fills its slot.
 */
package com.normetra.mobile.compose_ui.blueprint.headers

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import coil3.compose.AsyncImage
import com.normetra.mobile.compose_ui.blueprint.status_indicators.ConnectivityStatus
import com.normetra.mobile.compose_ui.blueprint.status_indicators.PowerStatus
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.utility.ImageResource

@Deprecated(message = "Use SettingsHeader instead")
class SettingsHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Content reads this state, so any reassignment by a setter makes the header recompose with
     * the new values.
     */
    private var uiState by mutableStateOf(SettingsHeaderUiState())

    @Composable
    override fun Content() {
        SsTheme {
            SettingsHeader(
                name = uiState.name,
                illustration = {
                    AsyncImage(
                        model = uiState.illustration.value,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize()
                    )
                },
                connectivityStatus = uiState.connectivityStatus,
                powerStatus = uiState.powerStatus,
                onClick = uiState.onClick
            )
        }
    }

    /**
     * Each setter uses the same copy-and-reassign step, so the other fields keep their earlier
     * values.
     */
    fun setName(name: String) {
        uiState = uiState.copy(name = name)
    }

    fun setIllustration(illustration: ImageResource) {
        uiState = uiState.copy(illustration = illustration)
    }

    /**
     * Null is passed straight through to SettingsHeader.
     */
    fun setConnectivityStatus(connectivityStatus: ConnectivityStatus?) {
        uiState = uiState.copy(connectivityStatus = connectivityStatus)
    }

    fun setPowerStatus(powerStatus: PowerStatus?) {
        uiState = uiState.copy(powerStatus = powerStatus)
    }

    fun setOnClick(onClick: () -> Unit) {
        uiState = uiState.copy(onClick = onClick)
    }
}
