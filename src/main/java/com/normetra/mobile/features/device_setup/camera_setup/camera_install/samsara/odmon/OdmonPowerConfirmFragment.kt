/*
 * Shows a one-button power confirmation step inside a fragment using Compose. The fragment hosts a
 * ComposeView that collects the view model's uiState and passes its label, image and navigation
 * destination to OdmonPowerConfirmScreen. Pressing the button navigates to the destination held in
 * the state, and the toolbar close action is forwarded to the view model. OdmonPowerConfirmScreen
 * holds no state of its own: it takes a resolved label and fills a page template with fixed
 * headline, body and button text.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.NavComponentBaseFragment

import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateBuilder

class OdmonPowerConfirmFragment : NavComponentBaseFragment() {

    private val viewModel: OdmonPowerConfirmViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val myComposeView = ComposeView(requireContext()).apply {
            // Dispose of the Composition when the view's LifecycleOwner
            // is destroyed
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                SsTheme {
                    // Collection follows the view lifecycle, so updates pause while it is below
                    // STARTED, and each new state recomposes the screen.
                    val screenState by viewModel.uiState.collectAsStateWithLifecycle()
                    OdmonPowerConfirmScreen(
                        label = stringResource(screenState.label),
                        image = screenState.image,
                        onPrimaryClick = {
                            navController.navigate(screenState.navDestination)
                        }
                    )
                }
            }
        }

        return myComposeView
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // The default menu is prepared first, and then the base fragment's close action is made
        // visible for this step.
        closeAction.isVisible = true
    }

    override fun onCloseClick() {
        // What closing does is left entirely to the view model.
        viewModel.onCloseClick()
    }
}

@Composable
fun OdmonPowerConfirmScreen(
    label: String,
    @DrawableRes image: Int,
    onPrimaryClick: () -> Unit,
) {
    // Fixed texts are resolved here in composable scope, because the template slots below only
    // take lambdas that return the strings.
    val headlineText = stringResource(id = R.string.outdoor_monitoring_power_cable_headline)
    val bodyText = stringResource(id = R.string.outdoor_monitoring_power_cable_body)
    val continueText = stringResource(id = R.string.continue_button_text)
    PageTemplateBuilder {
        label { label }
        headline { headlineText }
        body { bodyText }
        // The content slot shows the image from the caller, with small vertical spacing from the
        // theme.
        content {
            MainIcon(
                modifier = Modifier.padding(vertical = SsTheme.spacing.s),
                id = image,
                contentDescription = ""
            )
        }
        actionButtons {
            primaryActionButton(continueText, onClick = onPrimaryClick)
        }
    }
}


@Preview
@Composable
private fun PreviewOdmonPowerConfirmScreen() =
    SsTheme {
        // The trailing lambda fills onPrimaryClick with a no-op so the preview renders without
        // navigation.
        OdmonPowerConfirmScreen(
            label = stringResource(id = R.string.olympus_camera_singular),
            image = R.drawable.il_olympus_power_cable_outlet,
        ) {}
    }
