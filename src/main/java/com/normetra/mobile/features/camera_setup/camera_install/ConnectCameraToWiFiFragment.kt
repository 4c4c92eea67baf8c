/*
 * Asks the user to confirm which Wi-Fi network the camera should join. The headline embeds the
 * network name, and the icon depends on the camera model. Accepting and choosing another network
 * both log an event and then run the same setup step with a different screen id. That step sets
 * the start destination of the nested Wi-Fi setup graph, then calls initWiFiSetup on the
 * activity-scoped view model, which this screen shares with the rest of the install flow. The
 * close action logs the screen name with the camera's type and serial.
 */
package com.normetra.mobile.features.camera_setup.camera_install

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.navigation.NavGraph
import com.normetra.mobile.R
import com.normetra.mobile.analytics.Analytics
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.data.models.extensions.analyticsTypeParamValue
import com.normetra.mobile.databinding.FragmentConnectCameraToWifiBinding
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallViewModel
import com.normetra.mobile.features.wifi_networks_setup.enums.DeviceType
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ConnectCameraToWiFiFragment : NavComponentBaseFragment() {

    private var _binding: FragmentConnectCameraToWifiBinding? = null
    /**
     * Valid only while the view exists, because onDestroyView sets _binding back to null.
     */
    private val binding get() = _binding!!
    private val viewModel: CameraInstallViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentConnectCameraToWifiBinding.inflate(inflater, container, false)
        setHasOptionsMenu(true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ptlConnectCameraToWifi.apply {
            // The network name is passed as a format argument, and HtmlCompat then renders any
            // markup in the resulting string as styled text.
            initHeadlineView(
                HtmlCompat.fromHtml(
                    getString(R.string.camera_install_connect_to_wifi_headline, viewModel.wifiName),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            )
            initBodyView(getString(R.string.camera_install_connect_to_wifi_body))
            // With no model, initMainIcon is skipped and the layout's own icon stays.
            viewModel.model?.let {
                initMainIcon(DeviceType.getDeviceTypeForCameraModel(it).mainWifiIllustration)
            }
            setActionButtonClickListeners({
                onConnectClick()
            }, {
                onChooseDifferentNetworkClick()
            })
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        closeAction.isVisible = true
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    /**
     * The serial is added even when model is null, so it may be stored as a null string.
     */
    override fun onCloseClick() {
        val bundle = Bundle()
        viewModel.model?.let {
            bundle.putString("type", it.analyticsTypeParamValue)
        }
        bundle.putString("serial", viewModel.cameraSerial)
        bundle.putString("Screen", "Confirm_Network")
        Analytics.logEvent(AnalyticsEvent.Samsara_Camera_Setup_X_Tapped, bundle)
    }

    private fun onConnectClick() {
        // The params are built from the model with null as the first argument, and the serial is
        // added before logging.
        val cameraAnalyticsParams = Analytics.getCameraAnalyticsParams(null, viewModel.model)
        cameraAnalyticsParams.putString("serial", viewModel.cameraSerial)
        Analytics.logEvent(AnalyticsEvent.Samsara_Camera_Setup_BS_WiFi_Accepted, cameraAnalyticsParams)
        initWiFiSetupAndNavigateTo(R.id.connectingToNetworkFragment)
    }

    private fun onChooseDifferentNetworkClick() {
        Analytics.logEvent(
            AnalyticsEvent.Camera_Setup_Choose_New_Network, Analytics.getCameraAnalyticsParams(null, viewModel.model)
        )
        initWiFiSetupAndNavigateTo(R.id.searchWifiNetworksFragment)
    }

    /**
     * No navigate call happens here. The start destination is set first, so the nested graph
     * already points at the chosen screen when initWiFiSetup runs.
     */
    private fun initWiFiSetupAndNavigateTo(startDestinationFragmentId: Int) {
        setWiFiSetupStartDestination(startDestinationFragmentId)
        viewModel.initWiFiSetup()
    }

    private fun setWiFiSetupStartDestination(startDestinationFragmentId: Int) {
        // The cast is nullable, so if no node has this id, the start destination is left unchanged
        // and no error is raised.
        val graph = navController.graph.findNode(R.id.wifi_networks_setup_nav_graph) as NavGraph?
        graph?.setStartDestination(startDestinationFragmentId)
    }
}
