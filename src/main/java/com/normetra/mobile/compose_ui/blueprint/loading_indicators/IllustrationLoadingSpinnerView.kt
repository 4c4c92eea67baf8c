/*
 * Hosts IllustrationLoadingSpinner in a classic Android View. Every public call writes one
 * MutableState, which Content reads, so each write leads to recomposition. init replaces both the
 * running flag and the content, while start and stop change only the flag.
 */
package com.normetra.mobile.compose_ui.blueprint.loading_indicators

import android.content.Context
import android.util.AttributeSet

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.res.painterResource

import com.normetra.mobile.compose_ui.theme.SsTheme

@Deprecated("Use IllustrationLoadingSpinner instead")
class IllustrationLoadingSpinnerView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attributeSet, defStyleAttr) {

    /**
     * The view starts in the running state until init is called.
     */
    private val uiState: MutableState<IllustrationSpinnerViewUiState> = mutableStateOf(
        IllustrationSpinnerViewUiState(running = true)
    )

    /**
     * Replaces the whole state, so any earlier content is dropped when content is left out,
     * because it defaults to null.
     */
    fun init(running: Boolean, content: (@Composable BoxScope.() -> Unit)? = null) {
        uiState.value = IllustrationSpinnerViewUiState(running, content)
    }

    /**
     * copy keeps the current content.
     */
    fun start() {
        uiState.value = uiState.value.copy(running = true)
    }

    fun stop() {
        uiState.value = uiState.value.copy(running = false)
    }

    /**
     * Builds content for init. The image fills the width and its height follows the image's own
     * ratio. A null description makes accessibility services skip it.
     */
    fun createImageComposable(imageRes: Int): @Composable BoxScope.() -> Unit = {
        Image(
            painter = painterResource(id = imageRes),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
    }

    @Composable
    override fun Content() {
        // Reading uiState.value here subscribes Content to the state.
        uiState.value.run {
            SsTheme {
                IllustrationLoadingSpinner(running = running, content = content)
            }
        }
    }
}
