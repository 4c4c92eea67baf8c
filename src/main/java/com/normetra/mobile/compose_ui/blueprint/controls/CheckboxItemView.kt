/*
 * Wraps a Compose checkbox item in a classic Android view so view-based layouts can use it. init
 * stores the label, description and enabled flag in a private state and the checked value in the
 * public isChecked state. Content reads both, so writing either one recomposes the item. A user
 * toggle runs the caller's callback, then updates isChecked.
 */
package com.normetra.mobile.compose_ui.blueprint.controls

import android.content.Context
import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.util.AttributeSet
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import com.normetra.mobile.compose_ui.theme.AppThemeConfig
import com.normetra.mobile.compose_ui.theme.SsTheme

class CheckboxItemView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attributeSet, defStyleAttr) {

    /**
     * Placeholder until init runs: before then the item shows an empty label and ignores toggles.
     */
    private val uiState: MutableState<UiState> = mutableStateOf(
        UiState(
            label = "",
            onCheckedChange = {}
        )
    )

    /**
     * Public, so outside code can read or set the checked value directly. Content renders from
     * this state, not from the checked copy kept in uiState.
     */
    val isChecked: MutableState<Boolean> = mutableStateOf(false)

    fun init(label: String, description: String? = null, enabled: Boolean? = true, checked: Boolean? = false, onCheckedChange: ((Boolean) -> Unit)? = null) {
        // A null checked means unchecked and a null enabled means enabled, e.g. init("Sync",
        // checked = null) renders an unchecked, clickable item.
        isChecked.value = checked ?: false
        // The caller's callback runs before isChecked changes, so inside that callback
        // isChecked.value still holds the previous state.
        uiState.value = UiState(
            label = label,
            description = description,
            enabled = enabled ?: true,
            checked = isChecked.value,
            onCheckedChange = {
                onCheckedChange?.invoke(it)
                isChecked.value = it
            },
        )
    }

    // Compose function
    @Composable
    override fun Content() {
        val uiState = uiState.value

        // Get theme config based on night mode
        val colorScheme = when (resources.configuration.uiMode and UI_MODE_NIGHT_MASK) {
            // Only the night flag selects the dark config; every other mode passes null to
            // SsTheme.
            UI_MODE_NIGHT_YES -> AppThemeConfig.DARK
            else -> null
        }

        SsTheme(config = colorScheme) {
            Column(
                modifier = Modifier.padding(
                    start = SsTheme.spacing.s,
                    top = SsTheme.spacing.xs,
                    end = SsTheme.spacing.s,
                    bottom = SsTheme.spacing.s
                )
            ) {
                CheckboxItem(
                    label = uiState.label,
                    description = uiState.description,
                    enabled = uiState.enabled,
                    checked = isChecked.value,
                    onCheckedChange = { uiState.onCheckedChange(it) }
                )
            }
        }
    }
}
