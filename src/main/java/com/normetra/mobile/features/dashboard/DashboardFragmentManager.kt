/*
 * Gives each dashboard screen a fixed fragment tag and runs every transaction on the given
 * FragmentManager synchronously. Display calls take the container id each time, but hide and
 * visibility calls find fragments by tag alone. Callers choose which screen to show, and the class
 * keeps no state besides the FragmentManager.
 */
package com.normetra.mobile.features.dashboard

import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.normetra.mobile.features.dashboard.loading.LoadingFragment
import com.normetra.mobile.features.dashboard.no_active_locations.NoActiveLocationsFragment
import com.normetra.mobile.features.dashboard.no_connection.ErrorType
import com.normetra.mobile.features.dashboard.no_connection.NoConnectionFragment
import com.normetra.mobile.features.dashboard.overview.no_system.NoSystemFragment

/**
 * Tags are the only handle used for later lookup and removal, so each screen's tag must stay
 * unique within the FragmentManager.
 */
private const val TAG_MAIN_CONTENT = "tag_main_content"

private const val TAG_NO_ACTIVE_LOCATIONS = "tag_no_active_locations"

private const val TAG_NO_SYSTEM = "tag_no_system"

private const val TAG_PROPERTY_SELECTOR = "tag_property_selector"

private const val TAG_SPLASH_SCREEN = "tag_splash_screen"

private const val TAG_NO_CONNECTION = "tag_no_connection"

/**
 * Switches the dashboard's fragment container between its screens. Main content, no system and no
 * active locations replace each other; the splash and no-connection screens are laid over the
 * current one until hidden. Transactions run at once, so the visibility checks see them.
 */
class DashboardFragmentManager(private val supportFragmentManager: FragmentManager) {

    /**
     * This is null when no fragment has the tag or when the tagged fragment is not a
     * DashboardMainContentFragment.
     */
    val mainContentFragment: DashboardMainContentFragment?
        get() = supportFragmentManager.findFragmentByTag(TAG_MAIN_CONTENT) as? DashboardMainContentFragment

    fun displayMainContentFragment(@IdRes containerId: Int) {
        // Replace removes every fragment currently added to the container, so overlays added to
        // that same container are dropped too.
        replace(containerId, DashboardMainContentFragment(), TAG_MAIN_CONTENT)
    }

    fun displayNoSystemFragment(@IdRes containerId: Int) {
        replace(containerId, NoSystemFragment(), TAG_NO_SYSTEM)
    }

    fun displayNoActiveLocationsFragment(@IdRes containerId: Int) {
        replace(containerId, NoActiveLocationsFragment(), TAG_NO_ACTIVE_LOCATIONS)
    }

    fun displaySplashScreenFragment(@IdRes containerId: Int) {
        // This check stops a second splash fragment from being stacked when display is called
        // again.
        if (!isSplashScreenFragmentVisible()) {
            add(containerId, LoadingFragment(), TAG_SPLASH_SCREEN)
        }
    }

    fun isSplashScreenFragmentVisible(): Boolean = isShown(TAG_SPLASH_SCREEN)

    fun hideSplashScreenFragment() {
        remove(TAG_SPLASH_SCREEN)
    }

    /**
     * NoConnectionViewModel reads the error type from the fragment's arguments.
     */
    fun displayNoConnectionFragment(@IdRes containerId: Int, errorType: ErrorType) {
        // Any existing instance is removed first, so there is one at most and it carries the
        // newest error type.
        remove(TAG_NO_CONNECTION)
        val fragment = NoConnectionFragment().apply {
            arguments = bundleOf("com.normetra.extra.error_type" to errorType)
        }
        add(containerId, fragment, TAG_NO_CONNECTION)
    }

    fun isNoConnectionFragmentVisible(): Boolean = isShown(TAG_NO_CONNECTION)

    fun hideNoConnectionFragment() {
        remove(TAG_NO_CONNECTION)
    }

    /**
     * A missing fragment gives null, and the comparison with true turns that into false.
     */
    private fun isShown(tag: String): Boolean =
        supportFragmentManager.findFragmentByTag(tag)?.isAdded == true

    /**
     * The commit runs at once and does not throw after the state is saved, though such a change
     * may be lost when the state is restored.
     */
    private fun replace(@IdRes containerId: Int, fragment: Fragment, tag: String) {
        supportFragmentManager.beginTransaction()
            .replace(containerId, fragment, tag)
            .commitNowAllowingStateLoss()
    }

    private fun add(@IdRes containerId: Int, fragment: Fragment, tag: String) {
        supportFragmentManager.beginTransaction()
            .add(containerId, fragment, tag)
            .commitNowAllowingStateLoss()
    }

    private fun remove(tag: String) {
        // If nothing has the tag, the method returns without opening a transaction.
        val fragment = supportFragmentManager.findFragmentByTag(tag) ?: return
        supportFragmentManager.beginTransaction()
            .remove(fragment)
            .commitNowAllowingStateLoss()
    }
}
