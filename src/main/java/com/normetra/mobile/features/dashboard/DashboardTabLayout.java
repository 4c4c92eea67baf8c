package com.normetra.mobile.features.dashboard;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.normetra.mobile.R;

/**
 * Tab layout for the dashboard that styles the selected and unselected tab text.
 */
public class DashboardTabLayout extends TabLayout {

    private CustomViewPager customViewPager;

    public DashboardTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DashboardTabLayout(Context context) {
        super(context);
    }

    /**
     * Keeps a reference to the pager if it is a {@link CustomViewPager} so tab clicks can be flagged on it.
     *
     * Calls the implementation in {@link TabLayout} of {@link #setupWithViewPager(ViewPager)}.
     *
     * @param viewPager Should have 3 tabs in it and if it's a {@link CustomViewPager},
     *                  it takes its reference of that {@link CustomViewPager} in {@link #customViewPager}
     */
    @Override
    public void setupWithViewPager(@Nullable ViewPager viewPager) {
        // The superclass runs first so the tabs exist before they are counted and styled.
        super.setupWithViewPager(viewPager);

        if (viewPager == null) {
            // Do nothing if we have nothing set up yet
            return;
        }

        // Only set up the tabs when the dashboard's three tabs are present
        if (getTabCount() == 3) {
            // A pager of another type still gets styled tabs; tab clicks are just not flagged.
            if ((viewPager instanceof CustomViewPager)) {
                customViewPager = ((CustomViewPager) viewPager);
            }

            initDashboardPageTabs();

            // Added on each call with three tabs, so repeated setup stacks more listeners.
            addOnTabSelectedListener(new OnTabSelectedListener() {

                @Override
                public void onTabSelected(Tab tab) {
                    if (customViewPager != null) {
                        // Toggles the flag: a selection while NONE is marked as a tab click, and
                        // the next selection resets it to NONE.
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

    private void setTabTextViewStyling(Tab tab) {
        // Depends on TabLayout internals: child 0 is the strip, each tab is a LinearLayout, and
        // child 1 is its text view.
        TextView textView = (TextView) ((LinearLayout) ((ViewGroup) getChildAt(0))
            .getChildAt(tab.getPosition())).getChildAt(1);
        textView.setTypeface(null, tab.isSelected() ? Typeface.BOLD : Typeface.NORMAL);
        textView.setTextColor(ContextCompat.getColor(getContext(), tab.isSelected() ? R.color.ss_selected : R.color.ss_unselected));
    }

    private void initDashboardPageTabs() {
        // Positions 0, 1 and 2 are status, cameras and timeline, matching the pager's page order.
        Tab tabOne = this.getTabAt(0);
        if (tabOne != null) {
            tabOne.setIcon(R.drawable.tab_icon_status);
            tabOne.setText(R.string.dashboard_tab_status);
            setTabTextViewStyling(tabOne);
        }

        Tab tabTwo = this.getTabAt(1);
        if (tabTwo != null) {
            tabTwo.setIcon(R.drawable.tab_icon_camera);
            tabTwo.setText(R.string.dashboard_tab_cameras);
            setTabTextViewStyling(tabTwo);
        }

        Tab tabThree = this.getTabAt(2);
        if (tabThree != null) {
            tabThree.setIcon(R.drawable.tab_icon_timeline);
            tabThree.setText(R.string.dashboard_tab_timeline);
            setTabTextViewStyling(tabThree);
        }
    }

    /**
     * Sets the tab text at the specified position, if the specified position has a tab.
     *
     * @param position The position in which to set the tab text.
     * @param resId    The new text to add to the tab.
     */
    public void setTabText(int position, @StringRes int resId) {
        // Out of range positions give a null tab and are ignored.
        TabLayout.Tab tab = getTabAt(position);
        if (tab != null) {
            tab.setText(resId);
        }
    }
}
