/*
 * Binds the activity_test_pager layout, whose LinearLayout root holds eight RowComponent rows and
 * a toolbar. Callers get a binding through either inflate overload, or from bind on an existing
 * view. Every route ends in bind, which resolves the nine views in a fixed order and hands them
 * all to the private constructor. The views are then held in public final fields for the life of
 * the binding, so callers reach them without further lookups.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;

public final class ActivityTestPagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RowComponent largePagerLooping;

  @NonNull
  public final RowComponent largePagerLoopingAutoScrolling;

  @NonNull
  public final RowComponent largePagerNonLooping;

  @NonNull
  public final RowComponent mixedItemsPager;

  @NonNull
  public final RowComponent pagerWithText;

  @NonNull
  public final RowComponent pagerWithViews;

  @NonNull
  public final RowComponent scrollingPager;

  @NonNull
  public final RowComponent smallPagerNonLooping;

  @NonNull
  public final Toolbar toolbar;

  private ActivityTestPagerBinding(@NonNull LinearLayout rootView,
      @NonNull RowComponent largePagerLooping,
      @NonNull RowComponent largePagerLoopingAutoScrolling,
      @NonNull RowComponent largePagerNonLooping, @NonNull RowComponent mixedItemsPager,
      @NonNull RowComponent pagerWithText, @NonNull RowComponent pagerWithViews,
      @NonNull RowComponent scrollingPager, @NonNull RowComponent smallPagerNonLooping,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.largePagerLooping = largePagerLooping;
    this.largePagerLoopingAutoScrolling = largePagerLoopingAutoScrolling;
    this.largePagerNonLooping = largePagerNonLooping;
    this.mixedItemsPager = mixedItemsPager;
    this.pagerWithText = pagerWithText;
    this.pagerWithViews = pagerWithViews;
    this.scrollingPager = scrollingPager;
    this.smallPagerNonLooping = smallPagerNonLooping;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent: the root takes no layout parameters from a parent and
    // is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when a parent is given, so the parent only supplies layout
    // parameters. The explicit addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_test_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestPagerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported by name.
    int id;
    // Lookups run in alphabetical ID order, and the first failure ends the block. If both
    // pager_with_text and toolbar were absent, the exception would name pager_with_text.
    missingId: {
      id = R.id.large_pager_looping;
      RowComponent largePagerLooping = ViewBindings.findChildViewById(rootView, id);
      if (largePagerLooping == null) {
        break missingId;
      }

      id = R.id.large_pager_looping_auto_scrolling;
      RowComponent largePagerLoopingAutoScrolling = ViewBindings.findChildViewById(rootView, id);
      if (largePagerLoopingAutoScrolling == null) {
        break missingId;
      }

      id = R.id.large_pager_non_looping;
      RowComponent largePagerNonLooping = ViewBindings.findChildViewById(rootView, id);
      if (largePagerNonLooping == null) {
        break missingId;
      }

      id = R.id.mixed_items_pager;
      RowComponent mixedItemsPager = ViewBindings.findChildViewById(rootView, id);
      if (mixedItemsPager == null) {
        break missingId;
      }

      id = R.id.pager_with_text;
      RowComponent pagerWithText = ViewBindings.findChildViewById(rootView, id);
      if (pagerWithText == null) {
        break missingId;
      }

      id = R.id.pager_with_views;
      RowComponent pagerWithViews = ViewBindings.findChildViewById(rootView, id);
      if (pagerWithViews == null) {
        break missingId;
      }

      id = R.id.scrolling_pager;
      RowComponent scrollingPager = ViewBindings.findChildViewById(rootView, id);
      if (scrollingPager == null) {
        break missingId;
      }

      id = R.id.small_pager_non_looping;
      RowComponent smallPagerNonLooping = ViewBindings.findChildViewById(rootView, id);
      if (smallPagerNonLooping == null) {
        break missingId;
      }

      // The toolbar is the only view here that is not a RowComponent. A view with this ID but a
      // different class would make the assignment of the generic lookup fail with a
      // ClassCastException rather than reach the break.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting to LinearLayout assumes the root type of the layout; any other root type throws a
      // ClassCastException before the binding exists.
      return new ActivityTestPagerBinding((LinearLayout) rootView, largePagerLooping,
          largePagerLoopingAutoScrolling, largePagerNonLooping, mixedItemsPager, pagerWithText,
          pagerWithViews, scrollingPager, smallPagerNonLooping, toolbar);
    }
    // Reached only after a break, so id is the last lookup attempted. getResourceName turns it
    // into a package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
