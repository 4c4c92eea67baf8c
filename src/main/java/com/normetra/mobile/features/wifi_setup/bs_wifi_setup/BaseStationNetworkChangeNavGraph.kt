/*
 * Registers the base station Wi-Fi change destination in a navigation graph and connects it to the
 * shared Wi-Fi setup flow. The destination decodes its route, hands it to a view model, and shows
 * a centered spinner until the view model's UI state emits a non-null value. That state then fills
 * the setup, input, scan and connect sources of a Koin scope built with
 * createWifiSetupFeatureScope. WifiSetupNavGraph runs inside that scope with the caller's
 * callbacks.
 */
package com.normetra.mobile.features.wifi_setup.bs_wifi_setup

import kotlinx.serialization.Serializable
import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.normetra.mobile.compose_ui.blueprint.loading_indicators.AppLoadingSpinner
import com.normetra.mobile.compose_ui.extension.getValue
import com.normetra.mobile.core.models.toResourceType
import com.normetra.mobile.di.WiFiConnectSource
import com.normetra.mobile.di.WiFiConnectUsageType
import com.normetra.mobile.di.WiFiInputSource
import com.normetra.mobile.di.WiFiInputUsageType
import com.normetra.mobile.di.WiFiSetupUsageType
import com.normetra.mobile.di.WifiScanSource
import com.normetra.mobile.di.WifiScanUsage
import com.normetra.mobile.di.WifiSetupSource
import com.normetra.mobile.features.wifi_setup.WifiSetupNavGraph
import com.normetra.mobile.features.wifi_setup.createWifiSetupFeatureScope
import com.normetra.mobile.utils.Utility
import org.koin.compose.scope.KoinScope
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Type-safe route whose fields kotlinx.serialization turns into destination arguments, so ssid and
 * password may be left out while supportsNetworkScan must always be given.
 */
@Serializable
data class BaseStationNetworkChangeNavGraph(
    val ssid: String? = null,
    val password: String? = null,
    val supportsNetworkScan: Boolean
)

const val BASE_STATION_WIFI_CHANGE_RESULT_KEY = "base_station_wifi_change_result_key"

/**
 * Nav graph for Base station wifi setup over our network
 *
 * @param activity the activity that is hosting this nav graph
 * @param onBack the callback to be invoked when the user presses back
 * @param onClose the callback to be invoked when the user closes the flow.
 * @param onConnectionSuccess the callback to be invoked when the connection to the base station is
 * established.
 */
fun NavGraphBuilder.baseStationNetworkChangeNavGraph(
    activity: ComponentActivity,
    onBack: () -> Unit,
    onClose: () -> Unit,
    onConnectionSuccess: () -> Unit
) {
    // The destination is keyed by the route type, so navigating with a
    // BaseStationNetworkChangeNavGraph instance lands here.
    composable<BaseStationNetworkChangeNavGraph> {
        val navGraph = it.toRoute<BaseStationNetworkChangeNavGraph>()
        // The decoded route is supplied as a parameter when Koin builds the view model.
        val viewModel = koinViewModel<BaseStationNetworkChangeNavGraphViewModel>(
            parameters = { parametersOf(navGraph) }
        )

        // Because the initial value is null, the first frames before the view model emits always
        // take the loading branch below.
        val graph = viewModel.uiState.collectAsStateWithLifecycle(initialValue = null).value

        if(graph == null) {
            LoadingState()
        }
        else {
            // The label and device name are resolved here because the scan source takes plain
            // strings, while the input source keeps the label as is and the connect source
            // converts it with toResourceType.
            val label = graph.label.getValue()
            val deviceName = graph.deviceName.getValue()
            // KoinScope calls this factory to create the scope its content resolves from; every
            // source is filled from the same graph state, so the name and password given to the
            // input and connect sources match.
            KoinScope({
                createWifiSetupFeatureScope(
                    scopeID = "bs_wifi_setup_scope_nav_graph_scope",
                    source = WifiSetupSource(
                        canScanForNetwork = graph.networkScanSupported,
                        usage = WiFiSetupUsageType.BaseStationNetworkWifiSetup
                    ),
                    inputSource = WiFiInputSource(usageType = WiFiInputUsageType.None,
                        label = graph.label,
                        is5GHzSupported = graph.is5GSupported,
                        nameRange = BASE_STATION_SSID_RANGE,
                        passwordRange = BASE_STATION_PASSWORD_RANGE,
                        networkName = graph.networkSsid,
                        password = graph.networkPassword
                    ),
                    scanSource = WifiScanSource(
                        usage = WifiScanUsage.BaseStationWifiSetupOverNetwork,
                        deviceName = deviceName.toString(),
                        showSkip = graph.showWifiScanSkipButton,
                        showManualEntryAfter = graph.showManualEntryAfter,
                        showFamiliarContentSheet = true,
                        is5GSupported = graph.is5GSupported,
                        label = label.toString(),
                        troubleshootUrl = graph.troubleshootUrl
                    ),
                    connectSource = WiFiConnectSource(
                        usageType = WiFiConnectUsageType.BaseStationNetworkWifiSetup,
                        label = graph.label.toResourceType(),
                        deviceName = deviceName.toString(),
                        wifiName = graph.networkSsid,
                        wifiPassword = graph.networkPassword,
                        country = graph.country,
                        connectingImage = graph.connectingImage,
                        connectedImage = graph.connectedImage,
                        connectingBody = graph.connectingBody
                    )
                )
            }) {
                // Exiting the flow marks the activity result as cancelled before closing, so the
                // caller can tell it apart from a plain close, which leaves the result unchanged.
                WifiSetupNavGraph(
                    onConnectionSuccess = onConnectionSuccess,
                    onBack = onBack,
                    // The received value is ignored; the flow is simply closed.
                    onClose = { onClose() },
                    onExitFlow = {
                        activity.setResult(Activity.RESULT_CANCELED)
                        onClose()
                    },
                    onContactSupport = { Utility.contactNormeTra(activity) }
                )
            }
        }
    }
}

/**
 * Fills the available space and centers the spinner; the spinner's own align modifier overrides
 * the box's TopStart alignment.
 */
@Composable
private fun LoadingState(
    modifier: Modifier = Modifier
){
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier.fillMaxSize()
    ) {
        AppLoadingSpinner(Modifier.align(Alignment.Center))
    }
}
