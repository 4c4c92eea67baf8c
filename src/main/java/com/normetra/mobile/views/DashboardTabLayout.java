/*
 * Customizes a tab bar for a three-tab dashboard pager. After the normal pager setup it sets an
 * icon and title on each of the three tabs, keeps the pager if it is a CustomViewPager, and
 * listens for selection changes. Each change restyles the affected tab's title, bold in the
 * selected color or normal in the unselected color, and toggles the pager's navigation action.
 */
package com.normetra.mobile.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.normetra.mobile.R;
import com.normetra.mobile.features.dashboard.CustomViewPager;

public class DashboardTabLayout extends TabLayout {

    private CustomViewPager customViewPager;

    public DashboardTabLayout(Context context) {
        super(context);
    }

    public DashboardTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setupWithViewPager(@Nullable ViewPager viewPager) {
        super.setupWithViewPager(viewPager);
        // Customization runs only for a non-null pager with exactly three tabs; any other count
        // keeps the plain TabLayout look and adds no listener.
        if (viewPager != null && this.getTabCount() == 3) {
            if (viewPager instanceof CustomViewPager) {
                this.customViewPager = (CustomViewPager) viewPager;
            }
            initDashboardPageTabs();
            addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

                @Override
                public void onTabSelected(Tab tab) {
                    // A selection seen while the action is NONE marks it TAB_CLICK, and a
                    // selection under any other action resets it to NONE, so consecutive
                    // selections alternate the flag.
                    if (customViewPager != null) {
                        if (customViewPager.getNavigationAction() == CustomViewPager.NavigationAction.NONE) {
                            customViewPager.setNavigationAction(CustomViewPager.NavigationAction.TAB_CLICK);
                        } else {
                            customViewPager.setNavigationAction(CustomViewPager.NavigationAction.NONE);
                        }
                    }

                    setTabTextViewStyling(tab);
                }

                @Override
                public void onTabUnselected(Tab tab) {
                    setTabTextViewStyling(tab);
                }

                @Override
                public void onTabReselected(Tab tab) {
                }

            });
        }
    }

    /**
     * Reaches the title through the view tree: the first child holds one view per tab in position
     * order, and the title is taken as that tab view's second child. A change in the tab view's
     * internal layout would break the casts here.
     */
    private void setTabTextViewStyling(Tab tab) {
        ViewGroup viewGroup = (ViewGroup) getChildAt(0);
        viewGroup = (LinearLayout) viewGroup.getChildAt(tab.getPosition());
        TextView tabTitle = (TextView) viewGroup.getChildAt(1);
        tabTitle.setTypeface(null, tab.isSelected() ? Typeface.BOLD : Typeface.NORMAL);
        tabTitle.setTextColor(tab.isSelected() ? ContextCompat.getColor(getContext(), R.color.ss_selected) : ContextCompat.getColor(getContext(), R.color.ss_unselected));
    }

    private void initDashboardPageTabs() {
        TabLayout.Tab tab = this.getTabAt(0);
        if (tab != null) {
            tab.setIcon(R.drawable.tab_icon_status);
            tab.setText(R.string.dashboard_tab_status);
            setTabTextViewStyling(tab);
        }

        tab = this.getTabAt(1);
        if (tab != null) {
            tab.setIcon(R.drawable.tab_icon_camera);
            tab.setText(R.string.dashboard_tab_cameras);
            setTabTextViewStyling(tab);
        }

        tab = this.getTabAt(2);
        if (tab != null) {
            tab.setIcon(R.drawable.tab_icon_timeline);
            tab.setText(R.string.dashboard_tab_timeline);
            setTabTextViewStyling(tab);
        }
    }
}
