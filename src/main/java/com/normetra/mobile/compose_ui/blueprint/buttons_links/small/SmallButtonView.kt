/*
 * Lets XML layouts and View code host the Compose SmallButton. Each setter swaps the whole
 * PillUiState held in Compose state for a copy with one field changed. That write recomposes
 * Content, which passes every field to SmallButton inside SsTheme. Setters touch separate fields,
 * so they can be called in any order.
 */
package com.normetra.mobile.compose_ui.blueprint.buttons_links.small

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * View compatibility style for @See [SmallButton]
 */
class SmallButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Held as snapshot state so that assigning a new copy triggers recomposition of Content.
     */
    private var uiState by mutableStateOf(PillUiState())

    fun setText(text: String){
        uiState = uiState.copy(text = text)
    }

    fun setText(@StringRes textRes: Int){
        setText(context.getString(textRes))
    }

    fun setUse(use: SmallButtonUse){
        uiState = uiState.copy(use = use)
    }

    /**
     * Updates both the View's own enabled flag and the Compose button's, keeping them in step.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        uiState = uiState.copy(enabled = enabled)
    }

    fun setStartIcon(@DrawableRes startIcon: Int?){
        uiState = uiState.copy(startIcon = startIcon)
    }

    /**
     * The listener is not handed to super, so clicks arrive only through the Compose button's
     * onClick, which reports this view as the clicked View. A null listener still installs a
     * lambda that does nothing.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        uiState = uiState.copy(onClick = {
            l?.onClick(this)
        })
    }

    @Composable
    override fun Content() {
        SsTheme {
            SmallButton(
                text = uiState.text,
                use = uiState.use,
                enabled = uiState.enabled,
                icon = uiState.startIcon,
                onClick = uiState.onClick,
            )
        }
    }
}
