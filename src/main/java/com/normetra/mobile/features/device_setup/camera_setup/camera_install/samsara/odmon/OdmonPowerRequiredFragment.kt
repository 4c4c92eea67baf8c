/*
 * Shows the power-required step as a Compose page inside a navigation fragment and wires up its
 * buttons. The fragment wraps the stateless OdmonPowerRequiredScreen in SsTheme and passes it
 * navigation lambdas: the primary button goes to the success summary, and the tertiary button
 * opens the Contentful install screen. The close action is made visible and its taps go to the
 * view model.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import org.koin.androidx.viewmodel.ext.android.viewModel

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.ContentfulInstallIdentifier
import com.normetra.mobile.core.defaultNavOptions
import com.normetra.mobile.core.NavComponentBaseFragment
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateBuilder

class OdmonPowerRequiredFragment : NavComponentBaseFragment() {

    /**
     * Koin resolves this lazily, so the view model is only created when the tertiary button or the
     * close action first reads it.
     */
    private val viewModel: OdmonPowerRequiredViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // Disposes the composition when the lifecycle owner found in the view tree is
                // destroyed, which here follows the fragment's view rather than the fragment
                // itself.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

                SsTheme {
                    OdmonPowerRequiredScreen(
                        onPrimaryButtonClick = {
                            navController.navigate(R.id.action_to_samsaraSuccessSummaryFragment)
                        },
                        onTertiaryButtonClick = {
                            navController.navigate(
                                R.id.contentfulInstallFragment,
                                bundleOf(
                                    "label_resource" to R.string.olympus_camera_singular,
                                    "extra_contentful_install_identifier" to ContentfulInstallIdentifier.MountingInstructions,
                                    "screen_id" to viewModel.contentfulOlympusPowerCableId
                                ),
                                defaultNavOptions
                            )
                        }
                    )
                }
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Runs after super, so the close action is shown on this step whatever the base class set.
        closeAction.isVisible = true
    }

    override fun onCloseClick() {
        viewModel.onCloseClick()
    }
}

@Composable
fun OdmonPowerRequiredScreen(onPrimaryButtonClick: () -> Unit, onTertiaryButtonClick: () -> Unit) {
    val cameraName = stringResource(R.string.olympus_camera_singular)
    val headlineText = stringResource(R.string.outdoor_monitoring_power_required_headline)
    val bodyText = stringResource(R.string.outdoor_monitoring_power_required_body)
    val primaryButtonText = stringResource(R.string.outdoor_monitoring_power_required_primary_button)
    val tertiaryButtonText = stringResource(R.string.outdoor_monitoring_power_required_tertiary_button)
    PageTemplateBuilder(backgroundColor = SsTheme.colors.bgPage) {
        label { cameraName }
        headline { headlineText }
        body { bodyText }
        content { }
        actionButtons {
            primaryActionButton(
                text = primaryButtonText,
                onClick = onPrimaryButtonClick
            )
            tertiaryActionButton(
                text = tertiaryButtonText,
                onClick = onTertiaryButtonClick
            )
        }
    }
}

@PreviewLightDark
@Composable
private fun OdmonPowerRequiredScreenPreview() {
    SsTheme {
        OdmonPowerRequiredScreen(onPrimaryButtonClick = {}, onTertiaryButtonClick = {})
    }
}
