/*
 * Hosts a Compose Toggle inside a classic Android View, so view-based layouts and code can drive
 * it. Every setter swaps the whole immutable SwitchWithLabelUiState held in one mutableStateOf,
 * and that swap triggers recomposition of Content. Content reads the current snapshot and hides
 * the label text by passing ToggleType.Empty when showText is false. A user tap writes the new
 * checked value back into state before calling the listener.
 */
package com.normetra.mobile.ui_library.dsm

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.AbstractComposeView
import com.normetra.mobile.compose_ui.blueprint.controls.Toggle
import com.normetra.mobile.compose_ui.blueprint.controls.ToggleType
import com.normetra.mobile.compose_ui.theme.SsTheme

class SwitchWithLabel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): AbstractComposeView(context, attrs, defStyleAttr) {

    enum class SwitchType(val value: Int) {
        ON_OFF(0),
        ENABLED_DISABLED(1),
        OPEN_CLOSED(2);

        companion object {
            fun findByValue(value: Int): SwitchType {
                // Linear search over the three entries; any unmatched int, such as 3, throws
                // instead of falling back to a default.
                values().forEach { if (value == it.value) return it }
                throw IllegalArgumentException("Can't find value $value in SwitchType enum")
            }
        }
    }

    private val uiState = mutableStateOf(SwitchWithLabelUiState())

    @Composable
    override fun Content() {
            SsTheme {
                val state = uiState.value
                Toggle(
                    isChecked = state.isChecked,
                    toggleType = if (state.showText) state.toggleType else ToggleType.Empty,
                    enabled = state.isEnabled,
                    onCheckedChange = remember(this, state) {
                        { value: Boolean ->
                            uiState.value = uiState.value.copy(isChecked = value)
                            state.onCheckedChangeAction?.invoke(value)
                        }
                    }
                )
            }
    }

    override fun setEnabled(enabled: Boolean) {
        // Updates both the View's own enabled flag and the Compose state, keeping the two in step.
        super.setEnabled(enabled)
        uiState.value = uiState.value.copy(isEnabled = enabled)
    }

    fun setSwitchType(switchType: SwitchType) {
        val toggleType = when (switchType) {
            SwitchType.ON_OFF -> ToggleType.OnOff
            SwitchType.ENABLED_DISABLED -> ToggleType.EnabledDisabled
            SwitchType.OPEN_CLOSED -> ToggleType.OpenClosed
        }
        uiState.value = uiState.value.copy(toggleType = toggleType)
    }

    fun showSwitchText(showSwitchText: Boolean) {
        uiState.value = uiState.value.copy(showText = showSwitchText)
    }

    /**
     * Changes only the state; unlike a user tap, it never calls the change listener.
     */
    fun setChecked(isChecked: Boolean) {
        uiState.value = uiState.value.copy(isChecked = isChecked)
    }

    fun isChecked(): Boolean {
        return uiState.value.isChecked
    }

    fun setOnCheckedChangeAction(onCheckedChangeAction: OnCheckedChangeAction?) {
        // A null listener still yields a non-null lambda that does nothing.
        uiState.value = uiState.value.copy(onCheckedChangeAction = {
            onCheckedChangeAction?.onChange(it)
        })
    }

}
