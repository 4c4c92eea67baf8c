/*
 * Hosts Pill in view-based layouts as an AbstractComposeView, wrapped in SsTheme so the theme
 * colours resolve. text and use are Compose state, so calling init after the view is shown
 * recomposes the pill.
 */
package com.normetra.mobile.compose_ui.blueprint.pill

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * View wrapper of [Pill] for view-based layouts. It shows nothing until init is called.
 */
class PillView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attributeSet, defStyleAttr) {

    private var text: CharSequence? by mutableStateOf(null)
    private var use: Use by mutableStateOf(Use.Standard)

    fun init(text: CharSequence, use: Use) {
        this.text = text
        this.use = use
    }

    @Composable
    override fun Content() {
        SsTheme {
            // While text is null nothing is drawn, and use stays Standard until init sets it.
            text?.let { Pill(text = it, use = use) }
        }
    }
}
