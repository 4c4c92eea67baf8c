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

class OdmonPowerRequiredFragment : NavComponentBaseFragment() {

    private val viewModel: OdmonPowerRequiredViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A ComposeView hosts the Compose screen inside this fragment-based navigation graph.
        return ComposeView(requireContext()).apply {
            setContent {
                // Disposing on view-tree lifecycle destruction ties the composition to the
                // fragment's view rather than the fragment, so it is released on back stack
                // transitions.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

                SsTheme {
                    OdmonPowerRequiredScreen(
                        onConfirmClick = {
                            navController.navigate(R.id.action_to_samsaraSuccessSummaryFragment)
                        },
                        onScanClick = {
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
        // closeAction is shown on every menu preparation. Its tap is routed to onCloseClick below,
        // which sends the analytics event through the ViewModel.
        closeAction.isVisible = true
    }

    override fun onCloseClick() {
        viewModel.onCloseClick()
    }
}
