package com.normetra.mobile.features.settings.camera

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import com.normetra.mobile.compose_ui.theme.SsTheme

class PendingSetupCameraListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {
    /**
     * Kept in Compose state and read at click time, so a listener set after composition takes
     * effect on the next click; null drops clicks.
     */
    private val onClickListener: MutableState<((String) -> Unit)?> = mutableStateOf(null)

    @Composable
    override fun Content() {
        SsTheme {
            PendingSetupCameraList(
                modifier = Modifier.fillMaxWidth(),
                onClick = { serial -> onClickListener.value?.invoke(serial) },
            )
        }
    }

    /**
     * Passing null clears the listener, after which taps on a camera do nothing.
     */
    fun setOnClickListener(onClick: ((String) -> Unit)?) {
        onClickListener.value = onClick
    }
}
