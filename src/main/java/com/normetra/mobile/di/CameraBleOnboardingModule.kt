/*
 * Wires the camera BLE onboarding flow into Koin as one named scope, so every screen of the flow
 * shares a single set of scoped objects. These include the onboarding repository, resources, the
 * BLE repository and the analytics objects. ViewModels are built on demand from those shared
 * objects, from app-wide repositories and from the CameraBleOnboardingSource that the scope was
 * opened with. Because nearly every definition reads that source with a non-null assertion, the
 * scope must be created with this qualifier and a CameraBleOnboardingSource before any of these
 * types is requested. Otherwise the first lookup throws.
 */
package com.normetra.mobile.di

import android.os.Environment
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import com.normetra.bleak.mockingbirdSupport.createMockingbirdBleRepository
import com.normetra.bleak.mockingbirdSupport.getOnboardingServiceProtocol
import com.normetra.bleak.repository.BleRepository
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.data.models.extensions.baseStationSerial
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.EnvironmentRepository
import com.normetra.mobile.data.repositories.ProductResourceRepository
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.repositories.settings.CameraBleId
import com.normetra.mobile.data.repositories.settings.ConfigureSettingsRepository
import com.normetra.mobile.data.repositories.wifi_credentials.WifiCredentialsRepository
import com.normetra.mobile.feature.camera_ble_onboarding.CameraBleOnboardingRepository
import com.normetra.mobile.feature.camera_ble_onboarding.CameraBleOnboardingResource
import com.normetra.mobile.feature.camera_ble_onboarding.CameraBleOnboardingUtility
import com.normetra.mobile.feature.camera_ble_onboarding.OnboardingChimeUpdateRoute
import com.normetra.mobile.feature.camera_ble_onboarding.bs_wifi_provision.BaseStationWiFiProvisionAnalytics
import com.normetra.mobile.feature.camera_ble_onboarding.bs_wifi_provision.BaseStationWiFiProvisionViewModel
import com.normetra.mobile.feature.camera_ble_onboarding.check_light.CheckLightViewModel
import com.normetra.mobile.feature.camera_ble_onboarding.connect.CameraBleConnectAnalytics
import com.normetra.mobile.feature.camera_ble_onboarding.connect.CameraBleConnectDataRepository
import com.normetra.mobile.feature.camera_ble_onboarding.connect.CameraBleConnectViewModel
import com.normetra.mobile.feature.camera_ble_onboarding.light_troubleshooting.LightTroubleshootingViewModel
import com.normetra.mobile.feature.camera_ble_onboarding.scan.CameraBleScanAnalytics
import com.normetra.mobile.feature.camera_ble_onboarding.scan.CameraBleScanViewModel
import com.normetra.mobile.feature.camera_ble_onboarding.scan.VoltageErrorBypassPrefs
import com.normetra.mobile.feature.camera_ble_onboarding.settings.chime.ChimeUpdateResources
import com.normetra.mobile.feature.camera_ble_onboarding.settings.chime.OnboardingChimeUpdateAnalytics
import com.normetra.mobile.feature.camera_ble_onboarding.settings.chime.OnboardingChimeUpdateViewModel
import com.normetra.mobile.feature.camera_ble_onboarding.success.CameraBleSuccessAnalytics
import com.normetra.mobile.feature.camera_ble_onboarding.success.CameraBleSuccessViewModel
import com.normetra.mobile.features.device_setup.camera_setup.ble_onboarding.CameraBleConnectDataRepositoryImpl
import com.normetra.mobile.features.device_setup.camera_setup.ble_onboarding.CameraBleOnboardingResourceImpl
import com.normetra.mobile.features.device_setup.camera_setup.ble_onboarding.CameraBleOnboardingUtilityImpl
import com.normetra.mobile.features.device_setup.camera_setup.ble_onboarding.bs_wifi_provision.OnboardingBaseStationWiFiProvisionAnalytics
import com.normetra.mobile.features.device_setup.camera_setup.ble_onboarding.update_settings.OnboardingChimeUpdateAnalyticsImpl
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.mockingbird.analytics.CameraBleConnectAnalyticsImpl
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.mockingbird.analytics.CameraBleScanAnalyticsImpl
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.mockingbird.analytics.CameraBleSuccessAnalyticsImpl
import com.normetra.mobile.utils.feature_flags.DebugFlagUtils
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Qualifier that both declares the scope below and is needed to create it; a scope opened under a
 * different qualifier cannot resolve any definition in this module.
 */
val CAMERA_BLE_ONBOARDING_SCOPE = named("camera_ble_onboarding_scope")

