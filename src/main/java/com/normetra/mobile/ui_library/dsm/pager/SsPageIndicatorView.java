/*
 * Draws a row or column of dot views that follow the selected page of an SsPager. setViewPager
 * stores the page count and looping mode, builds the dots, registers a page-change listener and
 * replays the current page through it. On each selection the listener stops running transitions
 * and picks one of three mappings. A looping pager keeps its middle dot selected and blinks it
 * with a neighbour. A non-looping pager of up to five pages gives each page its own dot, and a
 * longer one folds its pages onto five dots.
 */
package com.normetra.mobile.ui_library.dsm.pager;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.normetra.mobile.R;

public class SsPageIndicatorView extends LinearLayout {

    /**
     * Most dots a non-looping pager shows; a looping pager with at least this many pages adds a
     * small dot at each end.
     */
    private final int PAGES_COUNT_THRESHOLD = 5;

    private SsPager mViewpager;
    private int mIndicatorResId;

    /**
     * Sizes and margins are in pixels; -1 means the XML attribute was not set, and init then fills
     * in a default dimension.
     */
    private int mIndicatorWidth = -1;
    private int mIndicatorHeight = -1;

    private int mIndicatorMarginInside = -1;
    private int mIndicatorMarginOutside = -1;

    private boolean mWithLooping;

    private int mPagerSize;
    /**
     * Dot index used as the fold point for non-looping pagers longer than five pages; see
     * handleLargeNonLoopingPagerAnimation.
     */
    private int mPagerCenterIndex;

    /**
     * Page selected before the current one, or -1 before the first selection. The animate methods
     * skip unselecting while it is -1, and the direction of a looping move comes from comparing
     * with it.
     */
    private int activePagePosition = -1;

