/*
 * Draws one small view per page of a ViewPager, in a row or a column, and animates the dot for the
 * current page. setViewPager attaches the page-change listener, builds the dots and runs
 * onPageSelected once for the current item. After that, each page change plays the unselected
 * animator on the old dot and the selected animator on the new one, and activePagePosition
 * remembers which child is current. The DataSetObserver from getDataSetObserver is for the caller
 * to register with the pager's adapter; it rebuilds the dots when the page count changes.
 */
package com.normetra.mobile.views.components;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.normetra.mobile.R;

public class PageIndicatorView extends LinearLayout {

    /**
     * Pixel sizes; -1 means the value was not set in XML, so init fills it from a default
     * dimension.
     */
    private int mIndicatorWidth = -1;
    private int mIndicatorHeight = -1;
    private int mIndicatorMarginInside = -1;
    private int mIndicatorMarginOutside = -1;

    @DrawableRes
    private int mIndicatorResId;

    private Animator animatorUnselected;
    private Animator animatorSelected;

    private ViewPager mViewpager;

    /**
     * Index of the child currently shown as selected, or -1 when there is none; onPageSelected
     * uses it to find the dot to deselect.
     */
    private int activePagePosition = -1;

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // With no pages there are no dots to animate, so the state is left unchanged.
            if (mViewpager.getAdapter() == null || mViewpager.getAdapter().getCount() <= 0) {
                return;
            }

            // The same two animator instances are shared by every dot, so a running one is
            // finished before it is retargeted.
            if (animatorUnselected.isRunning()) {
                animatorUnselected.end();
                animatorUnselected.cancel();
            }

            if (animatorSelected.isRunning()) {
                animatorSelected.end();
                animatorSelected.cancel();
            }

            // Skipped on the first selection after setViewPager, or after a rebuild that reset the
            // position to -1; getChildAt returns null for an index past the current children.
            if (activePagePosition >= 0) {
                View currentIndicator = getChildAt(activePagePosition);
                if (currentIndicator != null) {
                    currentIndicator.setBackgroundResource(mIndicatorResId);
                    animatorUnselected.setTarget(currentIndicator);
                    animatorUnselected.start();
                }
            }

