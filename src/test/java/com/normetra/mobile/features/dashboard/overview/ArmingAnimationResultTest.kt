/*
 * Checks that an arming animation's result reaches the overview's callback even when it is sent
 * while the host activity is stopped. The host gives Koin a scope holding a proxied Navigator, and
 * its result bus is the host's own bus, which the test posts to directly. The overview subclass
 * has an empty view, so only the animation wiring runs. Two rounds are run with different
 * callbacks and results, each tagged by round, so a result delivered to a stale callback would
 * show up in the list.
 */
package com.normetra.mobile.features.dashboard.overview

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.normetra.mobile.StartTest
import com.normetra.mobile.core.navigation.Navigator
import com.normetra.mobile.core.navigation.ResultEventBus
import com.normetra.mobile.features.arming_animation.views.ArmingAnimationResult
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.scope.AndroidScopeComponent
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The overview's arming animation: its result, sent while the animation covers the overview (stopped), reaches the
 * overview's callback when the overview starts again; a second animation's result reaches the second callback.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTest.StartApplication::class, sdk = [35])
class ArmingAnimationResultTest {
    /** The overview's navigator, of which the animation uses the result bus; navigating does nothing here. */
    class Host : FragmentActivity(), AndroidScopeComponent {
        /**
         * Shared by the navigator proxy and the test, which sends results on it.
         */
        val bus = ResultEventBus()
        /**
         * Created on first access. GlobalContext.get() needs Koin already started, which the test
         * application's setup must do.
         */
        override val scope: Scope by lazy {
            // Only getResultEventBus returns something real. hashCode and equals get fixed
            // answers, and every other call, navigation included, returns null and does nothing.
            val navigator = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Navigator::class.java)) { _, m, _ ->
                when (m.name) { "getResultEventBus" -> bus; "hashCode" -> 0; "equals" -> false; else -> null } } as Navigator
            GlobalContext.get().getOrCreateScope("armingHost", named("armingHost")).apply { declare(navigator) }
        }
    }

    /** The overview without its dashboard content. */
    class Overview : OverviewFragment() {
        /**
         * A bare View stands in for the dashboard layout so requireView() has something to return.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = View(inflater.context)
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {}
    }

    @Test
    fun aResultSentWhileTheOverviewIsStoppedReachesItsCallbackWhenItStartsAgain() {
        val host = Robolectric.buildActivity(Host::class.java).setup()
        val overview = Overview()
        // Added with no container: the view is created but not placed in the activity's layout.
        host.get().supportFragmentManager.beginTransaction().add(overview, null).commitNow()
        val results = mutableListOf<Pair<Int, ArmingAnimationResult>>()
        // Round 1 sends Dismissed, round 2 sends Canceled.
        for ((call, result) in listOf(1 to ArmingAnimationResult.Dismissed, 2 to ArmingAnimationResult.Canceled)) {
            overview.showArmingAnimations(AlarmState.AWAY, null, overview.requireView()) { results += call to it }
            // Runs posted main-thread work so the animation is up before the host stops.
            shadowOf(Looper.getMainLooper()).idle()
            // Pause then stop puts the overview in the stopped state the result has to wait
            // through.
            host.pause().stop()
            host.get().bus.sendResult(result = result)
            // Restart then resume starts the overview again; the idle below lets any delivery
            // posted on start run.
            host.restart().resume()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Exactly one entry per round, each to its own callback; a second delivery to round 1's
        // callback would add an extra pair.
        assertEquals(listOf(1 to ArmingAnimationResult.Dismissed, 2 to ArmingAnimationResult.Canceled), results)
    }
}
