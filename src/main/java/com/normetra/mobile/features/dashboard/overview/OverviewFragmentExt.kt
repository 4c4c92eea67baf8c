package com.normetra.mobile.features.dashboard.overview

import android.view.View
import com.normetra.mobile.core.navigation.Navigator
import com.normetra.mobile.data.models.extensions.launchAndRepeatOnLifecycle
import com.normetra.mobile.features.arming_animation.views.ArmingAnimationResult
import com.normetra.mobile.features.arming_animation.views.ArmingAnimationRoute
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.take
import org.koin.android.scope.AndroidScopeComponent

fun OverviewFragment.showArmingAnimations(
    alarmState: AlarmState,
    exitDelay: Int?,
    fromView: View,
    onResult: (ArmingAnimationResult) -> Unit
) {
    // Assumes the hosting activity is an AndroidScopeComponent; any other activity throws
    // ClassCastException here.
    val navigator: Navigator = (requireActivity() as AndroidScopeComponent).scope.get()
    val locationOnScreen = IntArray(2)
    fromView.getLocationOnScreen(locationOnScreen)
    // The animation starts from the center of fromView in screen coordinates, e.g. a view at (100,
    // 400) sized 80x40 gives revealFromX 140, revealFromY 420.
    val route = ArmingAnimationRoute(
        systemState = alarmState,
        countDown = exitDelay?.toDuration(DurationUnit.SECONDS),
        revealFromX = locationOnScreen[0].toFloat() + fromView.width / 2f,
        revealFromY = locationOnScreen[1].toFloat() + fromView.height / 2f,
    )

    val eventBus = navigator.resultEventBus
    // Drop any stale result channel once, before navigating, so only a fresh result is delivered;
    // a result sent while the overview is stopped waits in the channel until it starts again.
    eventBus.channelMap.remove(ArmingAnimationResult::class.toString())?.close()
    var delivered = false
    // The collector is registered before navigating so the result cannot arrive before anyone
    // listens. Once the result is delivered, later starts no longer listen, so they cannot take the
    // result of a later animation.
    launchAndRepeatOnLifecycle {
        if (delivered) return@launchAndRepeatOnLifecycle
        eventBus.getResultFlow<ArmingAnimationResult>().take(1).collect { result ->
            delivered = true
            eventBus.channelMap.remove(ArmingAnimationResult::class.toString())?.close()
            onResult.invoke(result)
        }
    }

    navigator.navigateTo(route)
}
