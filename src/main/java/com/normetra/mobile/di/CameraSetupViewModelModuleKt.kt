/*
 * Registers with Koin how the camera setup screens' view models and their helpers are built, so
 * each screen can ask for its model by type. Most definitions resolve from the root, but many also
 * reach into named scopes. The camera install scope, looked up by CAMERA_INSTALL_SCOPE_ID, holds
 * the repositories that the install screens share. The network scope supplies the camera, profile
 * and monitoring-analytics objects. The QA/AI toggle, ODMON opt-in and success scopes declared
 * here must be opened by the caller, some with a source object, before their view models can be
 * resolved.
 */
package com.normetra.mobile.di

import android.app.Activity
import android.content.SharedPreferences
import androidx.lifecycle.SavedStateHandle
import com.normetra.mobile.analytics.amplitude.AmplitudeManager
import com.normetra.mobile.utils.BluetoothPermissionManager
import com.normetra.mobile.bluetooth.permission.BluetoothPermissionManagerInterface
import com.normetra.mobile.bluetooth.permission.getBleSdkVersionInterface
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.contentful.SSContentfulService
import com.normetra.mobile.contentful.strings.ContentfulStringCatalog
import com.normetra.mobile.data.models.extensions.isBluetoothOnboardingRequired
import com.normetra.mobile.data.models.extensions.getAnalyticsTypeParamValue
import com.normetra.mobile.data.network.manager.system_wifi_check.SystemWifiCheckManager
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.EnvironmentRepository
import com.normetra.mobile.data.repositories.EventsRepository
import com.normetra.mobile.data.repositories.ProductResourceRepository
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.camera_access_token.CameraAccessTokenRepository
import com.normetra.mobile.data.repositories.camera_install.InstalledCameraRepositoryImpl
import com.normetra.mobile.data.repositories.camera_install.InstalledCameraRespository
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.repositories.monitoring.LocationMonitoringRepository
import com.normetra.mobile.data.repositories.monitoring.WatchtowerMonitoringRepository
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.data.usecase.RefreshUserDataUseCase
import com.normetra.mobile.data.usecase.WakeUpCamerasUseCase
import com.normetra.mobile.features.AppFeatures
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallRepository
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallViewModel
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.ChooseCameraModelViewModel
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.LGPEnabledSuccessfullyViewModel
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.PressAndHoldViewModel
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.camera_ota.CameraInstallOtaViewModel
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.camera_ota.CameraOtaAnalytics
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.camera_ota.CameraOtaAnalyticsImpl
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.camera_ota.CameraOtaViewModel
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.choose_camera_location.ChooseCameraLocationViewModel
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.mockingbird.pre_onboard.MockingbirdPreOnboardAnalytics
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.mockingbird.pre_onboard.MockingbirdPreOnboardAnalyticsImpl
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.mockingbird.pre_onboard.MockingbirdPreOnboardViewModel
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.odmon.OdmonEnrollCameraLimitViewModel
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.odmon.OdmonManageEnrollmentViewModel
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.prepare_to_test.PrepareToTestConnectionViewModel
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.confirm_setup_mode.olympus.OlympusConfirmSetupModeViewModel
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.confirm_setup_mode.scout.ScoutConfirmSetupModeViewModel
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.confirm_setup_mode.sentry.SentryConfirmSetupModeViewModel
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.confirm_setup_mode.shield.ShieldConfirmSetupModeViewModel
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.getting_started.SamsaraInstallChecklistViewModel
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.motion_sensitivity.SamsaraMotionSensitivityViewModel
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.mounting_tools.SamsaraMountingToolsViewModel
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.OdmonPowerConfirmViewModel
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.OdmonPowerRequiredViewModel
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.OdmonSuccessSummaryViewModel
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.ShowCameraSetupFamiliarFaceUseCase
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.ShowCameraSetupFamiliarFaceUseCaseImpl
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in.ODMON_OPT_IN_SCOPE
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in.use_case.OdmonEnrollmentDestinationUseCase
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in.use_case.OdmonEnrollmentDestinationUseCaseImpl
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in.view_model.OdmonAutoEnrollFailedViewModel
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in.view_model.OdmonAutoEnrollViewModel
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in.view_model.OdmonManualEnrollViewModel
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in.view_model.OdmonOptInViewModel
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in.view_model.OdmonQaAiOptInViewModel
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.power_up.scout.ScoutPowerUpViewModel
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.power_up.shield.OutdoorPowerUpViewModel
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.success_summary.CameraSetupSuccessSummaryViewModel
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.success_summary.analytics.BleCameraSuccessSummaryAnalytics
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.success_summary.analytics.SamsaraSuccessSummaryAnalytics
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.usecase.CheckCameraVersionRequirements
import com.normetra.mobile.features.device_setup.camera_setup.qr_code_install.CameraInstallQRScanViewModel
import com.normetra.mobile.features.device_setup.camera_setup.qr_code_install.CameraInstallQRViewModel
import com.normetra.mobile.features.device_setup.camera_setup.qr_code_install.QRCodeAnalytics
import com.normetra.mobile.features.outdoor_monitoring.analytics.OutdoorMonitoringAnalytics
import com.normetra.mobile.features.outdoor_monitoring.data.repositories.ProfilesRepository
import com.normetra.mobile.features.outdoor_monitoring.data.repositories.camera.PcsCameraRepository
import com.normetra.mobile.features.settings.monitoring.AiQaOptInAnalytics
import com.normetra.mobile.features.settings.monitoring.AiQaOptInAnalyticsImpl
import com.normetra.mobile.features.settings.monitoring.AiQaOptInAnalyticsSource
import com.normetra.mobile.features.settings.monitoring.AiQaOptInUsageType
import com.normetra.mobile.features.settings.monitoring.AiQaOptInViewModel
import com.normetra.mobile.features.settings.monitoring.LegacyQaOptInTransitionViewModel
import com.normetra.mobile.network.data.PbCameraModel
import com.normetra.mobile.network.yodaservice.NormeTraRestService
import com.normetra.mobile.tools.delayprovider.DelayProvider
import com.normetra.mobile.tools.delayprovider.DelayProviderImpl
import com.normetra.mobile.utils.feature_flags.DebugFlagUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flowOf
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The id that the view models below pass to getScope. Koin's getScope throws when no scope with
 * this id is open, so a CAMERA_INSTALL_SCOPE instance must be created under this id before any of
 * those view models is requested.
 */
