/*
 * Registers Koin definitions for the view models of the device onboarding and device setup
 * screens, plus the analytics helper that the temperature sensor view model uses. Each lambda runs
 * only when its type is requested, pulling repositories and other dependencies from the Koin
 * graph, so building the module creates nothing. The install view model is the only one that needs
 * a value passed in by the caller. The module must be loaded alongside the modules that provide
 * these repositories, or resolution fails when a screen asks for its view model.
 */
package com.normetra.mobile.di

import androidx.lifecycle.SavedStateHandle
import com.normetra.mobile.contentful.LocaleProvider
import com.normetra.mobile.contentful.ui.ContentfulStringCatalog
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.ProductResourceRepository
import com.normetra.mobile.data.repositories.UserRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.add_devices.AddDeviceViewModel
import com.normetra.mobile.features.device_onboarding.ChooseDeviceToSetupViewModel
import com.normetra.mobile.features.device_onboarding.DeviceInstallViewModel
import com.normetra.mobile.features.device_onboarding.MountDevicesTipsViewModel
import com.normetra.mobile.features.device_onboarding.PairingDeviceViewModel
import com.normetra.mobile.features.device_onboarding.UnfinishedSetupViewModel
import com.normetra.mobile.features.device_setup.device_setup_individual.install_settings.CustomizePanicButtonViewModel
import com.normetra.mobile.features.device_setup.device_setup_individual.install_settings.CustomizeSensorAnalytics
import com.normetra.mobile.features.device_setup.device_setup_individual.install_settings.CustomizeSensorAnalyticsImpl
import com.normetra.mobile.features.device_setup.device_setup_individual.install_settings.CustomizeTemperatureSensorViewModel
import com.normetra.mobile.features.device_setup.device_setup_individual.success.PairingSuccessViewModel
import com.normetra.mobile.utils.feature_flags.DebugFlagUtils
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.error.DefinitionParameterException
import org.koin.core.module.Module
import org.koin.dsl.module
import org.koin.ext.getFullName

/**
 * Returns a new Module on each call, so load it once to avoid duplicate definitions.
 */
fun deviceOnboardingViewModelsModule(): Module =
    module {

        // If the caller passes no String parameter, getOrNull yields null and creation stops with
        // DefinitionParameterException. The seven untyped get() calls take their types from the
        // constructor's parameter types.
        viewModel { params ->
            // The last argument comes from the definition parameters, not from the scope.
            DeviceInstallViewModel(
                get(), get(), get(), get(), get(), get(), get(), params.getOrNull<String>(String::class)
                    ?: throw DefinitionParameterException("No value found for type '${String::class.getFullName()}'")
            )
        }

        // The SavedStateHandle is resolved per request, so each view model instance receives its
        // own screen's handle.
        viewModel {
            PairingDeviceViewModel(
                get<ProductResourceRepository>(),
                get<AnalyticsRepository>(),
                get<SavedStateHandle>()
            )
        }

        viewModel {
            PairingSuccessViewModel(
                get<ProductResourceRepository>(),
                get<AnalyticsRepository>(),
                get<SavedStateHandle>()
            )
        }

        viewModel {
            UnfinishedSetupViewModel(
                get<DevicesRepository>(),
                get<ProductResourceRepository>(),
                get<AnalyticsRepository>()
            )
        }

        // The untyped get() calls resolve by the constructor's declared parameter types.
        viewModel {
            CustomizePanicButtonViewModel(
                get(),
                get(),
                get(),
                get()
            )
        }

        viewModel {
            CustomizeTemperatureSensorViewModel(
                get<DevicesRepository>(),
                get<CustomizeSensorAnalytics>(),
                get<LocaleProvider>(),
                get<SavedStateHandle>()
            )
        }

        viewModel {
            // Needs no dependencies, yet is still created through Koin so screens obtain it the
            // same way as the others.
            MountDevicesTipsViewModel()
        }

        // Bound to the interface type so that get<CustomizeSensorAnalytics>() above resolves to
        // this definition; each resolution creates a new instance.
        factory<CustomizeSensorAnalytics> {
            CustomizeSensorAnalyticsImpl(get<AnalyticsRepository>())
        }

        // The debug flag is read each time the view model is created, not when the module is
        // built.
        viewModel {
            ChooseDeviceToSetupViewModel(
                get<ContentfulStringCatalog>(),
                get<LocationDetailsRepository>(),
                get<ProductResourceRepository>(),
                DebugFlagUtils.isMockingbirdEnabled,
            )
        }

        viewModel {
            AddDeviceViewModel(get<UserRepository>())
        }
    }
