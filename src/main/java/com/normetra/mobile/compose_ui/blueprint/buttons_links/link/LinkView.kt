/*
 * Hosts the Compose Link inside a classic Android View so XML layouts and view code can use it.
 * Every setter replaces the single observable uiState with a modified copy, and Content reads that
 * state inside SsTheme, so each change causes recomposition with the new values.
 */
package com.normetra.mobile.compose_ui.blueprint.buttons_links.link

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import com.normetra.mobile.compose_ui.theme.SsTheme

class LinkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Backed by Compose snapshot state, so reassigning it, rather than mutating it, is what
     * schedules recomposition.
     */
    private var uiState by mutableStateOf(LinkUiState())

    fun setText(text: String) {
        uiState = uiState.copy(text = text)
    }

    fun setText(@StringRes textRes: Int) {
        context.getString(textRes).also {
            setText(it)
        }
    }

    /**
     * Calls super so the View's own enabled flag stays in step with what the Link draws.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        uiState = uiState.copy(enabled = enabled)
    }

    fun setLeftIcon(@DrawableRes leftIconRes: Int?) {
        uiState = uiState.copy(leftIconRes = leftIconRes)
    }

    fun setRightIcon(@DrawableRes rightIconRes: Int?) {
        uiState = uiState.copy(rightIconRes = rightIconRes)
    }

    fun setSize(size: LinkSize) {
        uiState = uiState.copy(size = size)
    }

    /**
     * Wraps the listener so a click on the Link reports this view; a null listener leaves a click
     * that does nothing instead of removing it.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        uiState = uiState.copy(onClick = { l?.onClick(this) })
    }

    @Composable
    override fun Content() {
        SsTheme {
            with(uiState) {
                Link(
                    text = text,
                    enabled = enabled,
                    leftIconRes = leftIconRes,
                    rightIconRes = rightIconRes,
                    color = color ?: Link.Color.Default,
                    onClick = onClick,
                    size = size
                )
            }
        }
    }
}
