/*
 * Hosts the blueprint Button composable inside a classic View so View-based screens and layouts
 * can place it. Callers configure it through init, which swaps in a whole new ButtonUiState held
 * in Compose state. Content reads that state inside SsTheme, so each init call recomposes the
 * button with the new values. Until init runs, the view shows the default state.
 */
package com.normetra.mobile.compose_ui.blueprint.buttons_links

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * Adapter to use the [Button] composable from View-based code.
 */
class ButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Held as Compose state so that assignments made in init are observed by Content and redraw
     * the button.
     */
    private val uiState: MutableState<ButtonUiState> = mutableStateOf(ButtonUiState())

    @JvmOverloads
    fun init(
        text: CharSequence,
        hierarchy: Button.Hierarchy = Button.Hierarchy.Primary,
        use: Button.Use = Button.Use.Action,
        enabled: Boolean = true,
        wrapContent: Boolean = false,
        @DrawableRes icon: Int? = null,
        listener: View.OnClickListener,
    ) {
        uiState.value = ButtonUiState(
            text = text,
            hierarchy = hierarchy,
            use = use,
            enabled = enabled,
            wrapContent = wrapContent,
            icon = icon
        ) {
            // Wraps the View listener as the composable's click lambda, passing this view as the
            // clicked View.
            listener.onClick(this)
        }
    }

    @Composable
    override fun Content() {
        uiState.value.run {
            SsTheme {
                // Blueprint Button
                Button(
                    text = text,
                    onClick = onClick,
                    hierarchy = hierarchy,
                    use = use,
                    enabled = enabled,
                    wrapContent = wrapContent,
                    icon = icon,
                )
            }
        }
    }
}
