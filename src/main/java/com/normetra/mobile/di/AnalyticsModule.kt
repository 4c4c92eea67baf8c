/*
 * Declares the Koin bindings for analytics, in-app feedback surveys, live player telemetry and
 * speed test logging. Lifetimes differ by builder: single gives one shared instance, scoped inside
 * activityScope gives one per activity scope, and factory builds a new object on every request.
 * Live player loggers are looked up by qualifier and take caller-supplied parameters. The survey
 * monitor combines the app-wide Feedback with the per-activity use case.
 */
package com.normetra.mobile.di

import androidx.activity.ComponentActivity
import com.normetra.mobile.analytics.LiveKitAnalyticsLoggerImpl
import com.normetra.mobile.analytics.LivePlayerAnalyticsLoggerImpl
import com.normetra.mobile.analytics.qualtrics.Feedback
import com.normetra.mobile.analytics.qualtrics.FeedbackCheckUseCase
import com.normetra.mobile.analytics.qualtrics.FeedbackCheckUseCaseImpl
import com.normetra.mobile.analytics.qualtrics.QualtricsArmingStateChangeMonitor
import com.normetra.mobile.analytics.qualtrics.QualtricsArmingStateChangeMonitorImpl
import com.normetra.mobile.analytics.ssotel.SsOtelRepository
import com.normetra.mobile.analytics.ssotel.SsOtelRepositoryImpl
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.core.repositories.BuildFlavorRepository
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.ConnectivityRepository
import com.normetra.mobile.data.repositories.EventsRepository
import com.normetra.mobile.data.repositories.LivePlayerAnalyticsRepository
import com.normetra.mobile.data.repositories.LivePlayerAnalyticsRepositoryImpl
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.repositories.survey.QualtricsFeedback
import com.normetra.mobile.features.media.video.live_player.LiveKitActionsInterface
import com.normetra.mobile.features.media.video.live_player.LivePlayerActionsInterface
import com.normetra.mobile.features.media.video.live_player.LivePlayerActionsTimingHelper
import com.normetra.mobile.features.speed_test.analytics.SpeedTestAnalytics
import com.normetra.mobile.features.speed_test.analytics.SpeedTestAnalyticsLogger
import kotlinx.coroutines.CoroutineScope
import org.koin.androidx.scope.dsl.activityScope
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * These qualifiers key the named factories below; the two LivePlayerActionsInterface bindings
 * differ only by qualifier, so every lookup of that type must pass the matching one.
 */
val LIVE_PLAYER_ANALYTICS_LOGGER: StringQualifier = named("live player analytics logger")
val LIVE_KIT_ANALYTICS_LOGGER: StringQualifier = named("livekit player analytics logger")
val LIVE_PLAYER_ACTIONS_TIMING_HELPER: StringQualifier = named("live player actions timing helper")

fun analyticsModule() = module {
    single<Feedback> {
        QualtricsFeedback(
            buildFlavorRepository = get<BuildFlavorRepository>(),
            analytics = get<AnalyticsRepository>(),
        )
    }
    // Bindings here live as long as one activity's Koin scope, so each activity gets its own use
    // case and monitor, resolvable only from that scope.
    activityScope {
        scoped<FeedbackCheckUseCase> {
            FeedbackCheckUseCaseImpl(
                locationDetailsRepository = get<LocationDetailsRepository>(),
                remoteConfigRepository = get<RemoteConfigRepository>(),
            )
        }
        // Resolved inside the activity scope, so ComponentActivity and FeedbackCheckUseCase come
        // from that activity, while Feedback is the app-wide single.
        scoped<QualtricsArmingStateChangeMonitor> {
            QualtricsArmingStateChangeMonitorImpl(
                activity = get<ComponentActivity>(),
                locationDetailsRepository = get<LocationDetailsRepository>(),
                eventsRepository = get<EventsRepository>(),
                remoteConfigRepository = get<RemoteConfigRepository>(),
                feedback = get<Feedback>(),
                externalScope = get<CoroutineScope>(KOIN_COROUTINE_SCOPE),
                feedbackCheckUseCase = get<FeedbackCheckUseCase>(),
            )
        }
    }

    factory<LivePlayerAnalyticsRepository> {
        LivePlayerAnalyticsRepositoryImpl()
    }

    factory<LivePlayerActionsInterface>(LIVE_PLAYER_ACTIONS_TIMING_HELPER) {
        LivePlayerActionsTimingHelper()
    }
    factory<LivePlayerActionsInterface>(LIVE_PLAYER_ANALYTICS_LOGGER) {
        // Callers must pass two parameters in order, launch action then camera, since it[0] and
        // it[1] are read by position. The timing helper is fetched by its qualifier and cast to
        // its concrete class; because that binding is a factory, each logger gets its own helper.
        LivePlayerAnalyticsLoggerImpl(
            livePlayerLaunchAction = it[0], // LivePlayerLaunchAction
            camera = it[1], // SsCamera
            connectivityRepository = get<ConnectivityRepository>(),
            livePlayerAnalyticsRepository = get<LivePlayerAnalyticsRepository>(),
            actionsTimingHelper = get<LivePlayerActionsInterface>(
                LIVE_PLAYER_ACTIONS_TIMING_HELPER,
            ) as LivePlayerActionsTimingHelper,
            remoteConfigRepository = get<RemoteConfigRepository>(),
        )
    }

    // Same wiring as the live player logger, bound to LiveKitActionsInterface under its own
    // qualifier and expecting the same two positional parameters.
    factory<LiveKitActionsInterface>(LIVE_KIT_ANALYTICS_LOGGER) {
        LiveKitAnalyticsLoggerImpl(
            livePlayerLaunchAction = it[0], // LivePlayerLaunchAction
            camera = it[1], // SsCamera
            connectivityRepository = get<ConnectivityRepository>(),
            livePlayerAnalyticsRepository = get<LivePlayerAnalyticsRepository>(),
            actionsTimingHelper = get<LivePlayerActionsInterface>(
                LIVE_PLAYER_ACTIONS_TIMING_HELPER,
            ) as LivePlayerActionsTimingHelper,
            remoteConfigRepository = get<RemoteConfigRepository>(),
        )
    }

    // One repository for the whole Koin application, running its work on the CoroutineScope
    // registered under KOIN_COROUTINE_SCOPE rather than on any activity's lifetime.
    single<SsOtelRepository> {
        SsOtelRepositoryImpl(
            userAccountRepository = get<UserAccountRepository>(),
            locationDetailsRepository = get<LocationDetailsRepository>(),
            externalScope = get<CoroutineScope>(KOIN_COROUTINE_SCOPE),
        )
    }

    // Each request builds a new logger that wraps the AnalyticsRepository.
    factory<SpeedTestAnalytics> {
        SpeedTestAnalyticsLogger(
            analyticsRepository = get<AnalyticsRepository>(),
        )
    }
}
