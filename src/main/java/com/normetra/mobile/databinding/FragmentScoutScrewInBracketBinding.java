/*
 * Wraps the fragment_scout_screw_in_bracket layout, whose only referenced view is its
 * PageTemplateLayout root. inflate builds the tree and bind casts the root, so getRoot and
 * contentView return the same object.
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

public final class FragmentScoutScrewInBracketBinding implements ViewBinding {
  @NonNull
  private final PageTemplateLayout rootView;

  @NonNull
  public final PageTemplateLayout contentView;

  private FragmentScoutScrewInBracketBinding(@NonNull PageTemplateLayout rootView,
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
  public static FragmentScoutScrewInBracketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScoutScrewInBracketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for the root's layout parameters. The root is attached to parent only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_scout_screw_in_bracket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScoutScrewInBracketBinding bind(@NonNull View rootView) {
    // Fails fast on a null root with the message rootView, as the annotation is not enforced.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No ID lookup is made. A root of another type throws ClassCastException here.
    PageTemplateLayout contentView = (PageTemplateLayout) rootView;

    return new FragmentScoutScrewInBracketBinding((PageTemplateLayout) rootView, contentView);
  }
}
