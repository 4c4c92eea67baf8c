/*
 * Wires the SS3 base station settings screen into Koin. Inside BASE_STATION_SETTINGS_SCOPE, one
 * settings repository is built and starts loading as soon as it is first resolved. The toolbar,
 * root and per-setting view models in that scope all get that same instance, so they share one
 * settings state and one set of pending edits. A separate activity scope supplies the general
 * settings navigation module, built from the hosting activity.
 */
package com.normetra.mobile.features.settings.general.ss3

import androidx.activity.ComponentActivity
import com.normetra.mobile.compose_ui.utility.SnackbarViewModel
import com.normetra.mobile.contentful.strings.ContentfulStringCatalog
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.BaseStationOTARepositoryContract
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.data.usecase.GetLocationDetailsUseCase
import com.normetra.mobile.di.KOIN_COROUTINE_SCOPE
import com.normetra.mobile.features.settings.general.GeneralSettingsNavigationModule
import com.normetra.mobile.features.settings.general.ss3.toolbar.SS3BaseStationSettingsToolbarViewModel
import com.normetra.mobile.network.apphubservice.SsAppHubRestService
import com.normetra.mobile.network.yodaservice.NormeTraRestService
import kotlin.time.Clock
import kotlinx.coroutines.CoroutineScope
import org.koin.androidx.scope.dsl.activityScope
import org.koin.core.module.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Qualifier for the scope below; a scope must be opened under this name before the repository or
 * any of these view models can be resolved.
 */
val BASE_STATION_SETTINGS_SCOPE = named("base_station_settings_scope")
val ss3BaseStationSettingsModule =
  module {
    scope(BASE_STATION_SETTINGS_SCOPE) {
      // Scoped, so every view model in this scope gets the same repository for as long as the
      // scope lives, and closing the scope discards it.
      scoped<SS3BaseStationSettingsRepository> {
        // The REST services are resolved from the separate network scope.
        SS3BaseStationSettingsRepositoryImpl(
          getScope("network-scope-id").get<NormeTraRestService>(),
          getScope("network-scope-id").get<SsAppHubRestService>(),
          get<SidRepository>(),
          get<CoroutineScope>(KOIN_COROUTINE_SCOPE),
          get<AnalyticsRepository>(),
          get<LocationDetailsRepository>(),
        ).apply {
          // initData runs once, when the instance is created, so the first resolution starts
          // loading before any view model reads its flows.
          initData()
        }
      }
      viewModel {
        SS3BaseStationSettingsToolbarViewModel(
          get<SS3BaseStationSettingsRepository>(),
        )
      }
      viewModel {
        SS3BaseStationSettingsRootViewModel(
          get<SS3BaseStationSettingsRepository>(),
          get<LocationDetailsRepository>(),
          get<BaseStationOTARepositoryContract>(),
          get<DevicesRepository>(),
          Clock.System,
          get<AnalyticsRepository>(),
          get<ContentfulStringCatalog>(),
        )
      }
      viewModel { SnackbarViewModel() }
      viewModel {
        StatusLightsSettingViewModel(
          get<SS3BaseStationSettingsRepository>(),
          get<ContentfulStringCatalog>(),
        )
      }
      viewModel {
        AudioAlertsSettingViewModel(
          get<SS3BaseStationSettingsRepository>(),
          get<ContentfulStringCatalog>(),
        )
      }
      viewModel {
        AlarmSirenSettingViewModel(
          get<SS3BaseStationSettingsRepository>(),
          get<ContentfulStringCatalog>(),
        )
      }
      viewModel {
        EntryExitDelaySettingViewModel(
          get<SS3BaseStationSettingsRepository>(),
          get<ContentfulStringCatalog>(),
        )
      }
    }
    // Each activity scope gets its own navigation module, built from that scope's
    // ComponentActivity.
    activityScope {
      scoped<GeneralSettingsNavigationModule> {
        GeneralSettingsNavigationModule(
          get<ComponentActivity>(),
          get<GetLocationDetailsUseCase>(),
        )
      }
    }
  }
