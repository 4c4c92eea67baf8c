/*
 * Backs a three-page dashboard pager whose first page switches between an overview fragment and an
 * interactive-alarm fragment. Fragment instances live in a map keyed by page index, and getItem
 * serves them from it. Changing the configuration replaces entry 0, notifies the adapter, rebinds
 * the tab layout to the pager and then relabels tab 0.
 */
package com.normetra.mobile.features.dashboard

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.normetra.mobile.R
import com.normetra.mobile.features.dashboard.cameras.CamerasFragment
import com.normetra.mobile.features.dashboard.interactive_alarm.InteractiveAlarmFragment
import com.normetra.mobile.features.dashboard.overview.OverviewFragment
import com.normetra.mobile.features.dashboard.timeline.TimelineFragment

class DashboardPagerAdapter(
    fragmentManager: FragmentManager,
    private val tabLayout: DashboardTabLayout,
    private val pager: CustomViewPager
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Only key 0 is ever replaced; keys 1 and 2 keep their first instances.
     */
    private val configuration: HashMap<Int, Fragment> = hashMapOf(
        0 to OverviewFragment(),
        1 to CamerasFragment(),
        2 to TimelineFragment()
    )

    fun setDashboardScreenConfiguration(config: DashboardScreenConfiguration) {
        // Only a real switch of page 0 acts; requesting the configuration already shown changes
        // nothing.
        if (configuration[0] is OverviewFragment && config == DashboardScreenConfiguration.INTERACTIVE_ALARM) {
            configuration[0] = InteractiveAlarmFragment()
            notifyChanges()
            tabLayout.setTabText(0, R.string.dashboard_tab_alarm_overview)
            return
        }
        if (configuration[0] is InteractiveAlarmFragment && config == DashboardScreenConfiguration.NORMAL) {
            configuration[0] = OverviewFragment()
            notifyChanges()
            tabLayout.setTabText(0, R.string.dashboard_tab_status)
            return
        }
    }

    private fun notifyChanges() {
        notifyDataSetChanged()
        tabLayout.setupWithViewPager(pager)
    }

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> configuration[0] ?: OverviewFragment()
            1 -> configuration[1] ?: CamerasFragment()
            2 -> configuration[2] ?: TimelineFragment()
            else -> configuration[0] ?: OverviewFragment()
        }
    }

    /**
     * Either page-0 type reports POSITION_NONE, so notifyDataSetChanged discards and re-fetches
     * the first page while the other pages stay.
     */
    override fun getItemPosition(obj: Any): Int {
        return if (obj is OverviewFragment || obj is InteractiveAlarmFragment) {
            POSITION_NONE
        } else POSITION_UNCHANGED
    }

    override fun getCount(): Int = 3
}
