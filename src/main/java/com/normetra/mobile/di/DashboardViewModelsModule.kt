/*
 * Registers the dashboard's Koin definitions: view models, use cases, card providers, a qualified
 * image loader and the graph for OVERVIEW_SCOPE. Nothing is built until the returned module is
 * loaded and a definition is resolved. Each get() then picks a dependency by type, or by a
 * qualifier such as USER_ACTIONS_PREFS, MISC_PREFS, PUSH_NOTIFICATION_PREFS or a named string;
 * some dependencies come from the scope that getNetworkScope() returns. How long an instance lives
 * depends on its keyword: viewModel lives with its ViewModelStoreOwner, factory builds a new
 * instance per lookup, single keeps one per Koin container, and scoped keeps one per open
 * OVERVIEW_SCOPE instance. Inside that scope, a shared coroutine scope, the overview repository
 * and the onboarding prompt pipeline are created once and shut down together.
 */
package com.normetra.mobile.di

import androidx.lifecycle.SavedStateHandle

import coil3.ImageLoader

import com.normetra.mobile.analytics.UpsellAnalytics
import com.normetra.mobile.analytics.UpsellAnalyticsImpl
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.core.navigation.Navigator
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.EnvironmentRepository
import com.normetra.mobile.data.repositories.EventsRepository
import com.normetra.mobile.data.repositories.PushNotificationsRepository
import com.normetra.mobile.data.repositories.app_communication.AppCommunicationRepository
import com.normetra.mobile.data.repositories.checklist.ChecklistCardRepository
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.data.repositories.geofencing.GeofencePermissionsCardRepository
import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmExperienceRepository
import com.normetra.mobile.data.repositories.lifelock.LifeLockRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.repositories.locationAlarmState.LocationAlarmStateRepository
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.data.repositories.widgetcard.SystemStateWidgetCardRepository
import com.normetra.mobile.data.usecase.GetAlarmStateUseCase
import com.normetra.mobile.data.usecase.OdmonCameraListUseCaseImpl
import com.normetra.mobile.data.usecase.OdmonEnabledCameraListUseCase
import com.normetra.mobile.features.AppFeatures
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenResourceProvider
import com.normetra.mobile.features.alarm_screen.interactive_alarm.InteractiveAlarmExperienceViewModel
import com.normetra.mobile.features.automations.geofence_reminders.GeofenceReminderPreferences
import com.normetra.mobile.features.automations.geofence_reminders.use_case.GeofenceSystemPermissionsUseCase
import com.normetra.mobile.features.braze.repository.BrazeContentCardRepository
import com.normetra.mobile.features.dashboard.DashboardDrawerViewModel
import com.normetra.mobile.features.dashboard.DashboardMainContentViewModel
import com.normetra.mobile.features.dashboard.DashboardSystemStateViewModel
import com.normetra.mobile.features.dashboard.DashboardViewModel
import com.normetra.mobile.features.dashboard.OverviewV2EnabledUseCase
import com.normetra.mobile.features.dashboard.OverviewV2EnabledUseCaseImpl
import com.normetra.mobile.features.dashboard.allow_push_notifications.AllowPushNotificationsViewModel
import com.normetra.mobile.features.dashboard.allow_push_notifications.NotificationPermissionViewmodel
import com.normetra.mobile.features.dashboard.allow_push_notifications.PushNotificationAnalytics
import com.normetra.mobile.features.dashboard.allow_push_notifications.PushNotificationAnalyticsImpl
import com.normetra.mobile.features.dashboard.allow_push_notifications.PushNotificationAnalyticsSource
import com.normetra.mobile.features.dashboard.cameras.DashboardCamerasViewModel
import com.normetra.mobile.features.dashboard.loading.LoadingViewModel
import com.normetra.mobile.features.dashboard.my_system.MySystemViewModel
import com.normetra.mobile.features.dashboard.no_active_locations.NoActiveLocationsViewModel
import com.normetra.mobile.features.dashboard.no_connection.NoConnectionViewModel
import com.normetra.mobile.features.dashboard.onboarding.GetEligibleOnboardingPromptsUseCase
import com.normetra.mobile.features.dashboard.onboarding.GetEligibleOnboardingPromptsUseCaseImpl
import com.normetra.mobile.features.dashboard.onboarding.OnboardingPromptViewModel
import com.normetra.mobile.features.dashboard.onboarding.OnboardingPromptsRepository
import com.normetra.mobile.features.dashboard.onboarding.OnboardingPromptsRepositoryImpl
import com.normetra.mobile.features.dashboard.overview.OverviewViewModel
import com.normetra.mobile.features.dashboard.overview.door_lock.DoorLockCardViewModel
import com.normetra.mobile.features.dashboard.overview.door_lock.door_lock_row.DoorLockRowViewModel
import com.normetra.mobile.features.dashboard.overview.no_system.NoSystemViewModel
import com.normetra.mobile.features.dashboard.overview.odm_enrollment_prompt.view_model.OdmonEnrollmentPromptOverviewViewModel
import com.normetra.mobile.features.dashboard.overview.odm_status.OdmStatusViewModel
import com.normetra.mobile.features.dashboard.overview.odm_status.ShouldSeeOdmonStatusUseCase
import com.normetra.mobile.features.dashboard.overview.odm_status.ShouldSeeOdmonStatusUseCaseImpl
import com.normetra.mobile.features.dashboard.overview.pin_unlock.PinUnlockViewModel
import com.normetra.mobile.features.dashboard.overview.recent_events.EventCardViewModel
import com.normetra.mobile.features.dashboard.overview.recent_events.MjpgDecoder
import com.normetra.mobile.features.dashboard.overview.sensors.TemperatureSensorsViewModel
import com.normetra.mobile.features.dashboard.overview.sensors.doorlock.update.LockUpdateViewModel
import com.normetra.mobile.features.dashboard.overview.system_status.SystemStatusInfoViewModel
import com.normetra.mobile.features.dashboard.overview.system_status.schedule_status.view_model.ScheduleStatusViewModel
import com.normetra.mobile.features.dashboard.overview.upsell.DashboardUpsellViewModel
import com.normetra.mobile.features.dashboard.overview2.DashboardToolbarViewModel
import com.normetra.mobile.features.dashboard.overview2.OverviewDataStore
import com.normetra.mobile.features.dashboard.overview2.OverviewDataStoreImpl
import com.normetra.mobile.features.dashboard.overview2.OverviewRepository
import com.normetra.mobile.features.dashboard.overview2.OverviewRepositoryImpl
import com.normetra.mobile.features.dashboard.overview2.OVERVIEW_SCOPE
import com.normetra.mobile.features.dashboard.overview2.OverviewV2ViewModel
import com.normetra.mobile.features.dashboard.overview2.lock_card.LockCardProvider
import com.normetra.mobile.features.dashboard.overview2.lock_card.LockCardViewModel
import com.normetra.mobile.features.dashboard.overview2.onboarding.OnboardingPromptCardProvider
import com.normetra.mobile.features.dashboard.overview2.recent_event_card.RecentEventCardProvider
import com.normetra.mobile.features.dashboard.overview2.recent_event_card.RecentEventCardViewModel
import com.normetra.mobile.features.dashboard.overview2.system_health_card.SystemHealthCardProvider
import com.normetra.mobile.features.dashboard.overview2.system_health_card.SystemHealthViewModel
import com.normetra.mobile.features.dashboard.overview2.system_state_card.ArmingCalloutViewModel
import com.normetra.mobile.features.dashboard.overview2.system_state_card.ArmingControlsViewModel
import com.normetra.mobile.features.dashboard.overview2.system_state_card.SystemStateCardProvider
import com.normetra.mobile.features.dashboard.overview2.system_state_card.SystemStateRepository
import com.normetra.mobile.features.dashboard.overview2.temperature_card.TemperatureCardProvider
import com.normetra.mobile.features.dashboard.overview2.upsell_card.UpsellCardProvider
import com.normetra.mobile.features.dashboard.timeline.EventCameraTypeFilterViewModel
import com.normetra.mobile.features.dashboard.timeline.EventTypeFilterViewModel
import com.normetra.mobile.features.dashboard.timeline.EventVideoViewModel
import com.normetra.mobile.features.dashboard.timeline.LiveMjpegPlayerViewModel
import com.normetra.mobile.features.dashboard.timeline.TimelineViewModel
import com.normetra.mobile.features.dashboard.timeline.odm_enrollment_prompt.view_model.OdmonEnrollmentViewModel
import com.normetra.mobile.features.media.video.recorded_player.familiar_face_panel.FamiliarFaceFeedbackViewModel
import com.normetra.mobile.features.pin_unlock.PinUnlockHelpViewModel
import com.normetra.mobile.features.practice_mode_info.PracticeModeInfoViewModel
import com.normetra.mobile.features.system_status.view_model.SystemStatusViewModel
import com.normetra.mobile.features.system_usage_tips.PracticeModeLandingViewModel
import com.normetra.mobile.features.upsell.UpsellSharedPrefUseCase
import com.normetra.mobile.features.upsell.UpsellSharedPrefUseCaseImpl
import com.normetra.mobile.network.APP_HUB_HTTP_CLIENT
import com.normetra.mobile.network.coil.OkHttpCoilFactory
import com.normetra.mobile.network.mediastream.MediaStreamRepository
import com.normetra.mobile.preferences.AndroidUserPreferences
import com.normetra.mobile.services.socketlink.Event
import com.normetra.mobile.ui_library.custom.property_selector.PropertySelectorViewModel
import com.normetra.mobile.utils.feature_flags.DebugFlagUtils
import com.normetra.mobile.utils.view_tracer.ViewTracer

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

