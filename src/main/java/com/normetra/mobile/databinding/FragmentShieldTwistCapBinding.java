/*
 * Binds the fragment_shield_twist_cap layout. Its PageTemplateLayout root is exposed both through
 * getRoot() and through the contentView field. inflate reads the layout, and bind wraps the root
 * without any child lookups.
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

public final class FragmentShieldTwistCapBinding implements ViewBinding {
  @NonNull
  private final PageTemplateLayout rootView;

  /**
   * Holds the same instance as rootView, because bind assigns both from the same root view.
   */
  @NonNull
  public final PageTemplateLayout contentView;

  private FragmentShieldTwistCapBinding(@NonNull PageTemplateLayout rootView,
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
  public static FragmentShieldTwistCapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShieldTwistCapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params. Attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_shield_twist_cap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShieldTwistCapBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not checked at runtime, so null is rejected here with a named
    // exception before the casts.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    PageTemplateLayout contentView = (PageTemplateLayout) rootView;

    return new FragmentShieldTwistCapBinding((PageTemplateLayout) rootView, contentView);
  }
}
