/*
 * Switches the dashboard between the regular toolbar and the alarm top bar, and pads the root view
 * for the system bars. The constructor installs one insets listener. Each later
 * onConfigurationChange call sets the window's translucent status flag, the dashboard's
 * fitsSystemWindows and which bar is visible.
 */
package com.normetra.mobile.features.dashboard.app_bar

import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.normetra.mobile.databinding.ActivityDashboardBinding
import com.normetra.mobile.features.dashboard.DashboardScreenConfiguration

/**
 * Manages the dashboard top bar, switching between the regular toolbar and the
 * alarm top bar depending on the screen configuration.
 */
class DashboardTopBarHandler(
    private val window: Window,
    private val binding: ActivityDashboardBinding
) {

    init {
        ViewCompat.setElevation(binding.appBarLayout, 0f)
        // Bottom padding always matches the navigation bar. Top padding is the status bar height
        // only while the padded view fits system windows, otherwise 0; with a 24px status bar the
        // top padding is 24 or 0.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, windowInsets ->
            val screenInsets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
            val statusBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
            view.setPadding(
                view.paddingLeft,
                view.paddingTop,
                view.paddingRight,
                screenInsets.bottom
            )
            if (view.fitsSystemWindows) {
                view.setPadding(
                    view.paddingLeft,
                    statusBarInsets.top,
                    view.paddingRight,
                    view.paddingBottom
                )
            } else {
                view.setPadding(
                    view.paddingLeft,
                    0,
                    view.paddingRight,
                    view.paddingBottom
                )
            }
            // The insets are returned unconsumed, so child views still receive them.
            windowInsets
        }
    }

    fun onConfigurationChange(configuration: DashboardScreenConfiguration) {
        // Any configuration other than NORMAL or INTERACTIVE_ALARM leaves the bars and window
        // flags unchanged.
        when (configuration) {
            DashboardScreenConfiguration.NORMAL -> normalConfiguration()
            DashboardScreenConfiguration.INTERACTIVE_ALARM -> alarmConfiguration()
            else -> {}
        }
    }

    private fun normalConfiguration() {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        binding.dashboard.fitsSystemWindows = true
        binding.toolbar.visibility = View.VISIBLE
        binding.alarmTopAppBar.visibility = View.GONE
    }

    private fun alarmConfiguration() {
        // Each step reverses one step of normalConfiguration, so the two layouts can be switched
        // back and forth.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        binding.dashboard.fitsSystemWindows = false
        binding.toolbar.visibility = View.GONE
        // Sets content without making the view visible, so visibility is set here.
        binding.alarmTopAppBar.alarmTopBar()
        binding.alarmTopAppBar.visibility = View.VISIBLE
    }
}
