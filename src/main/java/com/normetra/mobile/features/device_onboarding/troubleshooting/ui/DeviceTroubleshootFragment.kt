/*
 * Hosts the device troubleshooting flow as a Compose screen inside a fragment. It builds a themed
 * nav host with its own navigation controller and passes it callbacks that either move the
 * fragment's outer navigation or tell the activity-scoped install view model when an OTA screen is
 * showing. The action bar is hidden while this view exists and shown again when it is destroyed.
 * Connecting to Wi-Fi starts a new TheActivity at the base station settings destination.
 */
package com.normetra.mobile.features.device_onboarding.troubleshooting.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.compose.rememberNavController
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.core.TheActivity
import com.normetra.mobile.core.TheActivityStartDestination
import com.normetra.mobile.features.base_station_ota.TrbOTAAvailable
import com.normetra.mobile.features.base_station_ota.TrbOTAInstallScreen
import com.normetra.mobile.features.device_onboarding.DeviceInstallViewModel
import com.normetra.mobile.features.device_onboarding.troubleshooting.DeviceTroubleshootNavHost
import com.normetra.mobile.features.device_onboarding.troubleshooting.viewmodels.DeviceTroubleshootViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceTroubleshootFragment : NavComponentBaseFragment() {

    private val deviceTroubleshootViewModel by viewModel<DeviceTroubleshootViewModel>()
    /**
     * Scoped to the activity rather than this fragment, so the OTA flag set here stays visible to
     * other screens hosted by the same activity.
     */
    private val deviceInstallViewModel: DeviceInstallViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        ComposeView(requireContext()).apply {
            setContent {
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

                SsTheme {
                    val modifier = Modifier
                        .background(SsTheme.colors.bgPage)
                        .systemBarsPadding()

                    // This controller only drives the inner troubleshooting routes, while the
                    // callbacks below use the fragment's own navController to leave the flow.
                    val controller = rememberNavController()
                    DeviceTroubleshootNavHost(
                        modifier = modifier,
                        navController = controller,
                        activity = requireActivity() as ComponentActivity,
                        onClose = { navController.popBackStack(R.id.chooseDeviceToSetupFragment, false) },
                        onAddDevice = { navController.popBackStack(R.id.chooseDeviceToSetupFragment, false) },
                        onBack = { navController.popBackStack() },
                        onEnterScreen = { route ->
                            val inOta = route.contains(TrbOTAAvailable::class.simpleName!!) || route.contains(
                                TrbOTAInstallScreen::class.simpleName!!
                            )
                            deviceInstallViewModel.setInOTAScreen(inOta)
                        },
                        onConnectWifi = ::launchBaseStationSettings,
                        sensorType = deviceTroubleshootViewModel.getSensorType()
                    )
                }
            }
        }

    /**
     * Hiding here pairs with showing again in onDestroyView, so the bar reappears even when the
     * user leaves through a back-stack pop.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as AppCompatActivity).supportActionBar?.hide()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        (activity as AppCompatActivity).supportActionBar?.show()
    }

    private fun launchBaseStationSettings() {
        requireContext().startActivity(
            Intent(context, TheActivity::class.java).apply {
                // The receiving activity reads this extra to choose its first destination.
                putExtra("startDestination", TheActivityStartDestination.SS3BaseStationSettings())
            }
        )
    }
}
