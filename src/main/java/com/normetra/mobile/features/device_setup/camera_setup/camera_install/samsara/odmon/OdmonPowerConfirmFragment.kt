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
                    // Collection pauses while the lifecycle is below STARTED, so updates made in
                    // the background appear only on return.
                    val screenState by viewModel.uiState.collectAsStateWithLifecycle()
                    // The delegated screenState is read when OK is clicked, so navigation uses the
                    // latest emitted destination.
                    OdmonPowerConfirmScreen(
                        olympusCameraLabel = stringResource(screenState.label),
                        image = screenState.image,
                        onOkClick = {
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
        // Set after the base preparation so the close action stays visible; its click goes to the
        // view model.
        closeAction.isVisible = true
    }

    override fun onCloseClick() {
        viewModel.onCloseClick()
    }
}
