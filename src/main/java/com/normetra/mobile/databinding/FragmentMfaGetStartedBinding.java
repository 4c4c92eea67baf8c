/*
 * Wraps the multi-factor get started layout, whose root PageTemplateLayout is the only view
 * exposed, both through getRoot and as content. inflate creates the view and bind checks and casts
 * it without any child lookup.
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

public final class FragmentMfaGetStartedBinding implements ViewBinding {
  @NonNull
  private final PageTemplateLayout rootView;

  @NonNull
  public final PageTemplateLayout content;

  private FragmentMfaGetStartedBinding(@NonNull PageTemplateLayout rootView,
      @NonNull PageTemplateLayout content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public PageTemplateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMfaGetStartedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMfaGetStartedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only gives layout params; addView attaches when asked and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mfa_get_started, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMfaGetStartedBinding bind(@NonNull View rootView) {
    // No id lookup follows, so this is the only check that rejects a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    PageTemplateLayout content = (PageTemplateLayout) rootView;

    // content and the root are one object; a root of another type throws ClassCastException.
    return new FragmentMfaGetStartedBinding((PageTemplateLayout) rootView, content);
  }
}
