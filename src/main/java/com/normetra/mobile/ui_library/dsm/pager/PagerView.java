/*
 * A pager with a page indicator, built from a list of PagerItemView. Every setup path ends in the
 * three-argument setupPager. It creates the adapter, passes the looping and auto-scroll flags to
 * the bound pager, and links the indicator. The page-change listener methods pass straight through
 * to the inner pager.
 */
package com.normetra.mobile.ui_library.dsm.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.normetra.mobile.databinding.PagerViewBinding;

import java.time.Duration;
import java.util.List;

public class PagerView extends LinearLayout {
    private PagerItemsListAdapter pagerAdapter;
    private PagerViewBinding mBinding;

    public PagerView(Context context) {
        super(context);
        init();
    }

    public PagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mBinding = PagerViewBinding.inflate(LayoutInflater.from(getContext()), this);
        setOrientation(VERTICAL);
    }

    @Deprecated
    public void setupPager(List<PagerItemView> pagerItemsList, boolean loopingOption, boolean autoScrollOption) {
        // Building the adapter may grow the list, so it must come before the size is read for the
        // indicator.
        pagerAdapter = new PagerItemsListAdapter(getContext(), pagerItemsList, loopingOption);
        mBinding.viewPager.setAdapter(pagerAdapter);
        mBinding.viewPager.setLoopingOption(loopingOption);
        mBinding.viewPager.setAutoScrollingOption(autoScrollOption);
        // This size is read after the adapter has run, so with looping on it includes the two
        // padding items; for example, 3 items give 5.
        mBinding.pageIndicator.setViewPager(mBinding.viewPager, pagerItemsList.size(), loopingOption);
    }

    public void setupPager(List<PagerItemView> pagerItemsList, boolean loopingOption) {
        setupPager(pagerItemsList, loopingOption, false);
    }

    public void setupAutoScrollPager(List<PagerItemView> pagerItemsList, boolean loopingOption,
                                     Duration autoScrollingDelay) {
        // The delay is set before setupPager turns auto-scrolling on.
        mBinding.viewPager.setAutoScrollDelayOption(autoScrollingDelay);
        setupPager(pagerItemsList, loopingOption, true);
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        mBinding.viewPager.addOnPageChangeListener(onPageChangeListener);
    }

    public void removeOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        mBinding.viewPager.removeOnPageChangeListener(onPageChangeListener);
    }
}
