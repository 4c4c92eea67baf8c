package com.normetra.mobile.features.dashboard.cameras

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.normetra.mobile.R
import com.normetra.mobile.StartTest
import com.normetra.mobile.di.USER_ACTIONS_PREFS
import com.normetra.mobile.network.yodaservice.common.SsSubscription
import com.normetra.mobile.network.yodaservice.common.SsSystem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The cameras tab of a subscription without cameras (none stored, signed out): the empty page, without the camera
 * container over it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTest.StartApplication::class, sdk = [35])
class CamerasFragmentTest {
    @Test
    fun aSubscriptionWithNoCamerasShowsOnlyTheEmptyPage() {
        // The tab's view model, which the app's modules do not define, from the app's own repositories.
        GlobalContext.get().loadModules(listOf(module {
            viewModel { CamerasViewModel(get(), get(USER_ACTIONS_PREFS), mDevicesRepository = get(), mEventsRepository = get(), mMonitoringRepository = get()) }
        }))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = CamerasFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        fragment.initializeCameras(SsSubscription().apply { location.system = SsSystem() }, false, null)
        val view = fragment.requireView()
        assertEquals(View.VISIBLE, view.requireViewById<View>(R.id.no_cameras_page).visibility)
        assertEquals(View.GONE, view.requireViewById<View>(R.id.cameras_parent).visibility)
    }
}
