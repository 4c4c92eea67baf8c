/*
 * Adds a navigation destination for the TrbOTAInstallScreen route that wraps a nested base-station
 * OTA flow in a scaffold with back and close toolbar buttons. The route's sensor type is decoded
 * when the destination composes and is handed to the caller through onContinue once the nested
 * flow continues. The close button first calls initTestAndName on the view model and then the
 * caller's close handler.
 */
@file:JvmName("TrbOTAInstallScreenKt")

package com.normetra.mobile.features.base_station_ota

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import com.normetra.mobile.analytics.OTAInstallAnalyticsSource
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.di.OTAInstallSource
import com.normetra.mobile.di.OTAInstallUsageType
import com.normetra.mobile.features.device_onboarding.troubleshooting.viewmodels.TrbOTAViewModel
import com.normetra.mobile.network.data.PbSensorType
import org.koin.compose.scope.KoinScope
import org.koin.compose.viewmodel.koinViewModel

fun NavGraphBuilder.trbOTAInstallScreen(
    onBackPressed: () -> Unit,
    onClosePressed: () -> Unit,
    onContinue: (PbSensorType) -> Unit,
    activity: ComponentActivity,
) {
    // The destination is keyed by the serializable route class, so navigating with a
    // TrbOTAInstallScreen instance lands here.
    composable<TrbOTAInstallScreen> {
        // Decodes the sensor type from the back stack entry's arguments; onContinue captures it
        // for later use.
        val screen = it.toRoute<TrbOTAInstallScreen>()
        // Resolved through Koin against the current ViewModel store owner, which inside composable
        // is this back stack entry.
        val vm: TrbOTAViewModel = koinViewModel()
        Scaffold(
            topBar = {
                PageTemplateLayoutToolbar(
                    hasNavigationIcon = true,
                    hasCloseIcon = true,
                    onNavigationIconClick = onBackPressed,
                    onCloseIconClick = {
                        vm.initTestAndName()
                        onClosePressed()
                    },
                )
            },
        ) { paddingValues ->
            Box(
                modifier = Modifier.padding(paddingValues),
            ) {
                // Runs the nested flow inside a Koin scope created under this id, with an install
                // source that tags analytics as device troubleshoot and usage as on demand.
                KoinScope({ this.createBaseStationOtaScope("Trb-OTA-Install-Scope",
                    source = OTAInstallSource(
                        analyticsSource = OTAInstallAnalyticsSource.DeviceTroubleshoot,
                        usageType = OTAInstallUsageType.ON_DEMAND
                    )
                ) }) {
                    // The nested host gets its own NavController, separate from the outer graph;
                    // its onContinue carries no argument, so the route's sensor type is supplied
                    // here.
                    BaseStationOTANavHost(
                        modifier = Modifier.fillMaxSize(),
                        navController = rememberNavController(),
                        onContinue = { onContinue(screen.sensorType) }
                    )
                }
            }
        }
    }
}