    /**
     * Each animator is one shared instance, so starting it on a new dot takes it off the previous
     * one.
     */
    private Animator animatorUnselected;
    private Animator animatorSelected;
    private Animator animatorSelectedBlinking;
    private Animator animatorUnselectedBlinking;

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {

            // With no adapter or no pages there are no dots to map.
            if (mViewpager.getAdapter() == null || mPagerSize <= 0) {
                return;
            }

            // Ending a transition still running from the previous selection puts its dot at the
            // final state before the animator is retargeted below.
            if (animatorUnselected.isRunning()) {
                animatorUnselected.end();
                animatorUnselected.cancel();
            }
            if (animatorSelected.isRunning()) {
                animatorSelected.end();
                animatorSelected.cancel();
            }

            // Example: 8 pages without looping exceed the threshold of 5 and take the large path,
            // while 4 pages take the small one.
            if (mWithLooping) {
                handleLoopingPagerAnimation(position);
            } else if (mPagerSize <= PAGES_COUNT_THRESHOLD) {
                handleSmallNonLoopingPagerAnimation(position);
            } else {
                handleLargeNonLoopingPagerAnimation(position);
            }
            // Stored last, since every handler reads the previous selection from this field.
            activePagePosition = position;
        }
    };

    public SsPageIndicatorView(Context context) {
        super(context);
        init(context, null);
    }

    public SsPageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SsPageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SsPageIndicatorView);

            applyAttributes(typedArray);
        }

        mIndicatorResId = R.drawable.round_button_slate;

        // Defaults apply only where applyAttributes left -1, so XML values take precedence;
        // without attrs all four come from resources.
        if (mIndicatorWidth < 0) {
            mIndicatorWidth = getResources().getDimensionPixelSize(R.dimen.page_indicator_width_default);
        }
        if (mIndicatorHeight < 0) {
            mIndicatorHeight = getResources().getDimensionPixelSize(R.dimen.page_indicator_height_default);
        }
        if (mIndicatorMarginInside < 0) {
            mIndicatorMarginInside = getResources().getDimensionPixelSize(R.dimen.page_indicator_margin_default);
        }
        if (mIndicatorMarginOutside < 0) {
            mIndicatorMarginOutside = getResources().getDimensionPixelSize(R.dimen.page_indicator_margin_default);
        }

        // Loaded once per view and then shared by all dots.
        animatorUnselected = AnimatorInflater.loadAnimator(context, R.animator.page_indicator_animator_unselected);
        animatorSelected = AnimatorInflater.loadAnimator(context, R.animator.page_indicator_animator_selected);
        animatorSelectedBlinking = AnimatorInflater.loadAnimator(context, R.animator.page_indicator_animator_selected_blinking);
        animatorUnselectedBlinking = AnimatorInflater.loadAnimator(context, R.animator.page_indicator_animator_unselected_blinking);
    }

    private void applyAttributes(TypedArray typedArray) {
        mIndicatorWidth = typedArray.getDimensionPixelSize(R.styleable.SsPageIndicatorView_indicatorWidth, -1);
        mIndicatorHeight = typedArray.getDimensionPixelSize(R.styleable.SsPageIndicatorView_indicatorHeight, -1);

        mIndicatorMarginInside = typedArray.getDimensionPixelSize(R.styleable.SsPageIndicatorView_indicatorMarginInside, -1);
        mIndicatorMarginOutside = typedArray.getDimensionPixelSize(R.styleable.SsPageIndicatorView_indicatorMarginOutside, -1);

        // Recycling returns the array to the system, so this must be its last use.
        typedArray.recycle();
    }

    private void handleLoopingPagerAnimation(int position) {
        // Direction comes from the raw positions: 2 to 3 counts as next and 3 to 2 as previous. At
        // -1 it reads as next, but nothing animates then.
        boolean isMovingNext = activePagePosition < position;
        animateDotsForLoopingPager(isMovingNext);
    }

    private void handleSmallNonLoopingPagerAnimation(int position) {
        animateDotsForNonLoopingPager(activePagePosition, position);
    }

    private void handleLargeNonLoopingPagerAnimation(int position) {
        int fromPosition = activePagePosition;
        int toPosition = position;

        // Example with 6 pages, center 2 and dots 0 to 4, moving forward: pages 0 to 2 map page to
        // dot directly, and page 3 changes nothing. Page 4 hands selection from dot 2 to dot 3,
        // and page 5 from dot 3 to dot 4.
        if (activePagePosition < position) {
            if (position > mPagerCenterIndex) {
                if (position == mPagerSize - 2) {
                    fromPosition = mPagerCenterIndex;
                    toPosition = getChildCount() - 2;
                } else if (position == (mPagerSize - 1)) {
                    fromPosition = getChildCount() - 2;
                    toPosition = getChildCount() - 1;
                } else {
                    return;
                }
            }
        } else {
            // Moving back, or reselecting the same page, mirrors this with 6 pages: page 4 moves
            // dot 4 to 3, and page 3 moves dot 3 to center dot 2. Page 2 changes nothing, and
            // lower pages use page indexes as dot indexes.
            if (position == mPagerSize - 2) {
                fromPosition = getChildCount() - 1;
                toPosition = getChildCount() - 2;
            } else if (position == mPagerSize - 3) {
                fromPosition = getChildCount() - 2;
                toPosition = mPagerCenterIndex;
            } else if (position >= mPagerCenterIndex) {
                return;
            }
        }
        animateDotsForNonLoopingPager(fromPosition, toPosition);
    }

    private void animateDotsForLoopingPager(boolean isNextDirecton) {
        // Nothing animates on the first sync after setViewPager, when no page was active yet.
        if (activePagePosition >= 0) {
            // getChildCount() / 2 is the middle dot, 2 of 5 or 1 of 3. The dots never shift; the
            // middle one and its neighbour in the direction of travel run the blinking animators.
            View centerIndicator = getChildAt(getChildCount() / 2);
            centerIndicator.setBackgroundResource(mIndicatorResId);
            animatorSelectedBlinking.setTarget(centerIndicator);
            animatorSelectedBlinking.start();

            if (isNextDirecton) {
                View indicatorNext = getChildAt((getChildCount() / 2) + 1);
                indicatorNext.setBackgroundResource(mIndicatorResId);
                animatorUnselectedBlinking.setTarget(indicatorNext);
                animatorUnselectedBlinking.start();
            } else {
                View indicatorPrevious = getChildAt((getChildCount() / 2) - 1);
                indicatorPrevious.setBackgroundResource(mIndicatorResId);
                animatorUnselectedBlinking.setTarget(indicatorPrevious);
                animatorUnselectedBlinking.start();
            }
        }
    }

    private void animateDotsForNonLoopingPager(int fromPosition, int toPosition) {
        // The old dot is unselected only after a real previous selection. The null checks skip
        // indexes with no dot, such as -1 or a page index past the last dot.
        if (activePagePosition >= 0) {
            View lastIndicator = getChildAt(fromPosition);
            if (lastIndicator != null) {
                lastIndicator.setBackgroundResource(mIndicatorResId);
                animatorUnselected.setTarget(lastIndicator);
                animatorUnselected.start();
            }
        }

        View newIndicator = getChildAt(toPosition);
        if (newIndicator != null) {
            newIndicator.setBackgroundResource(mIndicatorResId);
            animatorSelected.setTarget(newIndicator);
            animatorSelected.start();
        }
    }

    /**
     * Dots and listener are set up only if the pager already has an adapter; otherwise only the
     * fields are stored. pagerSize is the page count the dots stand for, given apart from the
     * adapter.
     */
    public void setViewPager(SsPager viewPager, int pagerSize, boolean withLooping) {
        mViewpager = viewPager;
        mPagerSize = pagerSize;
        mWithLooping = withLooping;
        // Index of the middle page, rounded down and capped at the second last dot: size 8 gives 3
        // and size 5 gives 2. Computed before the null check, so the fields are set even when no
        // dots are built.
        mPagerCenterIndex = Math.min(Math.floorDiv(pagerSize - 1, 2), PAGES_COUNT_THRESHOLD - 2);

        if (mViewpager == null || mViewpager.getAdapter() == null) {
            return;
        }

        // Cleared so the replayed selection below only selects a dot, without unselecting one from
        // the previous set.
        activePagePosition = -1;

        if (withLooping) {
            createIndicatorsForLoopingPager();
        } else {
            createIndicatorsForNonLoopingPager();
        }

        // setup pager change listener
        mViewpager.removeOnPageChangeListener(mPageChangeListener);
        // Removing first keeps a single registration when setViewPager is called again on the same
        // pager.
        mViewpager.addOnPageChangeListener(mPageChangeListener);
        // Replays the current page through the listener so the new dots match it at once.
        mPageChangeListener.onPageSelected(mViewpager.getCurrentItem());
    }

    private void createIndicatorsForNonLoopingPager() {

        removeAllViews();

        if (mPagerSize <= 0) {
            return;
        }

        // At most five dots: 8 pages still give 5, while 3 pages give 3.
        int pagerSizeRuntime = Math.min(mPagerSize, PAGES_COUNT_THRESHOLD);
        int selectedPosition = mViewpager.getCurrentItem();

        int orientation = getOrientation();

        // Each addIndicator call ends the shared animator on its previous dot. Every dot therefore
        // reaches its final state, and the last dot using each animator finishes normally.
        for (int i = 0; i < pagerSizeRuntime; i++) {
            if (selectedPosition == i) {
                addIndicator(orientation, mIndicatorResId, animatorSelected, 1);
            } else {
                addIndicator(orientation, mIndicatorResId, animatorUnselected, 1);
            }
        }
    }

    private void createIndicatorsForLoopingPager() {

        removeAllViews();

        if (mPagerSize <= 0) {
            return;
        }

        int orientation = getOrientation();

        // Fewer than five pages give three dots scaled 0.75, 1 and 0.75; five or more add 0.5 dots
        // at both ends, so the selected dot stays in the middle.
        if (mPagerSize >= PAGES_COUNT_THRESHOLD) {
            addIndicator(orientation, mIndicatorResId, animatorUnselected, 0.5f);
        }
        addIndicator(orientation, mIndicatorResId, animatorUnselected, 0.75f);
        addIndicator(orientation, mIndicatorResId, animatorSelected, 1.0f);
        addIndicator(orientation, mIndicatorResId, animatorUnselected, 0.75f);
        if (mPagerSize >= PAGES_COUNT_THRESHOLD) {
            addIndicator(orientation, mIndicatorResId, animatorUnselected, 0.5f);
        }
    }

    private void addIndicator(int orientation, int indicatorResId, final Animator animator, float scale) {

        // Ending the shared animator first moves the dot it was running on to its final values, so
        // that dot is not left mid-animation when the animator is retargeted.
        if (animator.isRunning()) {
            animator.end();
            animator.cancel();
        }

        View indicator = new View(getContext());
        indicator.setBackgroundResource(indicatorResId);
        // Sizes are truncated to whole pixels: a 15 px width at scale 0.75 gives 11.25, stored as
        // 11.
        addView(indicator, (int) (mIndicatorWidth * scale), (int) (mIndicatorHeight * scale));
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        // The inside margin spaces dots along the layout axis and the outside margin pads across
        // it, so the two swap for a vertical layout.
        if (orientation == HORIZONTAL) {
            lp.setMargins(mIndicatorMarginInside, mIndicatorMarginOutside, mIndicatorMarginInside, mIndicatorMarginOutside);
        } else {
            lp.setMargins(mIndicatorMarginOutside, mIndicatorMarginInside, mIndicatorMarginOutside, mIndicatorMarginInside);
        }
        indicator.setLayoutParams(lp);
        animator.setTarget(indicator);
        animator.start();
    }

}
