/*
 * Builds the Koin definitions for the live video player, where the view model definition ties the
 * others together. A caller supplies a LiveKit room, a coroutine scope and a file cache. From
 * these it resolves one connection manager and passes that same instance both to the view model
 * and, through its getStats reference, to the stats collector. The scope is also passed on to the
 * camera error state manager. The other three definitions are factories, so each lookup builds a
 * new object.
 */
package com.normetra.mobile.di

import com.normetra.mobile.core.utils.FileCacheInterface
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.ProductResourceRepository
import com.normetra.mobile.data.repositories.WebRTCInfoRepository
import com.normetra.mobile.data.usecase.WakeUpCamerasUseCase
import com.normetra.mobile.features.media.video.common.CameraErrorUiStateManager
import com.normetra.mobile.features.media.video.common.CameraErrorUiStateManagerImpl
import com.normetra.mobile.features.media.video.common.StatsCollector
import com.normetra.mobile.features.media.video.common.StreamConnectionManager
import com.normetra.mobile.features.media.video.livekit_player.LiveKitConnectionManager
import com.normetra.mobile.features.media.video.livekit_player.LiveKitPlayerViewModel
import io.livekit.android.room.Room
import kotlinx.coroutines.CoroutineScope
import livekit.org.webrtc.RTCStatsCollectorCallback
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

fun liveStreamingModule() = module {
    // Parameters are destructured by position, so callers must pass parametersOf(room, scope,
    // fileCache) in exactly this order.
    viewModel { (
                    room: Room,
                    scope: CoroutineScope,
                    fileCache: FileCacheInterface,
                ) ->
        val manager =
            get<StreamConnectionManager> { parametersOf(room, scope) }
        // The manager is resolved once above because StreamConnectionManager is a factory; a
        // second get would create a separate LiveKitConnectionManager, and the stats would come
        // from a connection the view model never uses.
        LiveKitPlayerViewModel(
            webRTCInfoRepository = get(),
            devicesRepository = get(),
            cameraErrorUiStateManager = get(parameters = { parametersOf(scope) }),
            streamConnectionManager = manager,
            fileCache = fileCache,
            analyticsRepository = get(),
            productResourceRepository = get(),
            wakeUpCamerasUseCase = get(),
            statsCollector = get(parameters = { parametersOf(manager::getStats) })
        )
    }
    factory<CameraErrorUiStateManager> { (scope: CoroutineScope) ->
        CameraErrorUiStateManagerImpl(
            devicesRepository = get(),
            externalScope = scope
        )
    }
    factory<StreamConnectionManager> {(room: Room, scope: CoroutineScope) ->
        LiveKitConnectionManager(room, scope)
    }
    // The stats collector receives a function that takes an RTCStatsCollectorCallback and returns
    // a Boolean; here it is fed the bound manager::getStats.
    factory<StatsCollector> {(collectStats: (onStatsDelivered: RTCStatsCollectorCallback) -> Boolean) ->
        StatsCollector(collectStats)
    }
}
