/*
 * Wires the camera motion settings feature into Koin under one named scope. The resource, the
 * repository and both analytics objects are scoped, so everything resolved from the same scope
 * instance shares them. The three view models are factories and are rebuilt on each request. Two
 * view models and both analytics objects read the CameraMotionSettingModuleSource attached to the
 * scope, and the nav graph view model also needs a SavedStateHandle holding its route.
 */
package com.normetra.mobile.di

import kotlinx.coroutines.flow.filterNotNull
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute

import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.feature.camera_motion_settings.CameraMotionSettingNavGraph
import com.normetra.mobile.feature.camera_motion_settings.CameraMotionSettingNavGraphViewModel
import com.normetra.mobile.feature.camera_motion_settings.CameraMotionSettingRepository
import com.normetra.mobile.feature.camera_motion_settings.CameraMotionSettingRepositoryImpl
import com.normetra.mobile.feature.camera_motion_settings.CameraMotionSettingResource
import com.normetra.mobile.feature.camera_motion_settings.anayltics.CameraMotionCustomizationAnalytics
import com.normetra.mobile.feature.camera_motion_settings.anayltics.CameraMotionSettingAnalytics
import com.normetra.mobile.feature.camera_motion_settings.camera_selection.CameraMotionCameraSelectionViewModel
import com.normetra.mobile.feature.camera_motion_settings.customization.CameraMotionCustomizationViewModel
import com.normetra.mobile.features.settings.camera.camera_motion_setting_module.CameraMotionAnalyticsImpl
import com.normetra.mobile.features.settings.camera.camera_motion_setting_module.CameraMotionCustomizationAnalyticsImpl
import com.normetra.mobile.features.settings.camera.camera_motion_setting_module.CameraMotionSettingResourceImpl
import com.normetra.mobile.utils.RegionUtility

import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Qualifier for the scope declared below; code that opens or looks up this scope must use this
 * same value.
 */
val CAMERA_MODULE_MOTION_SETTING_SCOPE = named("camera_module_motion_setting_scope")

val cameraMotionSettingModule = module {
    // The scope is expected to be created with a CameraMotionSettingModuleSource as its source value.
    scope(CAMERA_MODULE_MOTION_SETTING_SCOPE) {
        scoped<CameraMotionSettingResource> {
            CameraMotionSettingResourceImpl(productResourceRepository = get())
        }
        scoped<CameraMotionSettingRepository> {
            val devicesRepository: DevicesRepository = get()
            val locationDetailsRepository: LocationDetailsRepository = get()
            // The repository gets the location stream with null emissions dropped, so it only sees
            // a present location, while the camera selection view model below gets the raw stream.
            CameraMotionSettingRepositoryImpl(
                locationCameras = devicesRepository.camerasFlow,
                locationDetails = locationDetailsRepository.currentLocationFlow.filterNotNull(),
                cameraUtility = get(),
            )
        }
        // One instance per scope, tagged with the moduleUsage string from the scope source, which
        // may be null.
        scoped<CameraMotionSettingAnalytics> {
            CameraMotionAnalyticsImpl(
                usage = getSource<CameraMotionSettingModuleSource>()!!.moduleUsage,
                analyticsRepository = get(),
            )
        }
        // Built anew on each request, it takes the resource, repository and analytics from the
        // scoped instances above, and it receives the shop link as a function reference rather
        // than a resolved value.
        factory<CameraMotionCameraSelectionViewModel> {
            val configuration = getSource<CameraMotionSettingModuleSource>()!!.configuration
            val locationDetailsRepository: LocationDetailsRepository = get()
            CameraMotionCameraSelectionViewModel(
                source = configuration,
                resource = get(),
                settingRepository = get(),
                analytics = get(),
                locationDetailsFlow = locationDetailsRepository.currentLocationFlow,
                getShopUrl = RegionUtility::getShopSensorsCampaignUrl,
            )
        }
        factory<CameraMotionSettingNavGraphViewModel> {
            val configuration = getSource<CameraMotionSettingModuleSource>()!!.configuration
            val savedStateHandle: SavedStateHandle = get()
            // Decodes the CameraMotionSettingNavGraph route arguments stored in the handle, which
            // supply the camera uuid and content id passed on below.
            val route = savedStateHandle.toRoute<CameraMotionSettingNavGraph>()
            CameraMotionSettingNavGraphViewModel(
                settingRepository = get(),
                cameraUuid = route.cameraUuid,
                contentfulId = route.contentfulId,
                source = configuration,
            )
        }
        scoped<CameraMotionCustomizationAnalytics> {
            CameraMotionCustomizationAnalyticsImpl(
                usage = getSource<CameraMotionSettingModuleSource>()!!.moduleUsage,
                analyticsRepository = get(),
            )
        }
        // The uuid is not resolved from the container, so the caller must pass it as a parameter
        // when requesting this view model.
        factory<CameraMotionCustomizationViewModel> { parameters ->
            CameraMotionCustomizationViewModel(
                analytics = get(),
                repository = get(),
                crashlyticsRepository = get(),
                uuid = parameters.get(),
            )
        }
    }
}
