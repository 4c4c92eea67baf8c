/*
 * Registers a navigation destination for the OTA-available step, driven by a Koin-provided view
 * model. On entry, exitTestAndName is called once, and both toolbar actions call initTestAndName
 * before handing navigation to the caller. The view model's uiState selects either a centered
 * spinner or the loaded content. When the loaded content is clicked, the caller receives the
 * sensor type decoded from the route.
 */
package com.normetra.mobile.features.base_station_ota

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.device_onboarding.troubleshooting.viewmodels.TrbOTAState
import com.normetra.mobile.features.device_onboarding.troubleshooting.viewmodels.TrbOTAViewModel
import com.normetra.mobile.network.data.PbSensorType
import org.koin.compose.viewmodel.koinViewModel

fun NavGraphBuilder.trbOTAAvailableScreen(
    onClick: (PbSensorType) -> Unit,
    onBackPressed: () -> Unit,
    onClosePressed: () -> Unit,
) {
    // The destination is matched by the TrbOTAAvailable route type, and toRoute rebuilds that
    // object from the back stack entry's arguments.
    composable<TrbOTAAvailable> { backStack ->
        val args: TrbOTAAvailable = backStack.toRoute()
        val viewModel = koinViewModel<TrbOTAViewModel>()
        // The Unit key makes this run once when the entry enters composition, not again on
        // recompositions caused by state emissions.
        LaunchedEffect(Unit) {
            viewModel.exitTestAndName()
        }
        // collectAsState recomposes the Scaffold body each time uiState emits a new state.
        val state by viewModel.uiState.collectAsState()
        Scaffold(
            topBar = {
                PageTemplateLayoutToolbar(
                    hasNavigationIcon = true,
                    hasCloseIcon = true,
                    onNavigationIconClick = {
                        viewModel.initTestAndName()
                        onBackPressed()
                    },
                    onCloseIconClick = {
                        viewModel.initTestAndName()
                        onClosePressed()
                    }
                )
            }
        ) { paddingValues ->
            when (val currentState = state) {
                is TrbOTAState.Loading -> {
                    LoadingState()
                }
                is TrbOTAState.Loaded -> {
                    // Only the loaded content is inset by the Scaffold padding, while the loading
                    // state fills the whole content area.
                    Box(modifier = Modifier.padding(paddingValues)) {
                        // The click passes along args.sensorType from the route, not a value
                        // chosen on this screen.
                        BaseStationOTAAvailableLoadedScreen(
                            resources = currentState.resources,
                            onClick = { onClick(args.sensorType) }
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun LoadingState(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(SsTheme.colors.bgPage),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            color = SsTheme.colors.shapeInfo
        )
    }
}
