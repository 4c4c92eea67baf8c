/*
 * Stores a user id in the token preferences, runs the main looper so the application reacts to it,
 * then resolves each listed type in three places: the global Koin container, a created
 * DashboardActivity's scope, and an overview scope linked to that activity scope. Koin throws if a
 * definition or one of its dependencies is missing. assertNotNull names the type if a lookup
 * yields null. View models are built through resolveViewModel with the activity's store and
 * creation extras, the path screens use, and parametersOf supplies what their definitions take.
 * The steps must run in this order: user, global container, activity, overview.
 */
package com.normetra.mobile.di

import android.content.Context
import android.os.Looper
import androidx.lifecycle.ViewModel
import coil3.ImageLoader
import com.auth0.android.Auth0
import com.normetra.mobile.StartTest
import com.normetra.mobile.analytics.UpsellAnalytics
import com.normetra.mobile.analytics.WidgetCountAnalyticsLogger
import com.normetra.mobile.analytics.amplitude.AmplitudeManager
import com.normetra.mobile.analytics.qualtrics.QualtricsArmingStateChangeMonitor
import com.normetra.mobile.auth.Auth0WebAuthRouting
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.contentful.strings.ContentfulStringCatalog
import com.normetra.mobile.core.NavigationViewModel
import com.normetra.mobile.data.network.manager.camera_wakeup.CameraWakeUpManager
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.EventsRepository
import com.normetra.mobile.data.repositories.ProductResourceRepository
import com.normetra.mobile.data.repositories.PushNotificationsRepository
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.AppFeatures
import com.normetra.mobile.features.alarm_screen.interactive_alarm.InteractiveAlarmExperienceViewModel
import com.normetra.mobile.features.arming_converter.usecase.ShouldShowArmingConverterUseCase
import com.normetra.mobile.features.automations.geofence_reminders.GeofenceReminderPreferences
import com.normetra.mobile.features.dashboard.DashboardActivity
import com.normetra.mobile.features.dashboard.DashboardDrawerViewModel
import com.normetra.mobile.features.dashboard.DashboardMainContentViewModel
import com.normetra.mobile.features.dashboard.DashboardNavigator
import com.normetra.mobile.features.dashboard.DashboardRepository
import com.normetra.mobile.features.dashboard.DashboardSystemStateViewModel
import com.normetra.mobile.features.dashboard.DashboardViewModel
import com.normetra.mobile.features.dashboard.allow_push_notifications.AllowPushNotificationsViewModel
import com.normetra.mobile.features.dashboard.cameras.DashboardCamerasViewModel
import com.normetra.mobile.features.dashboard.loading.LoadingViewModel
import com.normetra.mobile.features.dashboard.my_system.MySystemViewModel
import com.normetra.mobile.features.dashboard.no_active_locations.NoActiveLocationsViewModel
import com.normetra.mobile.features.dashboard.no_connection.NoConnectionViewModel
import com.normetra.mobile.features.dashboard.onboarding.OnboardingPromptViewModel
import com.normetra.mobile.features.dashboard.overview.OverviewViewModel
import com.normetra.mobile.features.dashboard.overview.door_lock.DoorLockCardViewModel
import com.normetra.mobile.features.dashboard.overview.no_system.NoSystemViewModel
import com.normetra.mobile.features.dashboard.overview.odm_enrollment_prompt.view_model.OdmonEnrollmentPromptOverviewViewModel
import com.normetra.mobile.features.dashboard.overview.odm_status.OdmStatusViewModel
import com.normetra.mobile.features.dashboard.overview.pin_unlock.PinUnlockViewModel
import com.normetra.mobile.features.dashboard.overview.recent_events.EventCardViewModel
import com.normetra.mobile.features.dashboard.overview.sensors.TemperatureSensorsViewModel
import com.normetra.mobile.features.dashboard.overview.system_status.SystemStatusInfoViewModel
import com.normetra.mobile.features.dashboard.overview.system_status.schedule_status.view_model.ScheduleStatusViewModel
import com.normetra.mobile.features.dashboard.overview.upsell.DashboardUpsellViewModel
import com.normetra.mobile.features.dashboard.overview2.DashboardToolbarViewModel
import com.normetra.mobile.features.dashboard.overview2.OVERVIEW_SCOPE
import com.normetra.mobile.features.dashboard.overview2.OverviewV2ViewModel
import com.normetra.mobile.features.dashboard.overview2.lock_card.LockCardViewModel
import com.normetra.mobile.features.dashboard.overview2.recent_event_card.RecentEventCardViewModel
import com.normetra.mobile.features.dashboard.overview2.system_health_card.SystemHealthViewModel
import com.normetra.mobile.features.dashboard.overview2.system_state_card.ArmingCalloutViewModel
import com.normetra.mobile.features.dashboard.overview2.system_state_card.ArmingControlsViewModel
import com.normetra.mobile.features.dashboard.timeline.EventCameraTypeFilterViewModel
import com.normetra.mobile.features.dashboard.timeline.EventTypeFilterViewModel
import com.normetra.mobile.features.dashboard.timeline.TimelineViewModel
import com.normetra.mobile.features.dashboard.timeline.odm_enrollment_prompt.view_model.OdmonEnrollmentViewModel
import com.normetra.mobile.features.login.auth0.LoginViewModel
import com.normetra.mobile.utils.getAuth0Manager
import com.normetra.mobile.utils.getAuthTokenProvider
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import org.koin.viewmodel.resolveViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Koin as core.App starts it (onCreate -> reloadKoin -> initKoin with the app's modules) resolves
 * what the start, the dashboard (DashboardActivity, its fragments and Compose screens, their view
 * models) and the sign-in screens (features/login/auth0) ask for, with the parameters the callers
 * pass. The activity's onCreate resolves its navigator and navigation modules (initializeNavigator).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTest.StartApplication::class, sdk = [35])
class KoinConfiguratorTest {

    /**
     * One test covers the whole path because each later lookup depends on state set up by the
     * earlier steps: the stored user, then the created activity and its scope.
     */
    @Test
    fun resolvesWhatTheStartTheDashboardAndTheSignInAskFor() {
        // Signed in: core.App reloads Koin for the stored user (its uid LiveData) and starts the
        // user-bound services; the dashboard's definitions need that user.
        val app = RuntimeEnvironment.getApplication()
        // commit() writes synchronously, so the user id is stored before the looper runs. The file
        // name "SS_TOKENS.PREFERENCES" and the key "userId" must be the ones the app reads.
        // Otherwise no user is loaded, and the dashboard definitions that need one cannot be
        // resolved.
        app.getSharedPreferences("SS_TOKENS.PREFERENCES", Context.MODE_PRIVATE).edit().putString("userId", "user-1").commit()
        // Idling the main looper runs everything posted in reaction to the stored user, such as
        // the uid LiveData's observers reloading Koin. Only after that does the test read the
        // container.
        shadowOf(Looper.getMainLooper()).idle()
        // GlobalContext.get() returns the container the application started and throws if Koin was
        // never started.
        val koin = GlobalContext.get()
        // core.App once signed in; the token of network calls (KoinScopeUtils); LoginFragment's fields
        listOf(RemoteConfigRepository::class, ProductResourceRepository::class, ImageLoader::class,
            Auth0::class, Auth0WebAuthRouting::class).forEach { assertNotNull(it.simpleName, koin.get<Any>(it)) }
        // The auth token provider and the Auth0 manager are reached through these helper functions
        // rather than by type, so they are checked here on their own.
        assertNotNull(getAuthTokenProvider())
        // Like the provider above, this must not be null once the user is signed in.
        assertNotNull(getAuth0Manager())

        // DashboardActivity, created (its fields and onCreate resolve their definitions; its navigator
        // needs the created activity); below, what it and its fragments and screens ask for.
        val activity = Robolectric.buildActivity(DashboardActivity::class.java).create().get()
        // Lookups through the activity's scope find definitions declared for that scope as well as
        // root ones. This checks what the activity's fields and fragments would actually receive.
        val scope = activity.scope
        // RemoteConfigRepository is listed again to confirm it is also reachable from the activity
        // scope. DashboardNavigator resolves only because create() has run and onCreate has set up
        // the navigator.
        listOf(EventsRepository::class, GeofenceReminderPreferences::class, DashboardRepository::class,
            QualtricsArmingStateChangeMonitor::class, WidgetCountAnalyticsLogger::class,
            PushNotificationsRepository::class, CrashlyticsRepository::class, AmplitudeManager::class,
            AnalyticsRepository::class, RemoteConfigRepository::class, ContentfulStringCatalog::class,
            AppFeatures::class, UpsellAnalytics::class, CameraWakeUpManager::class,
            LocationDetailsRepository::class, DashboardNavigator::class, ShouldShowArmingConverterUseCase::class,
        ).forEach { assertNotNull(it.simpleName, scope.get<Any>(it)) }
        // This SharedPreferences is requested under the USER_ACTIONS_PREFS qualifier, so only a
        // definition registered with that qualifier satisfies it.
        assertNotNull(scope.get<Any>(android.content.SharedPreferences::class, USER_ACTIONS_PREFS))
        // A qualified ImageLoader, separate from the unqualified one checked in the global
        // container above.
        assertNotNull(scope.get<ImageLoader>(DASHBOARD_IMAGE_LOADER))

        // View models: the activity's, its fragments' and those of the Compose screens it shows
        fun vm(type: KClass<out ViewModel>, scope: Scope, vararg params: Any) = assertNotNull(type.simpleName,
            resolveViewModel(type, activity.viewModelStore, null,
                activity.defaultViewModelCreationExtras, null, scope) { parametersOf(*params) })
        // These view models are resolved with no parameters, which works only while their
        // definitions take none. Each one is stored in the activity's ViewModelStore under its
        // class.
        listOf(DashboardViewModel::class, OverviewViewModel::class, PinUnlockViewModel::class,
            LoadingViewModel::class, DashboardMainContentViewModel::class, DashboardDrawerViewModel::class,
            DashboardToolbarViewModel::class, NoSystemViewModel::class, NoActiveLocationsViewModel::class,
            NoConnectionViewModel::class, InteractiveAlarmExperienceViewModel::class,
            OnboardingPromptViewModel::class, DashboardSystemStateViewModel::class, SystemStatusInfoViewModel::class,
            ScheduleStatusViewModel::class, OdmStatusViewModel::class, EventCardViewModel::class,
            TemperatureSensorsViewModel::class, DoorLockCardViewModel::class, DashboardUpsellViewModel::class,
            OdmonEnrollmentPromptOverviewViewModel::class,
            TimelineViewModel::class, EventTypeFilterViewModel::class, EventCameraTypeFilterViewModel::class,
            OdmonEnrollmentViewModel::class, MySystemViewModel::class, AllowPushNotificationsViewModel::class,
            NavigationViewModel::class, LoginViewModel::class,
        ).forEach { vm(it, scope) }
        // DashboardCamerasViewModel's definition takes a Flow. An empty flow satisfies the type
        // without emitting anything.
        vm(DashboardCamerasViewModel::class, scope, emptyFlow<Any>())

        // Overview v2 runs in its own scope, linked to the enclosing one (DashboardMainContentScreen)
        val overview = koin.getOrCreateScope("overview-scope-id", OVERVIEW_SCOPE).apply { linkTo(scope) }
        // The overview scope has a fixed id and the OVERVIEW_SCOPE qualifier. getOrCreateScope
        // returns the existing scope if that id is already open. Linking it to the activity scope
        // lets overview definitions draw on activity-scope ones; without the link, those
        // dependencies would not resolve.
        listOf(OverviewV2ViewModel::class, ArmingControlsViewModel::class, ArmingCalloutViewModel::class,
            RecentEventCardViewModel::class, SystemHealthViewModel::class).forEach { vm(it, overview) }
        // LockCardViewModel's definition takes a lock serial. Any string works here, because only
        // construction is checked.
        vm(LockCardViewModel::class, overview, "lock-serial")
    }
}