            View selectedIndicator = getChildAt(position);
            if (selectedIndicator != null) {
                selectedIndicator.setBackgroundResource(mIndicatorResId);
                animatorSelected.setTarget(selectedIndicator);
                animatorSelected.start();
            }
            // Stored even when no child exists at position, so the next call still tries to
            // deselect it.
            activePagePosition = position;
        }
    };

    private DataSetObserver mDataSetObserver = new DataSetObserver() {

        @Override
        public void onChanged() {
            super.onChanged();

            // The observer can fire before setViewPager has been called.
            if (mViewpager == null || mViewpager.getAdapter() == null) {
                return;
            }

            int newCount = mViewpager.getAdapter().getCount();
            int currentCount = getChildCount();

            // The same count means the existing dots still match, so nothing is rebuilt. Otherwise
            // the selection follows the pager's current item while the old position is still in
            // range. For example, going from 5 to 3 pages with position 4 resets it to -1, so no
            // removed dot is deselected.
            if (newCount == currentCount) {
                return;

            } else if (activePagePosition < newCount) {
                activePagePosition = mViewpager.getCurrentItem();

            } else {
                activePagePosition = -1;
            }
            createIndicators();
        }
    };

    public PageIndicatorView(Context context) {
        super(context);
        init(context, null);
    }

    public PageIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PageIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PageIndicatorView);
            applyAttributes(typedArray);
        }

        // Set after the attributes are read, so XML cannot change it; selected and unselected dots
        // share this drawable and differ only through the animators.
        mIndicatorResId = R.drawable.white_circle;

        // Any size still negative after parsing, whether absent from XML or because there were no
        // attrs, takes the resource default; both margins share one default.
        if (mIndicatorWidth < 0) mIndicatorWidth = getResources().getDimensionPixelSize(R.dimen.page_indicator_width_default);
        if (mIndicatorHeight < 0) mIndicatorHeight = getResources().getDimensionPixelSize(R.dimen.page_indicator_height_default);
        if (mIndicatorMarginInside < 0) mIndicatorMarginInside = getResources().getDimensionPixelSize(R.dimen.page_indicator_margin_default);
        if (mIndicatorMarginOutside < 0) mIndicatorMarginOutside = getResources().getDimensionPixelSize(R.dimen.page_indicator_margin_default);

        // Loaded once here and reused for every dot.
        animatorUnselected = AnimatorInflater.loadAnimator(context, R.animator.page_indicator_animator_unselected);
        animatorSelected = AnimatorInflater.loadAnimator(context, R.animator.page_indicator_animator_selected);
    }

    private void applyAttributes(TypedArray typedArray) {
        // Indices into R.styleable.PageIndicatorView
        mIndicatorWidth = typedArray.getDimensionPixelSize(R.styleable.PageIndicatorView_indicatorWidth, -1);
        mIndicatorHeight = typedArray.getDimensionPixelSize(R.styleable.PageIndicatorView_indicatorHeight, -1);
        mIndicatorMarginInside = typedArray.getDimensionPixelSize(R.styleable.PageIndicatorView_indicatorMarginInside, -1);
        mIndicatorMarginOutside = typedArray.getDimensionPixelSize(R.styleable.PageIndicatorView_indicatorMarginOutside, -1);
        // The array is recycled here, so init must not read it afterwards.
        typedArray.recycle();
    }

    public DataSetObserver getDataSetObserver() {
        return mDataSetObserver;
    }

    public void setViewPager(ViewPager viewPager) {
        // Detach from the previous pager so it no longer drives this view.
        if (mViewpager != null) {
            mViewpager.removeOnPageChangeListener(mPageChangeListener);
        }
        mViewpager = viewPager;
        // A null pager, or one without an adapter, leaves no listener attached and keeps the old
        // dots.
        if (mViewpager == null || mViewpager.getAdapter() == null) {
            return;
        }

        // Reset so that the onPageSelected call below does not deselect a dot left over from the
        // previous pager.
        activePagePosition = -1;
        createIndicators();

        // Removing first keeps the listener from being registered twice when the same pager is set
        // again.
        mViewpager.removeOnPageChangeListener(mPageChangeListener);
        mViewpager.addOnPageChangeListener(mPageChangeListener);

        // Plays the selected animation on the current page's dot right away instead of waiting for
        // a page change.
        mPageChangeListener.onPageSelected(mViewpager.getCurrentItem());
    }

    private void createIndicators() {
        // Requires mViewpager and its adapter to be non-null; both callers check this first.
        removeAllViews();

        int count = mViewpager.getAdapter().getCount();

        if (count <= 0) {
            return;
        }

        int currentItem = mViewpager.getCurrentItem();
        int orientation = getOrientation();

        for (int i=0; i<count; i++) {
            if (currentItem == i) {
                addIndicator(orientation, mIndicatorResId, animatorSelected);
            } else {
                addIndicator(orientation, mIndicatorResId, animatorUnselected);
            }
        }
    }

    private void addIndicator(int orientation, @DrawableRes int indicatorResId, Animator animator) {
        // The animator is shared, so ending it jumps the previous dot to the final values; each
        // earlier dot is left in its end state, and only the last dot of each kind animates
        // visibly.
        if (animator.isRunning()) {
            animator.end();
            animator.cancel();
        }

        View view = new View(getContext());
        view.setBackgroundResource(indicatorResId);
        addView(view, mIndicatorWidth, mIndicatorHeight);

        LayoutParams params = (LayoutParams) view.getLayoutParams();
        // In a vertical layout the inside margin spaces the dots along the column (top and bottom)
        // and the outside margin sits on the sides; a horizontal layout swaps them.
        if (orientation == VERTICAL) {
            params.setMargins(mIndicatorMarginOutside, mIndicatorMarginInside, mIndicatorMarginOutside, mIndicatorMarginInside);
        } else {
            params.setMargins(mIndicatorMarginInside, mIndicatorMarginOutside, mIndicatorMarginInside, mIndicatorMarginOutside);
        }
        view.setLayoutParams(params);

        animator.setTarget(view);
        animator.start();
    }
}
