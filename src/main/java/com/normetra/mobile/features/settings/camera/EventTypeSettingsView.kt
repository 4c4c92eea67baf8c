/*
 * Embeds the Compose event-type toggle list in a classic Android View hierarchy. Callers pass the
 * starting per-type states and a listener through initWithData. Content then renders
 * EventTypeSettings from that state. Each toggle copies the map, stores the new map back and hands
 * it in full to the listener; because uiState is a Compose MutableState, that write recomposes the
 * list.
 */
package com.normetra.mobile.features.settings.camera

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.AbstractComposeView
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.network.common.enums.GranularObjectDetectionType

class EventTypeSettingsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Holds the map that is drawn; only assigning a new map triggers recomposition, not mutating
     * this one.
     */
    private var uiState: MutableState<Map<GranularObjectDetectionType, CameraSettingUI.GranularObjectDetectionTypeState>> =
        mutableStateOf(emptyMap())
    private var onValueChanged: ((Map<GranularObjectDetectionType, CameraSettingUI.GranularObjectDetectionTypeState>) -> Unit)? =
        null

    /**
     * Replaces the whole map rather than merging, so types missing from originalSettings vanish
     * from the list; a later call also swaps out the listener.
     */
    fun initWithData(
        originalSettings: Map<GranularObjectDetectionType, CameraSettingUI.GranularObjectDetectionTypeState>,
        onValueChanged: (Map<GranularObjectDetectionType, CameraSettingUI.GranularObjectDetectionTypeState>) -> Unit
    ) {
        this.uiState.value = originalSettings
        this.onValueChanged = onValueChanged
    }

    @Composable
    override fun Content() {
        SsTheme {
            // Keyed on this view, so one lambda survives recompositions; it reads uiState and
            // onValueChanged when invoked, so later initWithData calls still take effect.
            val onValueChangedCallback = remember(this) {
                { motionType: GranularObjectDetectionType, isEnabled: Boolean ->
                    uiState.value = uiState.value.toMutableMap().apply {
                        // Only ON or OFF is written here, since PREMIUM rows show no toggle.
                        this[motionType] = if (isEnabled) {
                            CameraSettingUI.GranularObjectDetectionTypeState.ON
                        } else {
                            CameraSettingUI.GranularObjectDetectionTypeState.OFF
                        }
                    }.also {
                        // The listener gets the whole map, e.g. {HUMAN=ON, PACKAGE=OFF} after
                        // PACKAGE is switched off.
                        onValueChanged?.invoke(it)
                    }
                }
            }
            EventTypeSettings(uiState.value, onValueChangedCallback)
        }
    }
}
