/*
 * Builds and starts the app's Koin dependency graph, and can rebuild it from scratch. initKoin
 * creates the environment repository first, hands its API environment to the Koin instance,
 * registers the user-agent and logging-tag properties, and then loads every feature module, with
 * the demo and test-mode modules only when those flags are on. reloadKoin tears down the global
 * Koin context and runs the same setup again, so every singleton is rebuilt against the current
 * environment and flags.
 */
package com.normetra.mobile.di

import android.app.Application
import android.content.Context
import com.normetra.mobile.contentful.contentfulModule
import com.normetra.mobile.core.TestMode
import com.normetra.mobile.core.navigation.navigationKoinModule
import com.normetra.mobile.data.repositories.EnvironmentRepository
import com.normetra.mobile.data.repositories.DebugEnvironmentRepository
import com.normetra.mobile.demo.DemoMode
import com.normetra.mobile.demo.demoModule
import com.normetra.mobile.features.automations.geofence_reminders.koin.geofencingModule
import com.normetra.mobile.features.automations.koin.automationsModule
import com.normetra.mobile.features.dashboard.overview.upsell.upsellModule
import com.normetra.mobile.features.lock_calibration.lockCalibrationViewModelsModule
import com.normetra.mobile.features.odm_overview.odmOverviewModule
import com.normetra.mobile.features.settings.camera_settings_v3.cameraSettingsV3Module
import com.normetra.mobile.features.settings.device_settings_v2.deviceSettingsV2Module
import com.normetra.mobile.features.settings.general.ss3.ss3BaseStationSettingsModule
import com.normetra.mobile.features.support.supportViewModelsModule
import com.normetra.mobile.features.system_usage_tips.systemUsageViewModelsModule
import com.normetra.mobile.network.networkModule
import com.normetra.mobile.utils.Utility
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.logger.Level
import org.koin.dsl.module

/**
 * Registered as the value of the "network-logging-tag" Koin property in initKoin, so code reading
 * that property gets this string.
 */
const val HTTP_LOGGING_INTERCEPTOR = "HttpLoggingInterceptor"

private fun Application.initKoin() {
    // The user agent is computed once per initKoin call, before Koin starts, and stays fixed until
    // the next reloadKoin.
    val userAgentProp = Pair("user-agent", Utility.getUserAgent())
    val networkLoggingProp = Pair("network-logging-tag", HTTP_LOGGING_INTERCEPTOR)

    startKoin {
        // The repository is built inside the startKoin block but before any module is loaded, so
        // it cannot take dependencies from the graph. The same instance is later exposed as a
        // single below.
        val envRepo = createEnvironmentRepository(this@initKoin, koin)
        androidLogger(Level.NONE)
        androidContext(this@initKoin)

        // This runs before properties and modules are registered, so the environment the
        // repository reports is applied to the Koin instance ahead of anything being resolved from
        // it.
        koin.reloadEnvironment(envRepo.apiEnvironment)

        // Code elsewhere can read these values by key, for example getProperty("user-agent").
        properties(
            mutableMapOf(
                userAgentProp,
                networkLoggingProp
            )
        )

        // listOfNotNull drops the two conditional entries at the end when their flags are off, so
        // disabled modules are never registered.
        modules(
            listOfNotNull(
                module {
                    // The single returns the already-built envRepo, so every injection of
                    // EnvironmentRepository gets the object created above, not a new one.
                    single<EnvironmentRepository> { envRepo }
                },
                coroutineModule(),
                navigationKoinModule(),
                addDeviceViewModelsModule(),
                appFeaturesModule(),
                activationModule,
                appNavigationKoinModule,
                authModule(),
                baseStationSetupModule(),
                brazeModule(),
                firebaseModule(),
                learningCenterModule(),
                coreModule(),
                baseStationDiscoveryModule(),
                coreViewModelsModule(),
                networkModule(),
                mediaModule(),
                recordedEventModule(),
                mfaViewModelModule(),
                cameraSetupViewModelsModule(),
                dataStoreModule(),
                repositoriesModule(),
                useCaseModule(),
                deviceOnboardingViewModelsModule(),
                dataSourceModule,
                dashboardViewModelsModule(),
                dashboardModule(),
                deviceSetupModule(),
                inboxModule(),
                settingsViewModelModule(),
                cameraSettingsViewModelModule(),
                cameraTroubleshootModule(),
                appControlViewModelsModule(),
                loginViewModelsModule(),
                userDataObservableModule(),
                cameraInstallUseCaseModule(),
                baseStationOTAModule(),
                messageCenterViewModelsModule(),
                utilityModule(),
                wifiNetworksSetupModule(),
                betaModule(),
                supportViewModelsModule(),
                videoVerificationViewModelsModule(),
                scheduledArmingViewModelModule(),
                armingRemindersViewModelsModule(),
                analyticsModule(),
                systemUsageViewModelsModule(),
                interactiveAlarmExperienceModule(),
                moversViewModelModule(),
                reactivationViewModelModule(),
                lockCalibrationViewModelsModule(),
                lgpEducationOnBoardingModule(),
                webViewModule(),
                liveStreamingModule(),
                chooseNameModule,
                contentfulModule(),
                imageLoaderModule(),
                outdoorMonitoringModule(),
                upsellModule(),
                locationSettingsModule(),
                manageAccountModule(),
                productModule(),
                deviceOnboardingTroubleshootingModule(),
                camerasReorderViewModelsModule(),
                cameraBleOnboardingModule,
                cameraMotionSettingModule,
                checklistModule(),
                getBluetoothPermissionModule(),
                wiFiInputModule,
                wifiScanModule,
                wifiConnectModule,
                wifiSetupModule,
                deviceSettingsV2Module,
                automationsModule,
                geofencingModule,
                odmOverviewModule,
                ss3BaseStationSettingsModule,
                injectorModule,
                cameraWidgetModule,
                cameraSettingsV3Module,
                if (DemoMode.enabled) demoModule() else null,
                if (TestMode.enabled) testModeModule(TestMode.token!!) else null
            )
        )
    }
}

/**
 * Koin's global context rejects a second startKoin while one is running, so stopKoin must come
 * first. Everything resolved from the old graph is discarded, and singletons are created afresh on
 * their next request.
 */
fun Application.reloadKoin() {
    stopKoin()
    initKoin()
}

/**
 * The app's own API environment setting: the hosts that the API environment screen
 * (views.account_access.ChangeApiActivity) stores, production where none is stored. Its scope is
 * its own, as Koin's modules are not loaded yet.
 */
@Suppress("UNUSED_PARAMETER")
private fun createEnvironmentRepository(context: Context, koin: Koin): EnvironmentRepository =
    DebugEnvironmentRepository(context, CoroutineScope(Dispatchers.Main + SupervisorJob()))
