/*
 * Hosts the temperature-sensor customization screen, built in Compose, inside a fragment. Once the
 * view exists it logs a settings-viewed event and shows a close action. When the screen reports a
 * successful save, it moves on to the add-device success destination.
 */
package com.normetra.mobile.features.device_setup.device_setup_individual.install_settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.core.showCloseAction
import org.koin.androidx.viewmodel.ext.android.viewModel

class CustomizeTemperatureSensorFragment : NavComponentBaseFragment() {
    /**
     * Koin resolves this lazily on first access, which happens in onViewCreated.
     */
    private val customizeTemperatureSensorViewModel by viewModel<CustomizeTemperatureSensorViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return ComposeView(requireContext()).apply {
            setContent {
                // Ties disposal of the composition to the fragment's view lifecycle rather than to
                // window detachment.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                SsTheme() {
                    // The function reference lets the screen trigger navigation without holding
                    // the nav controller.
                    CustomizeTemperatureSensorScreen(
                        modifier = Modifier.fillMaxSize(),
                        onSaveSuccess = ::onSaveComplete,
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so recreating the view logs again.
        customizeTemperatureSensorViewModel.logSettingsViewed()
        showCloseAction()
    }

    private fun onSaveComplete() {
        navController.navigate(R.id.action_customizeTemperatureSensorFragment_to_addDeviceSuccessFragment)
    }
}
