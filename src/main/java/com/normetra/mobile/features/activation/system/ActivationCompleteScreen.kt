/*
 * Shows a full-screen confirmation once activation finishes. A Scaffold holds a transparent top
 * bar with a centred one-line title and back and close buttons. Below it, a centred column stacks
 * a check-mark image, a headline, a description and two buttons. The caller supplies two
 * callbacks: primaryAction is shared by back, close and the Done button, while secondaryAction
 * drives only the second button. Every spacing value is a multiple of an 8-unit grid.
 */
package com.normetra.mobile.features.activation.system

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.HeadlineLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleMediumText

/**
 * Base spacing unit in dp, which the values below scale: 8 × 0.5 gives 4.dp, 8 × 2 gives 16.dp and
 * 8 × 3 gives 24.dp.
 */
private const val grid = 8
private val grid0 = grid.dp * 0.5f
private val grid2 = grid.dp * 2f
private val grid3 = grid.dp * 3f

/**
 * The Material3 TopAppBar needs the ExperimentalMaterial3Api opt-in. Callers that omit title get
 * an empty title in the bar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ActivationCompleteScreen(
    modifier: Modifier = Modifier,
    title: String = "",
    primaryAction: () -> Unit,
    secondaryAction: () -> Unit
) {
    // The Scaffold's padding values go to the Column first, which keeps content clear of the top
    // bar. The extra 24.dp is added inside that.
    Scaffold(
        modifier = modifier,

        topBar = {
            TopAppBar(
                title = {
                    TitleMediumText(
                        text = title,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )

                },
                navigationIcon = {
                    IconButton(onClick = { primaryAction() }) {
                        // Back arrow; like close and Done, it calls primaryAction, so changing
                        // that callback changes all three.
                        ComposableSingletonsActivationCompleteScreen.iconArrowLeft()
                    }
                },
                actions = {
                    IconButton(onClick = primaryAction) {
                        // Passing primaryAction directly behaves the same as the wrapping lambda
                        // used on the back button.
                        ComposableSingletonsActivationCompleteScreen.iconClose()
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.Transparent
                )
            )
        },
        containerColor = SsTheme.colors.bgPageVar,
    ) { paddingValues ->

        Column (
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(grid3),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This spacer and the one above the buttons have equal weight, so leftover height is
            // split evenly. That centres the image and text block and pushes both buttons to the
            // bottom.
            Spacer(Modifier.weight(1f))
            Image(
                painter = painterResource(id = R.drawable.ic_check_mark_blue_m),
                contentDescription = "",
                modifier = Modifier
                    .padding(vertical = grid2))
            HeadlineLargeText(
                text = stringResource(id = R.string.activation_complete_title),
                modifier = Modifier.padding(vertical = grid2))
            BodyLargeText(
                text = stringResource(id = R.string.activation_complete_description),
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(
                    horizontal = grid3,
                    vertical = grid2)
                )
            Spacer(Modifier.weight(1f))
            // The 4.dp vertical padding separates the Done button from the secondary button below
            // it.
            Button(
                text = stringResource(id = R.string.button_text_done),
                onClick = primaryAction,
                modifier = Modifier.padding(vertical = grid0)
            )
            // This is the only place secondaryAction is wired to a control.
            Button(
                text = stringResource(id = R.string.button_text_set_up_simplicam),
                onClick = secondaryAction,
                hierarchy = Button.Hierarchy.Secondary
            )
        }
    }
}

/**
 * The preview wraps the screen in SsTheme so the theme values it reads resolve. Both callbacks are
 * no-ops.
 */
@Preview
@Composable
fun ActivationCompleteScreenPreview() {
    SsTheme {
        ActivationCompleteScreen(
            modifier =  Modifier,
            title = "Now, let's configure your alarm account",
            primaryAction = { },
            secondaryAction = {}
        )
    }

}
