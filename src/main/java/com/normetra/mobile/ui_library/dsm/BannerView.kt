/*
 * Hosts a Compose banner inside a classic View hierarchy. Either init overload replaces the whole
 * banner state, which is held in Compose mutable state, and Content reads that state to draw the
 * banner.
 */
package com.normetra.mobile.ui_library.dsm

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import com.normetra.mobile.compose_ui.dsm.Banner
import com.normetra.mobile.compose_ui.dsm.BannerType
import com.normetra.mobile.compose_ui.theme.SsTheme

class BannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Starts as the default info banner, so Content has a value to draw before any init call.
     */
    private val uiState = mutableStateOf(BannerUiState())

    fun init(
        type: BannerType,
        description: CharSequence,
        linkText: CharSequence?,
        linkListener: View.OnClickListener?
    ) {
        uiState.value = BannerUiState(type, description, linkText, linkListener)
    }

    fun init(
        type: BannerType,
        @StringRes description: Int,
        @StringRes linkText: Int?,
        linkListener: View.OnClickListener?
    ) {
        // Resolves the resource ids with the view's context; a null link id becomes a null
        // linkText rather than a lookup.
        init(
            type,
            context.getString(description),
            if (linkText != null) context.getString(linkText) else null,
            linkListener
        )
    }

    @Composable
    override fun Content() {
        // Reading the state here makes each later init call trigger recomposition with the new
        // values.
        val state = uiState.value

        SsTheme {
            Banner(
                description = state.description.toString(),
                type = state.type,
                linkText = state.linkText?.toString(),
                onClickLink = state.linkListener?.let {
                    {
                        // Passes this BannerView as the clicked view; with no listener,
                        // onClickLink is null instead of an empty lambda.
                        it.onClick(this)
                    }
                }
            )
        }
    }
}