import okhttp3.OkHttpClient

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.dsl.onClose

/**
 * Callers must ask for ImageLoader with this qualifier to get the dashboard loader. An unqualified
 * get<ImageLoader>() returns the base loader, which the dashboard loader is built from.
 */
val DASHBOARD_IMAGE_LOADER: Qualifier = named("dashboard-image-loader")

/**
 * Each call builds a new Module holding all of the definitions below. It has no effect until it is
 * loaded into Koin.
 */
fun dashboardViewModelsModule() =
    module {

        // A new instance is built on every lookup. The preferences and the debug flag are passed
        // as lambdas, so the use case reads their values at each call instead of capturing them
        // when it is created.
        factory<OverviewV2EnabledUseCase> {
            OverviewV2EnabledUseCaseImpl(
                remoteConfigRepository = get(),
                betaHubRepository = get(LocationBetaRepositoryQualifier),
                userPreferences = { get<AndroidUserPreferences>() },
                isOverviewV2DebugFlagEnabled = { DebugFlagUtils.isOverviewV2Enabled }
            )
        }

        viewModel {
            // Koin calls start() on every new instance before returning it, so callers receive a
            // view model that is already running. simplifiSafeRestService is resolved from the
            // scope returned by getNetworkScope(), not from the root graph. The same lookup route
            // is used for every profilesRepository in this module.
            DashboardMainContentViewModel(
                userAccountRepository = get(),
                locationDetailsRepository = get(),
                eventsRepository = get(),
                devicesRepository = get(),
                dashboardRepository = get(),
                monitoringStatusRepository = get(),
                interactiveAlarmExperienceRepository = get(),
                analyticsRepository = get(),
                connectivityRepository = get(),
                userPreferences = get(USER_ACTIONS_PREFS),
                betaHubRepository = get(LocationBetaRepositoryQualifier),
                brazeContentCardRepository = get(),
                odmonEnrollmentRepository = get(),
                simplifiSafeRestService = getNetworkScope().get(),
                overviewV2EnabledUseCase = get()
            )
                .apply { start() }
        }

        viewModel {
            DashboardUpsellViewModel(
                remoteConfigRepository = get(),
                locationDetailsRepository = get(),
                upsellUseCase = get(),
                analytics = get()
            )
        }

        viewModel {
            // The qualifier decides which preferences instance is injected. Here miscPrefs gets
            // the MISC_PREFS binding, while other entries use USER_ACTIONS_PREFS. Explicit type
            // arguments such as get<SidRepository>() only fix the lookup type that would otherwise
            // be inferred from the parameter.
            DashboardViewModel(
                sidRepository = get<SidRepository>(),
                remoteConfigRepository = get(),
                locationDetailsRepository = get(),
                userAccountRepository = get(),
                locationAlarmStateRepository = get<LocationAlarmStateRepository>(),
                interactiveAlarmExperienceRepository = get(),
                crashlyticsRepository = get<CrashlyticsRepository>(),
                viewTracer = get(),
                connectivityRepository = get(),
                profilesRepository = getNetworkScope().get(),
                automationsRepository = get(),
                eventsRepository = get(),
                devicesRepository = get(),
                geofenceRepository = get(),
                miscPrefs = get(MISC_PREFS),
                overviewV2EnabledUseCase = get()
            )
        }

        viewModel {
            // After the named context, eleven arguments are passed by position, so they must stay
            // in the constructor's parameter order. Two of them are told apart only by their named
            // qualifiers. The same construction appears again as a scoped definition inside
            // OVERVIEW_SCOPE, so any change to these arguments must be made in both places.
            OnboardingPromptViewModel(
                context = androidContext(),
                get<AnalyticsRepository>(),
                get<LifeLockRepository>(),
                get<SidRepository>(),
                get<PushNotificationsRepository>(),
                get<BrazeContentCardRepository>(),
                get<AppCommunicationRepository>(),
                get(USER_ACTIONS_PREFS),
                get<LocationDetailsRepository>(),
                get(named("onboardingChecklistCardRepository")),
                get(named("outdoorMonitoringChecklistCardRepository")),
                get<AppFeatures>(),
                geofencePermissionsCardRepository = get<GeofencePermissionsCardRepository>(),
                systemStateWidgetCardRepository = get<SystemStateWidgetCardRepository>(),
                geofenceSystemPermissionsUseCase = get<GeofenceSystemPermissionsUseCase>(),
                geofenceReminderPreferences = get<GeofenceReminderPreferences>(),
                onboardingPromptsRepository = get<OnboardingPromptsRepository>()
            )
        }

        viewModel {
            // miscPreferences uses the MISC_PREFS qualifier. The other dependencies resolve by the
            // constructor's parameter types.
            DoorLockCardViewModel(
                lockRepository = get(),
                sidRepository = get<SidRepository>(),
                devicesRepository = get(),
                locationDetailsRepository = get(),
                organiseDoorLockUseCase = get(),
                dashboardRepository = get(),
                remoteConfigRepository = get(),
                miscPreferences = get(MISC_PREFS)
            )
        }
        viewModel {
            // userPreferencesProvider is a lambda, so AndroidUserPreferences is looked up each
            // time the view model calls it, not once when the view model is created.
            OverviewViewModel(
                mediaStreamRepository = get<MediaStreamRepository>(),
                eventsRepository = get<EventsRepository>(),
                pushNotificationsRepository = get<PushNotificationsRepository>(),
                remoteConfigRepository = get<RemoteConfigRepository>(),
                viewTracer = get<ViewTracer>(),
                locationDetailsRepository = get<LocationDetailsRepository>(),
                crashlyticsRepository = get<CrashlyticsRepository>(),
                analyticsRepository = get<AnalyticsRepository>(),
                userPreferencesProvider = { get<AndroidUserPreferences>() }
            )
        }
        viewModel {
            PropertySelectorViewModel(
                userAccountRepository = get(),
                sidRepository = get()
            )
        }
        // Both values come from the parameters given when the view model is requested, matched by
        // type. getOrNull lets the caller leave out the serial, which then arrives as null. The
        // File uses get, so the lookup fails if no File is passed.
        viewModel { params ->
            LockUpdateViewModel(
                doorLockSerial = params.getOrNull<String>(),
                firmwareFile = params.get<File>(),
                getLocksRequiringUpdateUseCase = get(),
                lockRepository = get(),
                locationDetailsRepository = get(),
                crashlyticsRepository = get()
            )
        }
        // The SavedStateHandle must be supplied in the request parameters. The lookup fails if it
        // is missing.
        viewModel { params ->
            NoConnectionViewModel(
                params.get<SavedStateHandle>(),
                connectivityRepository = get()
            )
        }
        viewModel {
            SystemStatusViewModel(
                locationDetailsRepository = get(),
                devicesRepository = get(),
                productResourceRepository = get(),
                appFeatures = get()
            )
        }
        viewModel { LoadingViewModel() }
        viewModel {
            NoSystemViewModel(
                locationDetailsRepository = get(),
                userAccountRepository = get(),
                devicesRepository = get(),
                remoteConfigRepository = get(),
                analyticsRepository = get()
            )
        }
        viewModel {
            // Resolving analytics goes through the PushNotificationAnalytics factory below with
            // the source set to Dashboard, so events from this screen carry that source.
            AllowPushNotificationsViewModel(
                locationDetailsRepository = get(),
                analytics = get(parameters = { parametersOf(PushNotificationAnalyticsSource.Dashboard) }),
                sharedPreferences = get(PUSH_NOTIFICATION_PREFS)
            )
        }

        viewModel {
            // Uses the same factory as the dashboard prompt, but with the Setup source. Both view
            // models read and write the same PUSH_NOTIFICATION_PREFS store.
            NotificationPermissionViewmodel(
                sharedPreferences = get(PUSH_NOTIFICATION_PREFS),
                analytics = get(parameters = { parametersOf(PushNotificationAnalyticsSource.Setup) })
            )
        }

        // Every lookup must pass a PushNotificationAnalyticsSource, and the lookup fails without
        // one. Each lookup gets a new instance. externalScope comes from KOIN_COROUTINE_SCOPE, so
        // any work launched there runs in that shared scope, not in the requesting view model's
        // scope.
        factory<PushNotificationAnalytics> { params ->
            PushNotificationAnalyticsImpl(
                analytics = get<AnalyticsRepository>(),
                source = params.get<PushNotificationAnalyticsSource>(),
                locationDetailsRepository = get<LocationDetailsRepository>(),
                externalScope = get(KOIN_COROUTINE_SCOPE)
            )
        }

        viewModel {
            InteractiveAlarmExperienceViewModel(
                alarmRepo = get<InteractiveAlarmExperienceRepository>(),
                actionUseCase = get(),
                resources = get<AlarmScreenResourceProvider>(),
                locationDetailsRepository = get<LocationDetailsRepository>(),
                alarmStateUseCase = get<GetAlarmStateUseCase>(),
                devicesRepository = get<DevicesRepository>(),
                crashlyticsRepository = get<CrashlyticsRepository>(),
            )
        }

        viewModel {
            // userPreferences = get() has no qualifier, unlike the preference lookups elsewhere.
            // It resolves the unqualified binding for the constructor's declared type.
            DashboardSystemStateViewModel(
                noLinkToDispatchUseCase = get(),
                remoteConfigRepository = get(),
                userPreferences = get(),
                locationDetailsRepository = get(),
                automationsRepository = get(),
                analyticsRepository = get(),
                appFeatures = get(),
                scheduleStatusRepository = get(),
                appContext = androidContext()
            )
        }

        // wakeUpCamerasFlow is taken from the request parameters, with its type inferred from the
        // constructor. Callers must pass it, usually through parametersOf, or creation fails.
        // Every other dependency comes from the graph. prefs uses the USER_ACTIONS_PREFS store.
        viewModel { params ->
            DashboardCamerasViewModel(
                sidRepository = get(),
                locationDetailsRepository = get(),
                devicesRepository = get(),
                eventsRepository = get(),
                monitoringRepository = get(),
                cameraWakeupManager = get(),
                analyticsRepository = get(),
                productResourceRepository = get(),
                dashboardRepository = get(),
                viewTracer = get(),
                fileCache = get(),
                wakeUpCamerasFlow = params.get(),
                liveGuardStatusUseCase = get(),
                upsellUseCase = get(),
                upsellAnalytics = get(),
                contentfulString = get(),
                remoteConfigRepository = get(),
                mediaStreamRepository = get(),
                prefs = get(USER_ACTIONS_PREFS),
                appFeatures = get(),
                userAccountRepository = get()
            )
        }

        // Each lookup builds a new instance backed by the USER_ACTIONS_PREFS store. Any state it
        // keeps is therefore in those preferences, not in the object.
        factory<UpsellSharedPrefUseCase> {
            UpsellSharedPrefUseCaseImpl(
                locationDetailsRepository = get(),
                locationUpsellRepository = get(),
                prefs = get(USER_ACTIONS_PREFS)
            )
        }
        // Builds a new UpsellAnalytics on each lookup, wrapping whatever the analytics parameter
        // resolves to.
        factory<UpsellAnalytics> { UpsellAnalyticsImpl(analytics = get()) }

        viewModel {
            MySystemViewModel(
                locationDetailsRepository = get(),
                devicesRepository = get(),
                profilesRepository = getNetworkScope().get(),
                locationAuthorizationsRepository = get(),
                automationsRepository = get(),
                dashboardRepository = get(),
                appFeatures = get(),
                geofencingRepository = get()
            )
        }

        viewModel {
            PinUnlockViewModel(
                locationDetailsRepository = get(),
                crashlyticsRepository = get(),
                pinUnlockRepository = get(),
                analyticsRepository = get()
            )
        }
        viewModel {
            // The two arguments are passed by position and must match the constructor's order.
            PinUnlockHelpViewModel(
                get<LocationDetailsRepository>(),
                get<RemoteConfigRepository>()
            )
        }

        // event must be supplied in the request parameters. cacheDir is the MEDIA_CACHE_DIR
        // binding. apiEnvironment is read once from EnvironmentRepository when the view model is
        // built, so this instance does not see later changes to that property.
        viewModel { params ->
            EventVideoViewModel(
                mediaStreamRepository = get<MediaStreamRepository>(),
                cacheDir = get(MEDIA_CACHE_DIR),
                remoteConfig = get<RemoteConfigRepository>(),
                analyticsRepository = get<AnalyticsRepository>(),
                apiEnvironment = get<EnvironmentRepository>().apiEnvironment,
                event = params.get<Event>()
            )
        }

        viewModel {
            // As with EventVideoViewModel, apiEnvironment is read a single time, at construction.
            LiveMjpegPlayerViewModel(
                mediaStreamRepository = get(),
                devicesRepository = get(),
                apiEnvironment = get<EnvironmentRepository>().apiEnvironment
            )
        }

        // The destructuring declaration takes the first request parameter and casts it to Boolean.
        // A missing or non-Boolean first parameter makes creation fail. The value is passed on as
        // isProjectZero.
        viewModel { (shouldMonitorOnly: Boolean) ->
            PracticeModeInfoViewModel(
                locationDetailsRepository = get(),
                analyticsRepository = get(),
                monitoringStatusRepository = get(),
                remoteConfigRepository = get(),
                isProjectZero = shouldMonitorOnly
            )
        }
        viewModel { PracticeModeLandingViewModel(userAccountRepository = get()) }
        viewModel {
            TimelineViewModel(
                appContext = androidContext(),
                eventsRepository = get(),
                locationDetailsRepository = get(),
                analyticsRepository = get(),
                remoteConfigRepository = get(),
                dashboardRepository = get(),
                feedback = get(),
                interactiveAlarmExperienceRepository = get(),
                devicesRepository = get(),
                familiarFacesPreferences = get(),
                ratedFacesRepository = get(),
                crashlyticsRepository = get(),
                appFeatures = get(),
                canShowOdmonEnrollmentPanelUseCase = get(),
                odmonEnrollmentRepository = get(),
                profilesRepository = getNetworkScope().get()
            )
        }
        viewModel {
            FamiliarFaceFeedbackViewModel(
                profilesRepository = getNetworkScope().get(),
                familiarFacesPreferences = get(),
                eventsRepository = get(),
                crashlyticsRepository = get(),
                remoteConfigRepository = get(),
                analyticsRepository = get(),
                contentfulStringCatalog = get(),
                ratedFacesRepository = get()
            )
        }
        viewModel {
            OdmonEnrollmentViewModel(
                analyticsRepository = get(),
                locationDetailsRepository = get(),
                odmonEnrollmentRepository = get(),
                odmonEnrollmentPromptPreferences = get()
            )
        }
        viewModel { OdmonEnrollmentPromptOverviewViewModel(analyticsRepository = get()) }
        viewModel { EventTypeFilterViewModel(eventsRepository = get()) }
        viewModel {
            EventCameraTypeFilterViewModel(
                devicesRepository = get(),
                eventsRepository = get()
            )
        }
        viewModel {
            TemperatureSensorsViewModel(
                locationDetailsRepository = get(),
                devicesRepository = get(),
                appFeatures = get()
            )
        }
        viewModel {
            SystemStatusInfoViewModel(
                locationDetailsRepository = get(),
                devicesRepository = get(),
                eventsRepository = get(),
                dashboardRepository = get(),
                noLinkToDispatchUseCase = get()
            )
        }
        // Builds a new use case on each lookup. OdmStatusViewModel below consumes it through
        // shouldSeeOdmonStatusUseCase.
        factory<ShouldSeeOdmonStatusUseCase> {
            ShouldSeeOdmonStatusUseCaseImpl(
                remoteConfigRepository = get(),
                appFeatures = get()
            )
        }
        viewModel {
            // The qualifier "outdoorMonitoringChecklistRepository" is a different binding from
            // "outdoorMonitoringChecklistCardRepository", which the onboarding definitions use.
            // The two names must not be swapped. userPreferencesProvider is a lambda, so
            // preferences are looked up at each call.
            OdmStatusViewModel(
                locationDetailsRepository = get(),
                devicesRepository = get(),
                analyticsRepository = get(),
                odmonCameraListUseCase = get(),
                remoteConfigRepository = get(),
                outdoorMonitoringChecklistRepository = get(named("outdoorMonitoringChecklistRepository")),
                shouldShowOdmonOverviewPanelUseCase = get(),
                shouldSeeOdmonStatusUseCase = get(),
                shouldShowOdmonEnrollmentPanelInOverviewUseCase = get(),
                userPreferencesProvider = { get<AndroidUserPreferences>() }
            )
        }
        viewModel {
            DoorLockRowViewModel()
        }
        viewModel {
            NoActiveLocationsViewModel(
                userAccountRepository = get(),
                remoteConfigRepository = get(),
                analyticsRepository = get()
            )
        }
        viewModel {
            // apiEnvironment is captured once at construction. profilesRepository comes from the
            // network scope.
            EventCardViewModel(
                dashboardRepository = get(),
                eventsRepository = get(),
                profilesRepository = getNetworkScope().get(),
                analyticsRepository = get(),
                apiEnvironment = get<EnvironmentRepository>().apiEnvironment
            )
        }
        viewModel {
            ScheduleStatusViewModel(
                automationsRepository = get(),
                dashboardRepository = get(),
                remoteConfigRepository = get(),
                appFeatures = get(),
                locationDetailsRepository = get(),
                analyticsRepository = get(),
                scheduleStatusRepository = get()
            )
        }
        // Dashboard image loader: the shared loader extended with the app hub HTTP client and MJPEG decoding
        single<ImageLoader>(DASHBOARD_IMAGE_LOADER) {
            // The client is resolved once, when this singleton is first built. Every request made
            // by the dashboard loader then goes through that same client.
            val httpClient: OkHttpClient = getNetworkScope().get(APP_HUB_HTTP_CLIENT)
            // newBuilder starts from the base loader's configuration and build() creates a
            // separate loader, so the unqualified base loader stays unchanged and still lacks
            // these components.
            get<ImageLoader>()
                .newBuilder()
                .components {
                    // The fetcher gets a lambda that always returns the captured client, plus a
                    // connectivity checker resolved from the root graph.
                    add(
                        OkHttpCoilFactory(
                            okHttpClient = { httpClient },
                            connectivityChecker = get(),
                        )
                    )
                    add(MjpgDecoder.Factory())
                }
                .build()
        }
        // Builds a new instance on each lookup, pairing device data with product resources.
        factory<OdmonEnabledCameraListUseCase> {
            OdmonCameraListUseCaseImpl(
                deviceRepository = get(),
                productResourceRepository = get()
            )
        }
        viewModel {
            // betaHubRepository uses LocationBetaRepositoryQualifier, the same binding as the main
            // content view model and the overview V2 use case, so they all read one beta source.
            DashboardDrawerViewModel(
                userAccountRepository = get(),
                locationDetailsRepository = get(),
                remoteConfigRepository = get(),
                subscriptionSuspendedRepository = get(),
                devicesRepository = get(),
                betaHubRepository = get(LocationBetaRepositoryQualifier),
                buildFlavorRepository = get(),
                brazeContentCardRepository = get(),
                appFeatures = get(),
                contentfulStringCatalog = get()
            )
        }

        viewModel {
            // Like DashboardMainContentViewModel, every new instance is started before Koin
            // returns it. userPreferences here is the MISC_PREFS store.
            DashboardToolbarViewModel(
                userRepository = get(),
                locationDetailsRepository = get(),
                sidRepository = get(),
                appCommunicationRepository = get(),
                dashboardRepository = get(),
                remoteConfigRepository = get(),
                analyticsRepository = get(),
                crashlyticsRepository = get(),
                userPreferences = get(MISC_PREFS)
            )
                .apply { start() }
        }

        // Definitions in this block can only be reached from a scope instance created for
        // OVERVIEW_SCOPE, and each such instance holds its own copies. Lookups that find no match
        // here fall back to the root definitions, such as the data store and most card providers.
        scope(OVERVIEW_SCOPE) {
            // Coroutine scope shared by the overview repositories, cancelled when the scope closes
            val overviewCoroutineScopeQualifier = named("overview-repository-coroutine-scope")
            // SupervisorJob keeps a failed child coroutine from cancelling its siblings or the
            // scope itself. Dispatchers.Main runs the repositories' coroutines on the main thread
            // unless they switch dispatchers.
            scoped<CoroutineScope>(overviewCoroutineScopeQualifier) {
                CoroutineScope(Dispatchers.Main + SupervisorJob())
            }.onClose { it?.cancel() }

            // start() runs the first time the repository is resolved in a scope instance. Because
            // scoped caches the instance, it runs once per scope. Its coroutines use the shared
            // scope, so they stop when OVERVIEW_SCOPE closes.
            scoped<OverviewRepository> {
                OverviewRepositoryImpl(
                    dashboardRepository = get(),
                    locationDetailsRepository = get(),
                    devicesRepository = get(),
                    coroutineScope = get(overviewCoroutineScopeQualifier)
                )
                    .apply { start() }
            }

            // Inside this scope, this definition is used instead of the root factory further down.
            // It is cached per scope instance, so its skippedPromptsInSession set lasts as long as
            // the scope. The root factory, by contrast, starts a new empty set on every lookup.
            scoped<GetEligibleOnboardingPromptsUseCase> {
                GetEligibleOnboardingPromptsUseCaseImpl(
                    context = androidContext(),
                    prefs = get(USER_ACTIONS_PREFS),
                    brazeContentCardRepository = get(),
                    appCommunicationRepository = get(),
                    active2GRepository = get(),
                    devicesRepository = get(),
                    baseStationOTARepository = get(),
                    getLocksRequiringUpdateUseCase = get(),
                    onboardingChecklistCardRepository = get(named("onboardingChecklistCardRepository")),
                    outdoorMonitoringChecklistCardRepository = get(named("outdoorMonitoringChecklistCardRepository")),
                    remoteConfigRepository = get(),
                    userAccountRepository = get(),
                    profilesRepository = getNetworkScope().get(),
                    automationsRepository = get(),
                    geofenceDashboardCardRepository = get(),
                    geofencePermissionsCardRepository = get(),
                    lifeLockRepository = get(),
                    systemStateWidgetCardRepository = get(),
                    pushNotificationsRepository = get(),
                    mfaRepository = get(),
                    monitoringRepository = get(),
                    crashlyticsRepository = get(),
                    appFeatures = get(),
                    skippedPromptsInSession = mutableSetOf()
                )
            }

            // getEligibleOnboardingPromptsUseCase resolves to the scoped use case above.
            // externalScope is the shared overview coroutine scope, so work launched there is
            // cancelled with it.
            scoped<OnboardingPromptsRepository> {
                OnboardingPromptsRepositoryImpl(
                    locationDetailsRepository = get(),
                    dashboardRepository = get(),
                    getEligibleOnboardingPromptsUseCase = get(),
                    externalScope = get(overviewCoroutineScopeQualifier)
                )
            }

            // Declared scoped rather than viewModel, so no ViewModelStore owns this instance. Its
            // lifetime ends only through the onClose callback, which calls closeForScope(). The
            // safe call covers a scope that closes before the instance was ever created.
            scoped {
                OnboardingPromptViewModel(
                    context = androidContext(),
                    get<AnalyticsRepository>(),
                    get<LifeLockRepository>(),
                    get<SidRepository>(),
                    get<PushNotificationsRepository>(),
                    get<BrazeContentCardRepository>(),
                    get<AppCommunicationRepository>(),
                    get(USER_ACTIONS_PREFS),
                    get<LocationDetailsRepository>(),
                    get(named("onboardingChecklistCardRepository")),
                    get(named("outdoorMonitoringChecklistCardRepository")),
                    get<AppFeatures>(),
                    geofencePermissionsCardRepository = get<GeofencePermissionsCardRepository>(),
                    systemStateWidgetCardRepository = get<SystemStateWidgetCardRepository>(),
                    geofenceSystemPermissionsUseCase = get<GeofenceSystemPermissionsUseCase>(),
                    geofenceReminderPreferences = get<GeofenceReminderPreferences>(),
                    onboardingPromptsRepository = get<OnboardingPromptsRepository>()
                )
            }.onClose { it?.closeForScope() }

            // eligiblePromptsRepository is resolved by the constructor's declared type. Inside
            // this scope it finds the scoped definitions first, and it is cached once per scope.
            scoped<OnboardingPromptCardProvider> {
                OnboardingPromptCardProvider(
                    eligiblePromptsRepository = get()
                )
            }

            // This single per-scope instance is shared by ArmingControlsViewModel and
            // ArmingCalloutViewModel, so both read the same state. It is built on the scoped
            // OverviewRepository.
            scoped<SystemStateRepository> {
                SystemStateRepository(
                    dashboardRepository = get(),
                    overviewRepository = get(),
                    locationDetailsRepository = get()
                )
            }

            viewModel {
                // Must be requested from an OVERVIEW_SCOPE instance. cardProviders keeps the
                // listed order when it is handed over. The onboarding provider is the scoped one,
                // while the other six are root factories, so each new view model gets new
                // instances of those six. dataStore is the root singleton, and eventBus is taken
                // from the Navigator's resultEventBus.
                OverviewV2ViewModel(
                    overviewRepository = get(),
                    dashboardRepository = get(),
                    locationDetailsRepository = get(),
                    connectivityRepository = get(),
                    analyticsRepository = get(),
                    dataStore = get(),
                    eventBus = get<Navigator>().resultEventBus,
                    cardProviders = listOf(
                        get<OnboardingPromptCardProvider>(),
                        get<SystemStateCardProvider>(),
                        get<LockCardProvider>(),
                        get<RecentEventCardProvider>(),
                        get<SystemHealthCardProvider>(),
                        get<TemperatureCardProvider>(),
                        get<UpsellCardProvider>()
                    )
                )
            }

            viewModel {
                // systemStateRepository is the scoped SystemStateRepository shared with the
                // callout view model.
                ArmingControlsViewModel(
                    systemStateRepository = get()
                )
            }

            viewModel {
                // Reads the same scoped SystemStateRepository as ArmingControlsViewModel.
                // userPreferences is resolved without a qualifier.
                ArmingCalloutViewModel(
                    systemStateRepository = get(),
                    remoteConfigRepository = get(),
                    userPreferences = get(),
                    automationsRepository = get(),
                    analyticsRepository = get(),
                    appFeatures = get(),
                    appContext = androidContext()
                )
            }

            // serial must be supplied in the request parameters, or creation fails.
            // overviewRepository resolves to the scoped, already-started repository.
            viewModel { params ->
                LockCardViewModel(
                    serial = params.get<String>(),
                    overviewRepository = get(),
                    devicesRepository = get(),
                    lockRepository = get(),
                    locationDetailsRepository = get(),
                    remoteConfigRepository = get(),
                    connectivityRepository = get(),
                    contentfulStringCatalog = get()
                )
            }
        }

        // One data store per Koin container, shared by every OVERVIEW_SCOPE instance and by
        // anything else that resolves it.
        single<OverviewDataStore> {
            OverviewDataStoreImpl(appContext = androidContext())
        }

        // A factory, so each resolution, including each OverviewV2ViewModel's card list, gets its
        // own provider.
        factory {
            UpsellCardProvider(
                locationDetailsRepository = get(),
                remoteConfigRepository = get(),
                upsellUseCase = get()
            )
        }

        factory {
            RecentEventCardProvider(
                eventsRepository = get()
            )
        }

        // Declared at root, not in OVERVIEW_SCOPE, so it is resolvable without an overview scope.
        // apiEnvironment is read once at construction.
        viewModel {
            RecentEventCardViewModel(
                eventsRepository = get(),
                profilesRepository = getNetworkScope().get(),
                analyticsRepository = get(),
                apiEnvironment = get<EnvironmentRepository>().apiEnvironment,
                contentfulStringCatalog = get()
            )
        }

        // A new provider on each lookup. It shares noLinkToDispatchUseCase's binding with the
        // system state and status view models.
        factory {
            SystemStateCardProvider(
                locationDetailsRepository = get(),
                noLinkToDispatchUseCase = get()
            )
        }

        viewModel {
            SystemHealthViewModel(
                locationDetailsRepository = get(),
                devicesRepository = get(),
                contentfulStringCatalog = get()
            )
        }

        // A new provider on each lookup, built from the same two repositories as
        // TemperatureCardProvider.
        factory {
            LockCardProvider(
                locationDetailsRepository = get(),
                devicesRepository = get()
            )
        }

        factory {
            TemperatureCardProvider(
                locationDetailsRepository = get(),
                devicesRepository = get()
            )
        }

        // Outside OVERVIEW_SCOPE, every lookup builds a new use case with an empty
        // skippedPromptsInSession set, so skips are not remembered between lookups. Inside the
        // scope, the scoped definition takes precedence. The argument list repeats the scoped one
        // and must be kept in step with it.
        factory<GetEligibleOnboardingPromptsUseCase> {
            GetEligibleOnboardingPromptsUseCaseImpl(
                context = androidContext(),
                prefs = get(USER_ACTIONS_PREFS),
                brazeContentCardRepository = get(),
                appCommunicationRepository = get(),
                active2GRepository = get(),
                devicesRepository = get(),
                baseStationOTARepository = get(),
                getLocksRequiringUpdateUseCase = get(),
                onboardingChecklistCardRepository = get(named("onboardingChecklistCardRepository")),
                outdoorMonitoringChecklistCardRepository = get(named("outdoorMonitoringChecklistCardRepository")),
                remoteConfigRepository = get(),
                userAccountRepository = get(),
                profilesRepository = getNetworkScope().get(),
                automationsRepository = get(),
                geofenceDashboardCardRepository = get(),
                geofencePermissionsCardRepository = get(),
                lifeLockRepository = get(),
                systemStateWidgetCardRepository = get(),
                pushNotificationsRepository = get(),
                mfaRepository = get(),
                monitoringRepository = get(),
                crashlyticsRepository = get(),
                appFeatures = get(),
                skippedPromptsInSession = mutableSetOf()
            )
        }

        // A new provider on each lookup, built from the same three dependencies as
        // SystemHealthViewModel.
        factory {
            SystemHealthCardProvider(
                locationDetailsRepository = get(),
                devicesRepository = get(),
                contentfulStringCatalog = get()
            )
        }
    }
