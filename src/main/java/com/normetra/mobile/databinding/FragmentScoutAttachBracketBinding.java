/*
 * Wraps the fragment_scout_attach_bracket layout, whose only referenced view is its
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

public final class FragmentScoutAttachBracketBinding implements ViewBinding {
  @NonNull
  private final PageTemplateLayout rootView;

  @NonNull
  public final PageTemplateLayout contentView;

  private FragmentScoutAttachBracketBinding(@NonNull PageTemplateLayout rootView,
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
  public static FragmentScoutAttachBracketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScoutAttachBracketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for its layout parameters, but added to it only when attachToParent
    // is true; parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_scout_attach_bracket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScoutAttachBracketBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so this check is what rejects a null
    // root, with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is made. The cast throws ClassCastException if the layout root is not a
    // PageTemplateLayout.
    PageTemplateLayout contentView = (PageTemplateLayout) rootView;

    return new FragmentScoutAttachBracketBinding((PageTemplateLayout) rootView, contentView);
  }
}
