// Stand-in for LoopingViewPager (com.asksira.android:loopingviewpager, not served). A small working
// replacement: a ViewPager that, with an infinite LoopingPagerAdapter, starts on the first real page
// and, when a swipe settles on the leading or trailing copy, jumps without animation to the real
// page it copies. Positions given to and read from it are pager positions.
package com.asksira.loopingviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class LoopingViewPager extends ViewPager {

    public LoopingViewPager(Context context) {
        this(context, null);
    }

    public LoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == SCROLL_STATE_IDLE) wrapAround();
            }
        });
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof LoopingPagerAdapter && ((LoopingPagerAdapter<?>) adapter).loops()) {
            setCurrentItem(1, false);
        }
    }

    private void wrapAround() {
        PagerAdapter adapter = getAdapter();
        if (!(adapter instanceof LoopingPagerAdapter) || !((LoopingPagerAdapter<?>) adapter).loops()) return;
        int count = adapter.getCount();
        int current = getCurrentItem();
        if (current == 0) setCurrentItem(count - 2, false);
        else if (current == count - 1) setCurrentItem(1, false);
    }
}
