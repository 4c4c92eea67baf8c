/*
 * Extends ViewPager with a height fitted to the tallest page, optional looping and optional timed
 * auto-scrolling. Looping treats the first and last adapter pages as edges: when scrolling settles
 * on page 0 the pager jumps without animation to count - 2, and from the last page to page 1.
 * Auto-scrolling runs a java.util.Timer on a background thread that posts each step to a
 * main-thread Handler, since views may only be changed on the main thread. currentPosition links
 * the two: the internal listener sets it and each scroll step reads and advances it.
 */
package com.normetra.mobile.ui_library.dsm.pager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.time.Duration;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

public class SsPager extends ViewPager {

    private boolean withLooping;
    private boolean withAutoScrolling;
    private Duration autoScrollDelay = Duration.ofSeconds(2);

    /**
     * Passed to setOffscreenPageLimit so up to 100 pages on each side stay created as child views,
     * which onMeasure needs to find the tallest page.
     */
    private static final int MAX_PRELOAD_PAGES = 100;
    /**
     * Atomic because it is shared between the listener and the posted scroll steps.
     */
    private final AtomicInteger currentPosition;
    private final Handler handler;
    private Timer timer;

    private final OnPageChangeListener mPageChangeListener = new SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            currentPosition.set(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // A drag restarts the timer, so the next automatic step waits a full delay after the
            // user's touch.
            if (withAutoScrolling && state == SCROLL_STATE_DRAGGING) {
                setupAutoScroll();
            }

            // Runs only once scrolling has settled, so the jump happens after the swipe ends.
            // Example with 5 adapter pages: settling on 0 jumps to 3, and settling on 4 jumps to
            // 1.
            if (withLooping && state == SCROLL_STATE_IDLE) {
                int currentPage = getCurrentItem();
                if (currentPage == 0) {
                    setCurrentItem(getAdapter().getCount() - 2, false);
                } else if (currentPage == getAdapter().getCount() - 1) {
                    setCurrentItem(1, false);
                }
            }
        }
    };

    public SsPager(Context context) {
        this(context, null);
    }

    public SsPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        withLooping = false;
        withAutoScrolling = false;
        autoScrollDelay = Duration.ofSeconds(2);
        currentPosition = new AtomicInteger(0);
        handler = new Handler(Looper.getMainLooper());
        timer = new Timer();

        removeOnPageChangeListener(mPageChangeListener);
        addOnPageChangeListener(mPageChangeListener);

        setOffscreenPageLimit(MAX_PRELOAD_PAGES);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The first pass lets ViewPager create its page children before they are measured.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int height = 0;

        // Size the pager to its tallest page
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            // UNSPECIFIED used as a whole spec means size 0 with no limit, so each page reports
            // its natural height at the pager's width.
            child.measure(widthMeasureSpec, MeasureSpec.UNSPECIFIED);
            int h = child.getMeasuredHeight();
            if (h > height) {
                height = h;
            }
        }

        // With no children, or only zero-height ones, the first measurement stands.
        if (height != 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Setting the capacity to support looping the pager.
     *
     * @param looping Whether the pager is capable of looping to the first page after it reaches last page
     *                and vice-versa
     */
    public void setLoopingOption(final boolean looping) {
        if (looping) {
            // Page 1 is the first page past the leading edge that the listener jumps away from.
            setCurrentItem(1);
        }
        withLooping = looping;
    }

    /**
     * Setting whether the pager should autoscroll.
     *
     * @param autoscroll Whether the pager should autoscroll or not
     */
    public void setAutoScrollingOption(final boolean autoscroll) {
        withAutoScrolling = autoscroll;
        if (!autoscroll) {
            // A cancelled Timer cannot schedule again, which is why setupAutoScroll always creates
            // a new one; removing callbacks also drops steps already posted.
            timer.cancel();
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Setting the duration in scrolling between each page swipe, if autoscrolling is enabled.
     *
     * @param seconds The delay between autoscrolling to the next page
     */
    public void setAutoScrollDelayOption(final Duration seconds) {
        // Takes effect the next time setupAutoScroll runs.
        autoScrollDelay = seconds;
    }

    private void setupAutoScroll() {
        // The old timer is cancelled so only one schedule runs; the first step comes after one
        // delay, then one step per delay.
        timer.cancel();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer thread, so the step is posted to the main
                // thread.
                handler.post(autoScroll());
            }
        }, autoScrollDelay.toMillis(), autoScrollDelay.toMillis());
    }

    private Runnable autoScroll() {
        return () -> {
            // At an edge page it jumps without animation to the matching inner page; otherwise it
            // moves one page ahead with animation. incrementAndGet updates currentPosition before
            // the listener sets it again.
            if (withLooping) {
                if (currentPosition.get() == 0) {
                    setCurrentItem(getAdapter().getCount() - 2, false);
                } else if (currentPosition.get() == getAdapter().getCount() - 1) {
                    setCurrentItem(1, false);
                } else {
                    setCurrentItem(currentPosition.incrementAndGet(), true);
                }
            } else {
                setCurrentItem(currentPosition.incrementAndGet(), true);
            }
        };
    }

    // Auto scroll
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Started on attach and cancelled on detach, so the timer runs only while the view is in a
        // window.
        if (withAutoScrolling) {
            setupAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);
        timer.cancel();
    }

}