// Definitions read their setup values from the CameraBleOnboardingSource the scope was opened with.
val cameraBleOnboardingModule = module {
  // Definitions marked scoped live for as long as the scope stays open, while viewModel
  // definitions produce one instance per ViewModel owner and pull the scoped objects they need.
  scope(CAMERA_BLE_ONBOARDING_SCOPE) {
    scoped {
      // Built once per scope, so every ViewModel that injects the onboarding repository sees the
      // same label, names and Wi-Fi data. Each getSource call throws if the scope has no
      // CameraBleOnboardingSource.
      CameraBleOnboardingRepository(
        label = getSource<CameraBleOnboardingSource>()!!.label,
        startingName = getSource<CameraBleOnboardingSource>()!!.startingName,
        startingWiFiName = getSource<CameraBleOnboardingSource>()!!.startingWiFiName,
        startingWiFiPassword = getSource<CameraBleOnboardingSource>()!!.startingWiFiPassword,
        baseStationSupportsWiFiProvisioning = getSource<CameraBleOnboardingSource>()!!.baseStationSupportsWiFiProvisioning
      )
    }

    // The get() for onboardingRepository resolves to the scoped repository above, so the resource
    // reads the same state the ViewModels change.
    scoped<CameraBleOnboardingResource> {
      CameraBleOnboardingResourceImpl(
        productResourceRepository = get(),
        onboardingRepository = get(),
        cameraModel = getSource<CameraBleOnboardingSource>()!!.model
      )
    }

    // Each of these two screens only receives the root content ID it starts from, taken from the
    // scope source.
    viewModel { CheckLightViewModel(getSource<CameraBleOnboardingSource>()!!.checkLightRootContentfulId) }
    viewModel { LightTroubleshootingViewModel(getSource<CameraBleOnboardingSource>()!!.lightTroubleshootingRootContentfulId) }

    viewModel {
      // Requires a current location with a base station serial, and throws otherwise. A missing
      // baseStationWiFiName becomes an empty string rather than null.
      BaseStationWiFiProvisionViewModel(
        serial = get<LocationDetailsRepository>().currentLocation!!.baseStationSerial()!!,
        sid = get<LocationDetailsRepository>().currentLocation!!.location.locationId,
        label = CharSequenceHolder.Resource(getSource<CameraBleOnboardingSource>()!!.label),
        wiFiName = getSource<CameraBleOnboardingSource>()!!.baseStationWiFiName ?: "",
        illustration = get<ProductResourceRepository>()
          .getCameraWiFiImage(cameraModel = getSource<CameraBleOnboardingSource>()!!.model),
        wifiCredentialsRepository = get<WifiCredentialsRepository>(),
        analytics = get<BaseStationWiFiProvisionAnalytics>()
      )
    }

    // The when is used as an expression, so it must cover every usage type; adding a new usage
    // type means adding a branch here and in the other analytics definitions below.
    scoped<BaseStationWiFiProvisionAnalytics> {
      when (val usage = getSource<CameraBleOnboardingSource>()!!.usageType) {
        is CameraBleOnboardingUsageType.Onboarding -> {
          OnboardingBaseStationWiFiProvisionAnalytics(get(), usage.type)
        }
      }
    }

    // A single BLE repository per scope, so the scan and connect ViewModels work through the same
    // instance.
    scoped<BleRepository> { createMockingbirdBleRepository(androidContext()) }
    // Scan analytics tagged with the usage type's type value, as the other analytics definitions
    // do.
    scoped<CameraBleScanAnalytics> {
      when (val usage = getSource<CameraBleOnboardingSource>()!!.usageType) {
        is CameraBleOnboardingUsageType.Onboarding -> {
          CameraBleScanAnalyticsImpl(get(), usage.type)
        }
      }
    }

    viewModel {
      CameraBleScanViewModel(
        label = CharSequenceHolder.Resource(
          resId = getSource<CameraBleOnboardingSource>()!!.label
        ),
        bleRepository = get(),
        analytics = get(),
        icon = get<ProductResourceRepository>().getCameraOutlineIcon(
          cameraModel = getSource<CameraBleOnboardingSource>()!!.model
        ),
        // Backed by the debug feature flag
        voltageErrorBypassPrefs = object : VoltageErrorBypassPrefs {
          // Both getter and setter go straight to DebugFlagUtils, so a change made from the scan
          // screen is seen by anything else reading that flag.
          override var isVoltageErrorBypassEnabled: Boolean
            get() = DebugFlagUtils.isBleCameraVoltageErrorBypassEnabled
            set(value) {
              DebugFlagUtils.isBleCameraVoltageErrorBypassEnabled = value
            }
        },
      )
    }

    // Connect analytics receive the analytics repository and usage type by name; the when must
    // stay exhaustive like the others.
    scoped<CameraBleConnectAnalytics> {
      when (val usage = getSource<CameraBleOnboardingSource>()!!.usageType) {
        is CameraBleOnboardingUsageType.Onboarding -> {
          CameraBleConnectAnalyticsImpl(analyticsRepository = get(), type = usage.type)
        }
      }
    }

    // The data repository gets its single dependency from Koin and is shared for the scope's
    // lifetime.
    scoped<CameraBleConnectDataRepository> { CameraBleConnectDataRepositoryImpl(get()) }
    // Has no dependencies, so one instance per scope is enough.
    scoped<CameraBleOnboardingUtility> { CameraBleOnboardingUtilityImpl() }

    // The identifier must be passed as a String parameter when the ViewModel is requested; without
    // it creation fails with an IllegalStateException.
    viewModel { params ->
      val identifier = params.getOrNull<String>() ?: error("Identifier not provided")
      // Same scoped BLE repository the scan screen used.
      val bleRepository = get<BleRepository>()
      // Creation fails with an IllegalArgumentException when no user account is loaded. The
      // account's country name becomes the countryCode.
      val userAccount = requireNotNull(get<UserAccountRepository>().userAccount) {
        "Current user data not available"
      }
      // Also fails fast when no location is selected; only its location ID is passed on.
      val currentLocation = requireNotNull(get<LocationDetailsRepository>().currentLocation) {
        "Current location not available"
      }
      // The voltage-bypass flag is read once here, so a later toggle does not reach an existing
      // connect ViewModel, unlike the scan screen's live property.
      CameraBleConnectViewModel(
        onboardingRepository = get(),
        dataRepository = get(),
        bleRepository = bleRepository,
        locationId = currentLocation.location.locationId,
        cameraAccessTokenRepository = get(),
        analytics = get(),
        env = get<EnvironmentRepository>().environment,
        logFilePath = androidContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
        identifier = identifier,
        onBoardingServiceProtocolInitializer = ::getOnboardingServiceProtocol,
        countryCode = userAccount.profile.country.name,
        isBleCameraVoltageErrorBypassEnabled = DebugFlagUtils.isBleCameraVoltageErrorBypassEnabled,
        resource = get<CameraBleOnboardingResource>(),
        utility = get<CameraBleOnboardingUtility>()
      )
    }

    // Uses the same scoped onboarding repository and resource as the earlier screens, so it can
    // show what those screens recorded.
    viewModel {
      CameraBleSuccessViewModel(
        analytics = get<CameraBleSuccessAnalytics>(),
        onboardingRepository = get(),
        resource = get()
      )
    }

    // Success analytics follow the same one-branch pattern keyed on the usage type.
    scoped<CameraBleSuccessAnalytics> {
      when (val usage = getSource<CameraBleOnboardingSource>()!!.usageType) {
        is CameraBleOnboardingUsageType.Onboarding -> {
          CameraBleSuccessAnalyticsImpl(get(), usage.type)
        }
      }
    }

    viewModel {
      // The camera's uuid and serial come from the navigation route stored in the
      // SavedStateHandle, not from the scope source. This ViewModel must therefore be reached
      // through OnboardingChimeUpdateRoute navigation.
      val destination: OnboardingChimeUpdateRoute = get<SavedStateHandle>().toRoute()
      // Fetched once and used for both chime images, each looked up by the source's camera model.
      val productResourceRepository = get<ProductResourceRepository>()
      // The camera configuration and image lookups depend on the scope source, while the device
      // identity depends on the route. Both must be present.
      OnboardingChimeUpdateViewModel(
        deviceId = CameraBleId(
          uuid = destination.uuid,
          serial = destination.serial
        ),
        analytics = get<OnboardingChimeUpdateAnalytics>(),
        cameraResources = ChimeUpdateResources(
          bleConnectionPulseImage = productResourceRepository.getCameraBleConnectionPulseImage(
            getSource<CameraBleOnboardingSource>()!!.model
          ),
          updateImage = productResourceRepository.getCameraUpdateImage(
            getSource<CameraBleOnboardingSource>()!!.model
          )
        ),
        configureSettingsRepository = get<ConfigureSettingsRepository>(),
        cameraConfiguration = getSource<CameraBleOnboardingSource>()!!.cameraConfiguration
      )
    }

    // Chime update analytics are built with named arguments from the usage type and the analytics
    // repository, one instance per scope.
    scoped<OnboardingChimeUpdateAnalytics> {
      when (val usage = getSource<CameraBleOnboardingSource>()!!.usageType) {
        is CameraBleOnboardingUsageType.Onboarding -> {
          OnboardingChimeUpdateAnalyticsImpl(
            type = usage.type,
            analytics = get<AnalyticsRepository>(),
          )
        }
      }
    }
  }
}
