/*
 * Registers the view models of the device-onboarding troubleshooting screens with Koin, wiring
 * each to repositories, analytics and managers resolved from the dependency graph when a screen
 * requests it. Three view models take screen arguments from the navigation SavedStateHandle. Two
 * of them decode a typed route with toRoute, and one reads a raw "sensorType" key, so those
 * screens must be opened with matching arguments. A fourth view model receives the handle itself.
 * The troubleshoot analytics and TestAndNameManager are bound as factories, so each view model
 * gets its own instance of them.
 */
package com.normetra.mobile.di

import kotlinx.coroutines.flow.filterNotNull
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import com.normetra.mobile.contentful.strings.ContentfulStringCatalog
import com.normetra.mobile.core.utils.ExcludeFromCoverage
import com.normetra.mobile.data.network.manager.add_device.TestAndNameManager
import com.normetra.mobile.data.network.manager.add_device.YodaTestAndNameManager
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.BaseStationOTARepositoryContract
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.ProductResourceRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.usecase.SystemWifiCheckUseCase
import com.normetra.mobile.features.device_onboarding.troubleshooting.DeviceTroubleshootAnalytics
import com.normetra.mobile.features.device_onboarding.troubleshooting.DeviceTroubleshootAnalyticsImpl
import com.normetra.mobile.features.device_onboarding.troubleshooting.ui.ConnectWifiForSystemUpdate
import com.normetra.mobile.features.device_onboarding.troubleshooting.ui.DeviceOnboardingTroubleshootingBaseStationAnnouncement
import com.normetra.mobile.features.device_onboarding.troubleshooting.viewmodels.BaseStationAnnouncementViewModel
import com.normetra.mobile.features.device_onboarding.troubleshooting.viewmodels.ConnectWifiRequiredViewModel
import com.normetra.mobile.features.device_onboarding.troubleshooting.viewmodels.DeviceTroubleshootViewModel
import com.normetra.mobile.features.device_onboarding.troubleshooting.viewmodels.NoDevicesFoundViewModel
import com.normetra.mobile.features.device_onboarding.troubleshooting.viewmodels.PairedDevicesViewModel
import com.normetra.mobile.features.device_onboarding.troubleshooting.viewmodels.TrbOTAViewModel
import com.normetra.mobile.features.device_onboarding.troubleshooting.viewmodels.TryPairingAgainViewModel
import com.normetra.mobile.network.data.PbSensorType
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin module for the view models of the Device Onboarding - Troubleshooting section and their dependencies.
 */
@ExcludeFromCoverage
fun deviceOnboardingTroubleshootingModule(): Module = module {

    viewModel {
        // toRoute decodes the typed navigation route from the handle's saved arguments. Only
        // sensorType is taken from it, and every other constructor argument comes from the graph.
        val route = get<SavedStateHandle>().toRoute<DeviceOnboardingTroubleshootingBaseStationAnnouncement>()
        BaseStationAnnouncementViewModel(
            sensorType = route.sensorType,
            analyticsRepository = get(),
            devicesRepository = get(),
            locationDetailsRepository = get(),
            otaRepository = get(),
            systemWifiCheckUseCase = get(),
            deviceTroubleshootAnalytics = get(),
        )
    }

    viewModel {
        NoDevicesFoundViewModel(
            analyticsRepository = get(),
            deviceTroubleshootAnalytics = get(),
        )
    }

    viewModel {
        // Unlike the other view models here, this one receives the SavedStateHandle itself and
        // reads whatever arguments it needs on its own.
        TryPairingAgainViewModel(
            analyticsRepository = get(),
            productResourceRepository = get(),
            deviceTroubleshootAnalytics = get(),
            testAndNameManager = get(),
            locationsDetailsRepository = get(),
            savedStateHandle = get(),
        )
    }

    viewModel {
        PairedDevicesViewModel(
            devicesRepository = get(),
            analyticsRepository = get(),
            deviceTroubleshootAnalytics = get(),
        )
    }

    viewModel {
        // The sensor type is read under the plain key "sensorType" rather than from a typed route.
        // If the navigation arguments lack it, checkNotNull throws IllegalStateException with this
        // message and the view model is not created.
        val sensorType: PbSensorType =
            checkNotNull(get<SavedStateHandle>().get<PbSensorType>("sensorType")) {
                "Sensor type is null"
            }

        DeviceTroubleshootViewModel(sensorType)
    }

    viewModel {
        TrbOTAViewModel(
            locationsDetailsRepository = get(),
            contentfulStringCatalog = get(),
            testAndNameManager = get(),
        )
    }

    viewModel {
        val route: ConnectWifiForSystemUpdate = get<SavedStateHandle>().toRoute()
        val sensorType: PbSensorType = route.sensorType

        // The repository is resolved explicitly so its current-location flow can be narrowed with
        // filterNotNull. The view model only ever sees non-null locations, and while the current
        // location is null nothing is emitted to it.
        val locationDetailsRepository = get<LocationDetailsRepository>()
        ConnectWifiRequiredViewModel(
            sensorType = sensorType,
            locationFlow = locationDetailsRepository.currentLocationFlow.filterNotNull(),
            analytics = get(),
            systemWifiCheckUseCase = get(),
        )
    }

    // factory builds a fresh DeviceTroubleshootAnalyticsImpl on every get(), so each view model
    // above that asks for it holds its own instance wrapping the resolved AnalyticsRepository.
    factory<DeviceTroubleshootAnalytics> {
        DeviceTroubleshootAnalyticsImpl(analyticsRepository = get())
    }

    // Requests for the TestAndNameManager interface get a new YodaTestAndNameManager each time, so
    // TryPairingAgainViewModel and TrbOTAViewModel never share one instance.
    factory<TestAndNameManager> {
        YodaTestAndNameManager()
    }
}
