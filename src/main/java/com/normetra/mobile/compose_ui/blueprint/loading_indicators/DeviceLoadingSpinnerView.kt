/*
 * Wraps the Compose DeviceLoadingSpinner in a classic Android View, so view-based layouts and code
 * can show it. Callers pass the spinner's inner content to init. init swaps it into a Compose
 * state value that Content reads, so each call recomposes the spinner. createImageComposable
 * builds such content from an ImageResource, ready to hand to init.
 */
package com.normetra.mobile.compose_ui.blueprint.loading_indicators

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalContext
import coil3.SingletonImageLoader
import coil3.compose.AsyncImage
import com.normetra.mobile.compose_ui.theme.AppThemeConfig
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.utility.ImageResource

@Deprecated("Use DeviceLoadingSpinner instead")
class DeviceLoadingSpinnerView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attributeSet, defStyleAttr) {

    /**
     * Held in Compose state so that a call to init from view code recomposes Content with the new
     * content.
     */
    private val uiState: MutableState<DeviceSpinnerViewUiState> = mutableStateOf(DeviceSpinnerViewUiState())

    fun init(content: @Composable (BoxScope.() -> Unit)? = null) {
        uiState.value = DeviceSpinnerViewUiState(content = content)
    }

    fun createImageComposable(imageResource: ImageResource?): @Composable (BoxScope.() -> Unit) = {
        AsyncImage(
            modifier = Modifier.fillMaxWidth(),
            model = imageResource?.value,
            contentDescription = null,
            imageLoader = imageResource?.loader ?: SingletonImageLoader.get(LocalContext.current),
            colorFilter = ColorFilter.tint(color = SsTheme.colors.shapeWhiteFixed)
        )
    }

    @Composable
    override fun Content() {
        // Chooses the dark config only when the system night bit is set. Any other ui mode passes
        // null.
        SsTheme(
            if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) AppThemeConfig.DARK
            else null
        ) {
            DeviceLoadingSpinner(content = uiState.value.content)
        }
    }
}