const val CAMERA_INSTALL_SCOPE_ID = "camera-install-scope-id"
/**
 * The qualifier for the scope definition further down that holds the install repositories and the
 * Bluetooth permission manager.
 */
val CAMERA_INSTALL_SCOPE: StringQualifier = named("camera-install-scope")
@JvmField
val CAMERA_SUCCESS_SCOPE: StringQualifier = named("camera-success-scope")

/**
 * Each call builds a fresh Module from the definitions below; nothing is created until Koin
 * resolves a definition.
 */
fun cameraSetupViewModelsModule(): Module = module {

    // Objects in this scope live as long as the scope instance does, so both view models below
    // share one AiQaOptInAnalytics while that instance is open.
    scope(QA_AI_TOGGLES_SCOPE) {
        // Scoped definitions are built once per scope instance, so only the parameters of the
        // first resolution count. If the first request passes no AiQaOptInAnalyticsSource, the
        // source stays Unknown for the rest of that scope's life, even if later requests pass one.
        scoped<AiQaOptInAnalytics> { params ->
            AiQaOptInAnalyticsImpl(
                get<AnalyticsRepository>(),
                params.getOrNull<AiQaOptInAnalyticsSource>() ?: AiQaOptInAnalyticsSource.Unknown
            )
        }
        viewModel {
            // With no AiQaOptInUsageType parameter, the model is set up for the Onboarding usage.
            val usageType = it.getOrNull<AiQaOptInUsageType>() ?: AiQaOptInUsageType.Onboarding
            val locationMonitoringRepository = get<LocationMonitoringRepository>()
            val remoteConfigRepository = get<RemoteConfigRepository>()
            val analytics = get<AiQaOptInAnalytics>()
            // Uses the SharedPreferences registered under the USER_ACTIONS_PREFS qualifier, not an
            // unqualified instance.
            val sharedPreferences = get<SharedPreferences>(USER_ACTIONS_PREFS)
            // The constructor expects a flow, so the fixed usage type is wrapped with flowOf,
            // which emits that one value and then completes.
            val usageTypeFlow = flowOf(usageType)
            val contentfulStringCatalog = get<ContentfulStringCatalog>()
            AiQaOptInViewModel(
                locationMonitoringRepository,
                remoteConfigRepository,
                analytics,
                sharedPreferences,
                usageType = usageTypeFlow,
                contentfulStringCatalog = contentfulStringCatalog
            )
        }

        viewModel {
            // Receives the same scoped AiQaOptInAnalytics instance as AiQaOptInViewModel when both
            // are resolved from one scope instance.
            LegacyQaOptInTransitionViewModel(
                get<LocationMonitoringRepository>(),
                get<AiQaOptInAnalytics>()
            )
        }
    }

    // The three objects here are each created once per install scope instance. View models outside
    // the scope fetch them through getScope(CAMERA_INSTALL_SCOPE_ID), which lets separate screens
    // of one install session see the same state.
    scope(CAMERA_INSTALL_SCOPE) {
        // The single CameraInstallRepository for the session. CameraInstallViewModel,
        // PressAndHoldViewModel, CameraInstallOtaViewModel and MockingbirdPreOnboardViewModel all
        // read the same instance while the scope lives.
        scoped { CameraInstallRepository() }
        // The scope's source must be an Activity. A scope opened without a source fails with
        // NullPointerException on the !! the first time this manager is resolved, which happens
        // through ChooseCameraModelViewModel.
        scoped<BluetoothPermissionManagerInterface> {
            BluetoothPermissionManager(
                getSource<Activity>()!!,
                getBleSdkVersionInterface(),
            )
        }
        // Built from DevicesRepository's camera flow, with its external work run in the
        // CoroutineScope registered under KOIN_COROUTINE_SCOPE. CameraInstallViewModel and
        // CameraInstallQRViewModel get this same instance through the install scope.
        scoped<InstalledCameraRespository> {
            InstalledCameraRepositoryImpl(
                camerasFlow = get<DevicesRepository>().camerasFlow,
                externalScope = get<CoroutineScope>(KOIN_COROUTINE_SCOPE)
            )
        }
    }

    viewModel {
        // Both the install scope and the network scope must already be open. Otherwise getScope
        // throws before the view model is constructed.
        val cameraInstallRepository = getScope(CAMERA_INSTALL_SCOPE_ID).get<CameraInstallRepository>()
        val normeTraRestService = getScope("network-scope-id").get<NormeTraRestService>()
        val devicesRepository = get<DevicesRepository>()
        val networkManager = get<SystemWifiCheckManager>()
        val checkCameraVersionRequirements = get<CheckCameraVersionRequirements>()
        val sidRepository = get<SidRepository>()
        val locationDetailsRepository = get<LocationDetailsRepository>()
        val userAccountRepository = get<UserAccountRepository>()
        val watchtowerMonitoringRepository = get<WatchtowerMonitoringRepository>()
        val analyticsRepository = get<AnalyticsRepository>()
        val crashlyticsRepository = get<CrashlyticsRepository>()
        val remoteConfigRepository = get<RemoteConfigRepository>()
        val refreshUserDataUseCase = get<RefreshUserDataUseCase>()
        val ampManager = get<AmplitudeManager>()
        val installedCameraRepository = getScope(CAMERA_INSTALL_SCOPE_ID).get<InstalledCameraRespository>()
        val appFeatures = get<AppFeatures>()
        val wakeUpCamerasUseCase = get<WakeUpCamerasUseCase>()
        // DebugFlagUtils.isMockingbirdEnabled is read once, at construction, and passed as the
        // last argument.
        CameraInstallViewModel(
            cameraInstallRepository,
            normeTraRestService,
            devicesRepository,
            networkManager,
            checkCameraVersionRequirements,
            sidRepository,
            locationDetailsRepository,
            userAccountRepository,
            watchtowerMonitoringRepository,
            analyticsRepository,
            crashlyticsRepository,
            remoteConfigRepository,
            refreshUserDataUseCase,
            ampManager,
            installedCameraRepository,
            appFeatures,
            wakeUpCamerasUseCase,
            DebugFlagUtils.isMockingbirdEnabled,
        )
    }

    // A factory, so every resolution builds a new DelayProviderImpl rather than sharing one.
    factory<DelayProvider> {
        DelayProviderImpl()
    }
    // Also a factory: each CameraOtaViewModel gets its own analytics wrapper around the shared
    // AnalyticsRepository.
    factory <CameraOtaAnalytics> {
        CameraOtaAnalyticsImpl(get<AnalyticsRepository>())
    }

    //region CameraInstallOTA
        scope<SSContentfulService> {
            // The view models in this block are declared under the SSContentfulService type scope.
            // They can only be resolved from a scope of that type, not from the root.
            viewModel {
                CameraOtaViewModel(
                    get<DevicesRepository>(),
                    get<LocationDetailsRepository>(),
                    get<EventsRepository>(),
                    get<RemoteConfigRepository>(),
                    get<DelayProvider>(),
                    get<CameraOtaAnalytics>(),
                    remoteConfig = get<RemoteConfigRepository>(),
                    contentfulService = get<SSContentfulService>()
                )
            }
            // The caller must pass a PbCameraModel as a parameter, because params.get throws when
            // none of that type is supplied. The catalog and the contentful service follow as
            // positional arguments.
            viewModel { params ->
            CameraInstallQRScanViewModel(
                cameraModel = params.get<PbCameraModel>(),
                get<ContentfulStringCatalog>(), get<SSContentfulService>())
            }
        }

    viewModel {
        val repository = getScope(CAMERA_INSTALL_SCOPE_ID).get<CameraInstallRepository>()
        // Shares the install scope's CameraInstallRepository with CameraInstallViewModel, so what
        // one screen records is visible to the other.
        CameraInstallOtaViewModel(
            cameraInstallRepository = repository,
            get<UserAccountRepository>(),
            get<LocationDetailsRepository>(),
            get<DevicesRepository>(),
            isMockingBirdEnabled = DebugFlagUtils.isMockingbirdEnabled
        )
    }
    //endregion

    // region odmon setup
    viewModel {
        // Every dependency here comes from root definitions, so this model needs no scope to be
        // open.
        OdmonEnrollCameraLimitViewModel(
            savedStateHandle = get(),
            get<AnalyticsRepository>(),
            get<DevicesRepository>(),
            get<LocationDetailsRepository>(),
            get<ProductResourceRepository>()
        )
    }
    viewModel {
        // PcsCameraRepository is inferred from the parameter type and fetched from the network
        // scope, which must be open when this model is created.
        OdmonManageEnrollmentViewModel(
            savedStateHandle = get(),
            get<AnalyticsRepository>(),
            get<DevicesRepository>(),
            get<LocationDetailsRepository>(),
            pcsCameraRepository = getScope("network-scope-id").get(),
            get<ProductResourceRepository>()
        )
    }
    //endregion

    // region camera setup
    viewModel { params ->
        val installScope = getScope(CAMERA_INSTALL_SCOPE_ID)
        // The caller must pass displayedCameras as a parameter; its type is inferred from the
        // constructor. The Bluetooth permission manager comes from the install scope, so it is the
        // one bound to that scope's Activity.
        ChooseCameraModelViewModel(
            get<UserAccountRepository>(),
            get<RemoteConfigRepository>(),
            productResourceRepository = get<ProductResourceRepository>(),
            mockingBirdEnabled = DebugFlagUtils.isMockingbirdEnabled,
            displayedCameras = params.get(),
            get<DevicesRepository>(),
            get<AnalyticsRepository>(),
            installScope.get<BluetoothPermissionManagerInterface>()
        )
    }
    viewModel {
        // Reads and writes the same install-session CameraInstallRepository as the other install
        // screens.
        PressAndHoldViewModel(
            getScope(CAMERA_INSTALL_SCOPE_ID).get<CameraInstallRepository>(),
            get<EventsRepository>(),
            get<DevicesRepository>(),
            get<LocationDetailsRepository>(),
            get<ProductResourceRepository>()
        )
    }
    viewModel {
        // This model and the three confirm-setup-mode models after it take the same four root
        // repositories in the same order. Only the view model class changes.
        ShieldConfirmSetupModeViewModel(
            get<DevicesRepository>(),
            get<LocationDetailsRepository>(),
            get<EventsRepository>(),
            get<AnalyticsRepository>()
        )
    }
    viewModel {
        ScoutConfirmSetupModeViewModel(
            get<DevicesRepository>(),
            get<LocationDetailsRepository>(),
            get<EventsRepository>(),
            get<AnalyticsRepository>()
        )
    }
    viewModel {
        SentryConfirmSetupModeViewModel(
            get<DevicesRepository>(),
            get<LocationDetailsRepository>(),
            get<EventsRepository>(),
            get<AnalyticsRepository>()
        )
    }
    viewModel {
        OlympusConfirmSetupModeViewModel(
            get<DevicesRepository>(),
            get<LocationDetailsRepository>(),
            get<EventsRepository>(),
            get<AnalyticsRepository>()
        )
    }
    viewModel {
        // Takes no dependencies, so Koin only manages its lifecycle.
        OutdoorPowerUpViewModel()
    }
    viewModel {
        // Unlike OutdoorPowerUpViewModel, this power-up model needs device, location and event
        // data.
        ScoutPowerUpViewModel(
            get<DevicesRepository>(),
            get<LocationDetailsRepository>(),
            get<EventsRepository>()
        )
    }
    viewModel { params ->
        val installScope = getScope(CAMERA_INSTALL_SCOPE_ID)
        // The SavedStateHandle must be passed as a parameter. apiEnvironment is read from
        // EnvironmentRepository once, at construction. The analytics object is the app-wide
        // QRCodeAnalytics single. The installed-camera repository comes from the install scope, so
        // the install scope must be open.
        CameraInstallQRViewModel(
            savedStateHandle = params.get<SavedStateHandle>(),
            get<LocationDetailsRepository>(),
            get<UserAccountRepository>(),
            get<EventsRepository>(),
            get<SidRepository>(),
            get<CameraAccessTokenRepository>(),
            get<DevicesRepository>(),
            get<WatchtowerMonitoringRepository>(),
            contentfulStringCatalog = get<ContentfulStringCatalog>(),
            apiEnvironment = get<EnvironmentRepository>().apiEnvironment,
            analytics = get<QRCodeAnalytics>(),
            installedCameraRespository = installScope.get<InstalledCameraRespository>(),
            crashlyticsRepository = get<CrashlyticsRepository>(),
            appFeatures = get<AppFeatures>()
        )
    }

    // The caller supplies the SavedStateHandle as a parameter; the three repositories come from
    // the root.
    viewModel { params ->
        ChooseCameraLocationViewModel(
            savedStateHandle = params.get<SavedStateHandle>(),
            get<AnalyticsRepository>(),
            get<DevicesRepository>(),
            get<LocationDetailsRepository>(),
        )
    }
    viewModel {
            // The SavedStateHandle is resolved with get() here, while the other dependencies are
            // positional root lookups.
            PrepareToTestConnectionViewModel(
                savedStateHandle = get(),
                get<AnalyticsRepository>(),
                get<RemoteConfigRepository>(),
                get<LocationDetailsRepository>(),
                get<DevicesRepository>(),
                )
    }

    // The named savedStateHandle argument can sit last because the three positional arguments
    // before it fill the first constructor slots.
    viewModel { params ->
        SamsaraMotionSensitivityViewModel(
            get<DevicesRepository>(),
            get<SidRepository>(),
            get<AnalyticsRepository>(),
            savedStateHandle = params.get<SavedStateHandle>()
        )
    }

    viewModel {
        // Same dependency set as SamsaraInstallChecklistViewModel below; only the class differs.
        SamsaraMountingToolsViewModel(
            savedStateHandle = get(),
            get<LocationDetailsRepository>(),
            get<AnalyticsRepository>(),
            get<RemoteConfigRepository>()
        )
    }

    viewModel {
        SamsaraInstallChecklistViewModel(
            savedStateHandle = get(),
            get<LocationDetailsRepository>(),
            get<AnalyticsRepository>(),
            get<RemoteConfigRepository>()
        )
    }

    // The SavedStateHandle must be supplied as a parameter by the caller.
    viewModel { params ->
        OdmonPowerConfirmViewModel(
            savedStateHandle = params.get<SavedStateHandle>(),
            get<AnalyticsRepository>()
        )
    }
    // A factory, so each injection point gets its own use case. ProfilesRepository comes from the
    // network scope, so resolving this use case fails when that scope is not open.
    // OdmonOptInViewModel and OdmonQaAiOptInViewModel pick it up through get().
    factory<ShowCameraSetupFamiliarFaceUseCase> {
        ShowCameraSetupFamiliarFaceUseCaseImpl(
            devicesRepository = get<DevicesRepository>(),
            profilesRepository = getScope("network-scope-id").get<ProfilesRepository>(),
            remoteConfigRepository = get<RemoteConfigRepository>(),
            crashlyticsRepository = get<CrashlyticsRepository>()
        )
    }
    // Both repositories are resolved by constructor parameter type from the root. The three ODMON
    // opt-in scope models each receive a new instance.
    factory<OdmonEnrollmentDestinationUseCase> {
        OdmonEnrollmentDestinationUseCaseImpl(
            locationMonitoringRepository = get(),
            devicesRepository = get(),
        )
    }
    viewModel {
        // Remote config is fetched once so that both the plug-in requirement flag and the
        // test-plug disclaimer are read from it at construction time.
        val remoteConfigRepository = get<RemoteConfigRepository>()
        // wakeUpCamerasUseCase and showFamiliarFaceUseCase are resolved by parameter type; the
        // latter resolves to the factory defined above.
        OdmonOptInViewModel(
            savedStateHandle = get(),
            devicesRepository = get<DevicesRepository>(),
            pcsCameraRepository = getScope("network-scope-id").get<PcsCameraRepository>(),
            locationMonitoringRepository = get<LocationMonitoringRepository>(),
            outdoorMonitoringAnalytics = getScope("network-scope-id").get<OutdoorMonitoringAnalytics>(),
            crashlyticsRepository = get<CrashlyticsRepository>(),
            wakeUpCamerasUseCase = get(),
            showFamiliarFaceUseCase = get(),
            isPlugInRequirementSetup = remoteConfigRepository.odmPlugInRequirement.plugInRequirementSetup,
            enrollmentTestPlugDisclaimer = remoteConfigRepository.enrollmentTestPlugDisclaimer
        )
    }
    viewModel {
        OdmonPowerRequiredViewModel(
            analyticsRepository = get<AnalyticsRepository>(),
            remoteConfigRepository = get<RemoteConfigRepository>(),
        )
    }
    viewModel {
        // Resolves its SavedStateHandle with an explicit get<SavedStateHandle>() and its string
        // catalog from the root.
        OdmonSuccessSummaryViewModel(
            contentfulStringCatalog = get<ContentfulStringCatalog>(),
            savedStateHandle = get<SavedStateHandle>(),
            devicesRepository = get<DevicesRepository>(),
            productResourceRepository = get<ProductResourceRepository>()
        )
    }
    viewModel {
        // Monitoring analytics comes from the network scope; the familiar-face use case is a new
        // factory instance.
        OdmonQaAiOptInViewModel(
            devicesRepository = get<DevicesRepository>(),
            savedStateHandle = get<SavedStateHandle>(),
            showFamiliarFaceUseCase = get(),
            outdoorMonitoringAnalytics = getScope("network-scope-id").get<OutdoorMonitoringAnalytics>()
        )
    }
    // Each model in this scope reads its content root id from the scope's
    // CameraSetupContentfulSource. A scope opened without that source throws on the !!. Each model
    // also requires the camera UUID as a String parameter.
    scope(ODMON_OPT_IN_SCOPE) {
        // Uses odmonAutoEnrollContentfulId as its root, and needs the network scope for both the
        // camera repository and the analytics.
        viewModel { params ->
            OdmonAutoEnrollViewModel(
                contentfulStringCatalog = get<ContentfulStringCatalog>(),
                rootId = getSource<CameraSetupContentfulSource>()!!.odmonAutoEnrollContentfulId.value,
                cameraUuid = params.get<String>(),
                devicesRepository = get<DevicesRepository>(),
                pcsCameraRepository = getScope("network-scope-id").get<PcsCameraRepository>(),
                crashlyticsRepository = get<CrashlyticsRepository>(),
                outdoorMonitoringAnalytics = getScope("network-scope-id").get<OutdoorMonitoringAnalytics>(),
                odmonEnrollmentDestinationUseCase = get(),
            )
        }
        // Uses the source's odmonAutoEnrollError id as its root and needs only the destination use
        // case.
        viewModel { params ->
            OdmonAutoEnrollFailedViewModel(
                rootId = getSource<CameraSetupContentfulSource>()!!.odmonAutoEnrollError.value,
                cameraUuid = params.get<String>(),
                odmonEnrollmentDestinationUseCase = get(),
            )
        }
        // Same wiring as the auto-enroll model, except that its root is
        // odmonManualEnrollContentfulId.
        viewModel { params ->
            OdmonManualEnrollViewModel(
                contentfulStringCatalog = get<ContentfulStringCatalog>(),
                rootId = getSource<CameraSetupContentfulSource>()!!.odmonManualEnrollContentfulId.value,
                cameraUuid = params.get<String>(),
                devicesRepository = get<DevicesRepository>(),
                pcsCameraRepository = getScope("network-scope-id").get<PcsCameraRepository>(),
                crashlyticsRepository = get<CrashlyticsRepository>(),
                outdoorMonitoringAnalytics = getScope("network-scope-id").get<OutdoorMonitoringAnalytics>(),
                odmonEnrollmentDestinationUseCase = get(),
            )
        }
    }

    viewModel {
        // Needs only LocationMonitoringRepository.
        LGPEnabledSuccessfullyViewModel(get<LocationMonitoringRepository>())
    }

    // The source object of this scope, a CameraSuccessSource, supplies the camera model, serial,
    // name and launch origin used below.
    scope(CAMERA_SUCCESS_SCOPE) {
        viewModel {
            // Throws NullPointerException when the scope was opened without a CameraSuccessSource.
            val source = getSource<CameraSuccessSource>()!!
            // BLE-onboarded cameras report through their own analytics, the rest through Samsara's
            val successSummaryAnalytics = source.run {
                // Both branches pass the same serial and the same analytics type value; only the
                // analytics class changes. For a model where isBluetoothOnboardingRequired() is
                // true, events go through BleCameraSuccessSummaryAnalytics; otherwise they go
                // through SamsaraSuccessSummaryAnalytics.
                if (model.isBluetoothOnboardingRequired()) {
                    BleCameraSuccessSummaryAnalytics(
                        analytics = get(),
                        serial = serial,
                        type = model.getAnalyticsTypeParamValue()
                    )
                } else {
                    SamsaraSuccessSummaryAnalytics(
                        analytics = get(),
                        serial = serial,
                        type = model.getAnalyticsTypeParamValue()
                    )
                }
            }
            // showSettingsButton is the negation of the launch flag. A summary launched from
            // device setup (isLaunchedFromDeviceSetup = true) hides the settings button; one
            // opened any other way shows it.
            CameraSetupSuccessSummaryViewModel(
                productResourceRepository = get(),
                analytics = successSummaryAnalytics,
                model = source.model,
                name = source.name,
                showSettingsButton = !source.isLaunchedFromDeviceSetup
            )
        }
    }

    // A single, so one QRCodeAnalytics instance is shared by every consumer for the life of the
    // Koin container.
    single { QRCodeAnalytics(get<AnalyticsRepository>()) }
    // Registered as a plain factory rather than with viewModel, so each resolution builds a new
    // instance. It still reads the install session's shared CameraInstallRepository, so the
    // install scope must be open.
    factory<MockingbirdPreOnboardViewModel> {
        MockingbirdPreOnboardViewModel(
            analytics = get<MockingbirdPreOnboardAnalytics>(),
            cameraInstallRepository = getScope(CAMERA_INSTALL_SCOPE_ID).get<CameraInstallRepository>(),
            crashlyticsRepository = get<CrashlyticsRepository>()
        )
    }
    // A factory giving each MockingbirdPreOnboardViewModel its own analytics wrapper around the
    // root AnalyticsRepository.
    factory<MockingbirdPreOnboardAnalytics> { MockingbirdPreOnboardAnalyticsImpl(analytics = get<AnalyticsRepository>()) }
}
// endregion camera setup
