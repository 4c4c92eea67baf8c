/*
 * Hosts the device-pairing screen as a Compose view inside a fragment and connects it to
 * PairingDeviceViewModel. One-shot events from the view model go to handleEvent, which places a
 * support call or navigates back and then acknowledges the event. User actions in the screen go
 * back as view-model calls, analytics logs or a navigation to troubleshooting. The launch source
 * read from the activity intent is passed with every contact and analytics call. A menu provider
 * tied to the view lifecycle makes the close action visible.
 */
package com.normetra.mobile.features.device_onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.data.models.extensions.getSS3FullName
import com.normetra.mobile.data.models.extensions.launchAndRepeatOnLifecycle
import com.normetra.mobile.network.apphubservice.toPb
import com.normetra.mobile.utils.Utility
import org.koin.androidx.viewmodel.ext.android.viewModel

class PairingDeviceFragment : NavComponentBaseFragment() {

    /**
     * Koin-provided view model scoped to this fragment, shared by the event collector and every
     * screen callback.
     */
    private val pairingDeviceViewModel: PairingDeviceViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        viewLifecycleOwner.launchAndRepeatOnLifecycle {
            // Each emission is a list and only its first entry is handled; an empty list gives
            // null, which handleEvent ignores.
            pairingDeviceViewModel.events.collect { handleEvent(it.firstOrNull()) }
        }

        // Read once when the view is built, outside setContent, so recomposition does not call
        // getUiState again.
        val uiState = pairingDeviceViewModel.getUiState()
        return ComposeView(requireContext()).apply {
            // Null when the activity was not started with this extra; the null is forwarded
            // unchanged to the view model.
            val launchFrom =
                requireActivity().intent?.getStringExtra("device.install.launch.from")
            setContent {
                // Disposes the composition when the hosting view tree's lifecycle is destroyed, so
                // it follows the fragment's view rather than the window.
                this.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

                SsTheme {
                    // onShowSheet only logs analytics, while onDeviceTroubleshoot navigates with
                    // the sensor type, converted by toPb, under the key "sensorType" and then logs
                    // the same having-trouble event.
                    PairingDeviceScreen(
                        modifier = Modifier,
                        label = pairingDeviceViewModel.deviceType.getSS3FullName(
                            requireContext(),
                            false
                        ),
                        pairingDeviceUiState = uiState,
                        onContactUs = { pairingDeviceViewModel.onContactUsClicked(launchFrom) },
                        onShowSheet = {
                            pairingDeviceViewModel.logAnalytics(
                                AnalyticsEvent.Device_Setup_Having_Trouble_Clicked,
                                launchFrom,
                            )
                        },
                        onDeviceTroubleshoot = {
                            val bundle = bundleOf(
                                "sensorType" to pairingDeviceViewModel.deviceType.toPb()
                            )
                            navController.navigate(
                                R.id.action_pairingDeviceFragment_to_deviceTroubleshootFragment,
                                bundle
                            )
                            pairingDeviceViewModel.logAnalytics(
                                AnalyticsEvent.Device_Setup_Having_Trouble_Clicked,
                                launchFrom
                            )
                        },
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering with viewLifecycleOwner removes the provider when the view is destroyed, so
        // recreated views do not stack providers.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onPrepareMenu(menu: Menu) {
                super.onPrepareMenu(menu)
                closeAction.isVisible = true
            }

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {}
            // Returns false, so no item selection is consumed here.
            override fun onMenuItemSelected(menuItem: MenuItem) = false
        }, viewLifecycleOwner)
    }

    private fun handleEvent(event: PairingDeviceUiEvent?) {
        // A null event is dropped without calling eventHandled.
        event ?: return
        when (event) {
            is PairingDeviceUiEvent.CallUs -> Utility.callServiceNumber(
                requireActivity(),
                Utility.PhoneNumber.ONBOARDING_SUPPORT
            )
            PairingDeviceUiEvent.GoBack -> navController.popBackStack()
        }
        // Runs after either branch so the view model can clear the event it emitted; the when
        // covers every subclass of the sealed class, so a new event type must be added here.
        pairingDeviceViewModel.eventHandled(event)
    }
}
