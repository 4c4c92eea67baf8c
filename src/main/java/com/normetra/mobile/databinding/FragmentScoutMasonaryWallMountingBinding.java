/*
 * Wraps the fragment_scout_masonary_wall_mounting layout, whose one referenced view is its
 * PageTemplateLayout root. inflate builds the view tree and hands the root to bind, which casts it
 * and stores it as both rootView and contentView. Both getRoot and contentView therefore return
 * the same object.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public final class FragmentScoutMasonaryWallMountingBinding implements ViewBinding {
  @NonNull
  private final PageTemplateLayout rootView;

  @NonNull
  public final PageTemplateLayout contentView;

  private FragmentScoutMasonaryWallMountingBinding(@NonNull PageTemplateLayout rootView,
      @NonNull PageTemplateLayout contentView) {
    this.rootView = rootView;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public PageTemplateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScoutMasonaryWallMountingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScoutMasonaryWallMountingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout parameters only. The root is added to it just when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_scout_masonary_wall_mounting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScoutMasonaryWallMountingBinding bind(@NonNull View rootView) {
    // A null root is rejected here with the message rootView, because the annotation is not
    // checked at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No children are looked up. A root of any type other than PageTemplateLayout throws
    // ClassCastException at this cast.
    PageTemplateLayout contentView = (PageTemplateLayout) rootView;

    return new FragmentScoutMasonaryWallMountingBinding((PageTemplateLayout) rootView,
        contentView);
  }
}
