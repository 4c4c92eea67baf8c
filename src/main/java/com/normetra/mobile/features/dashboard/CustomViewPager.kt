package com.normetra.mobile.features.dashboard

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * The dashboard's pager; it remembers how the last page change was started, which
 * [DashboardTabLayout] flags on tab clicks.
 */
class CustomViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ViewPager(context, attrs) {

    var navigationAction: NavigationAction = NavigationAction.NONE

    enum class NavigationAction {
        TAB_CLICK,
        SWIPE,
        NONE
    }
}
