/*
 * Shows one dot per page of a ViewPager and animates the dot of the selected page. setViewPager
 * builds the dots from the adapter's count and registers a page listener, which plays the shared
 * unselected animator on the previously active dot and the selected animator on the new one,
 * tracking the index in activePagePosition. The data set observer rebuilds the dots when the page
 * count changes, once the owner registers it on the adapter, since nothing here does.
 */
package com.normetra.mobile.ui_library.dsm;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.normetra.mobile.R;

/**
 * Page Indicator View to be used with ViewPagers.
 */
public class PageIndicatorView extends LinearLayout {
  /**
   * One Animator of each kind is shared by every dot; it is retargeted and restarted for whichever
   * dot changes state.
   */
  private Animator animatorSelected;
  private Animator animatorUnselected;

  private int mIndicatorResId;
  /**
   * -1 marks a size not given in XML; init then replaces it with the default dimension.
   */
  private int mIndicatorWidth = -1; //px
  private int mIndicatorHeight = -1; //px
  private int mIndicatorMarginInside = -1; //px
  private int mIndicatorMarginOutside = -1; //px

  private ViewPager mViewpager;
  /**
   * Index of the dot shown as selected, or -1 for none; the listener animates this dot back to
   * unselected.
   */
  private int activePagePosition = -1;

  public PageIndicatorView(Context context) {
    super(context);
    init(context, null);
  }

  public PageIndicatorView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public PageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    if (attrs != null) {
      TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PageIndicatorView);
      applyAttributes(typedArray);
    }

    //Selected and unselected indicators use the same drawable.
    mIndicatorResId = R.drawable.white_circle;

    // Runs after applyAttributes so only attributes left unset (still -1) take the defaults; both
    // margins share one default dimension.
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

    animatorUnselected = AnimatorInflater.loadAnimator(context, R.animator.page_indicator_animator_unselected);

    animatorSelected = AnimatorInflater.loadAnimator(context, R.animator.page_indicator_animator_selected);
  }

  /**
   * Reads the four sizes in pixels, keeping -1 for any that are absent, then recycles the array,
   * which must not be read afterwards.
   */
  private void applyAttributes(TypedArray typedArray) {
    // Indices into R.styleable.PageIndicatorView
    mIndicatorWidth = typedArray.getDimensionPixelSize(R.styleable.PageIndicatorView_indicatorWidth, -1);
    mIndicatorHeight = typedArray.getDimensionPixelSize(R.styleable.PageIndicatorView_indicatorHeight, -1);
    mIndicatorMarginInside = typedArray.getDimensionPixelSize(R.styleable.PageIndicatorView_indicatorMarginInside, -1);
    mIndicatorMarginOutside = typedArray.getDimensionPixelSize(R.styleable.PageIndicatorView_indicatorMarginOutside, -1);
    typedArray.recycle();
  }

  public DataSetObserver getDataSetObserver() {
    return mDataSetObserver;
  }

  /**
   * Attach ViewPager to the PageIndicatorView {@link PageIndicatorView}.
   *
   * @param viewPager viewPager reference
   */
  public void setViewPager(ViewPager viewPager) {
    if (mViewpager != null) {
      mViewpager.removeOnPageChangeListener(mPageChangeListener);
    }
    mViewpager = viewPager;
    // With no pager or no adapter, the field is still replaced but the existing dots are left
    // untouched.
    if (viewPager != null && viewPager.getAdapter() != null) {
      // Reset first so the listener below has no stale dot to animate as unselected.
      activePagePosition = -1;
      createIndicators();
      viewPager.removeOnPageChangeListener(mPageChangeListener);
      viewPager.addOnPageChangeListener(mPageChangeListener);
      // Applies the selected state to the pager's current page straight away, without waiting for
      // a swipe.
      mPageChangeListener.onPageSelected(viewPager.getCurrentItem());
    }
  }

  private void createIndicators() {
    // Requires mViewpager and its adapter to be non-null, which both callers check first.
    removeAllViews();
    int count = mViewpager.getAdapter().getCount();
    if (count <= 0) {
      return;
    }

    int currentItem = mViewpager.getCurrentItem();

    int orientation = getOrientation();

    for (int i = 0; i < count; i++) {
      if (currentItem == i) {
        addIndicator(orientation, mIndicatorResId, animatorSelected);
      } else {
        addIndicator(orientation, mIndicatorResId, animatorUnselected);
      }
    }
  }

  private void addIndicator(int orientation, int indicatorBackgroundResId, Animator animatorId) {
    // end() jumps the previous target to the animation's final values before the animator moves to
    // the new view.
    if (animatorId.isRunning()) {
      animatorId.end();
      animatorId.cancel();
    }

    View view = new View(getContext());
    view.setBackgroundResource(indicatorBackgroundResId);
    addView(view, mIndicatorWidth, mIndicatorHeight);
    LayoutParams lp = (LayoutParams) view.getLayoutParams();

    // Inside margins separate neighbouring dots along the line and outside margins pad across it:
    // with inside 4px and outside 8px in a horizontal row, each dot gets left 4, top 8, right 4,
    // bottom 8, so adjacent dots are 8px apart.
    if (orientation == HORIZONTAL) {
      lp.setMargins(mIndicatorMarginInside, mIndicatorMarginOutside, mIndicatorMarginInside, mIndicatorMarginOutside);
    } else {
      lp.setMargins(mIndicatorMarginOutside, mIndicatorMarginInside, mIndicatorMarginOutside, mIndicatorMarginInside);
    }
    view.setLayoutParams(lp);
    animatorId.setTarget(view);
    animatorId.start();
  }

  private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
    @Override
    public void onPageSelected(int position) {

      if (mViewpager.getAdapter() == null || mViewpager.getAdapter().getCount() <= 0) {
        return;
      }

      if (animatorUnselected.isRunning()) {
        animatorUnselected.end();
        animatorUnselected.cancel();
      }

      if (animatorSelected.isRunning()) {
        animatorSelected.end();
        animatorSelected.cancel();
      }

      if (activePagePosition >= 0) {
        View activeView = getChildAt(activePagePosition);
        if (activeView != null) {
          activeView.setBackgroundResource(mIndicatorResId);
          animatorUnselected.setTarget(activeView);
          animatorUnselected.start();
        }
      }

      View selectedView = getChildAt(position);
      if (selectedView != null) {
        selectedView.setBackgroundResource(mIndicatorResId);
        animatorSelected.setTarget(selectedView);
        animatorSelected.start();
      }

      // Example: moving from page 1 to page 2 animates child 1 to unselected and child 2 to
      // selected, and stores 2.
      activePagePosition = position;
    }
  };

  private DataSetObserver mDataSetObserver = new DataSetObserver() {
    @Override
    public void onChanged() {
      super.onChanged();

      if (mViewpager == null || mViewpager.getAdapter() == null) {
        return;
      }

      int newCount = mViewpager.getAdapter().getCount();
      int currentCount = getChildCount();

      if (newCount == currentCount) {
        return;
      }

      // Example: shrinking from 5 to 3 pages with dot 4 active gives -1, since 4 is not below 3;
      // growing from 3 to 5 with dot 1 active takes the pager's current item.
      if (activePagePosition < newCount) {
        activePagePosition = mViewpager.getCurrentItem();
      } else {
        activePagePosition = -1;
      }

      createIndicators();
    }
  };
}
