/*
 * Hosts the Compose InformationCard inside a classic Android View. Callers set the content through
 * init, which swaps in one observable state object. Content reads that state inside SsTheme, so
 * each init call recomposes the card with the new values. The two factory methods turn drawable
 * resource ids into composable lambdas that fit init's image and tipIcon parameters.
 */
package com.normetra.mobile.compose_ui.blueprint.cards.information

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.res.painterResource
import com.normetra.mobile.compose_ui.theme.SsTheme

@Deprecated("Use InformationCard instead")
class InformationCardView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attributeSet, defStyleAttr) {

    /**
     * Until init runs, the card renders an empty title and no label, image or tip.
     */
    private val uiState = mutableStateOf(InformationCardUiState(""))

    fun init(
        title: String,
        label: String? = null,
        image: (@Composable () -> Unit)? = null,
        tipIcon: (@Composable () -> Unit)? = null,
        tipText: String? = null
    ) {
        // The whole state is replaced, so any argument left out goes back to null instead of
        // keeping an earlier value.
        uiState.value = InformationCardUiState(title, label, image, tipIcon, tipText)
    }

    /**
     * The image is decorative (null contentDescription) and is scaled to the full card width while
     * keeping its aspect ratio.
     */
    fun createImageComposable(imageRes: Int): @Composable () -> Unit = {
        Image(
            painter = painterResource(id = imageRes),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
    }

    /**
     * The icon is tinted with the theme's shape colour and gets end padding from the theme's xs
     * spacing.
     */
    fun createIconComposable(iconRes: Int): @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = "",
            modifier = Modifier.padding(end = SsTheme.spacing.xs),
            tint = SsTheme.colors.shape
        )
    }

    @Composable
    override fun Content() {
        // Reading the state's value here subscribes Content to it, which is how init triggers
        // recomposition.
        val uiState = uiState.value
        SsTheme {
            // The state's label is shown as the card's pill text.
            InformationCard(
                title = uiState.title,
                pillText = uiState.label,
                image = uiState.image,
                tipIcon = uiState.tipIcon,
                tipText = uiState.tipText
            )
        }
    }
}
