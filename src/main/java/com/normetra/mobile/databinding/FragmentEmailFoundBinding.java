/*
 * Wraps the email found layout, whose root is itself a PageTemplateLayout, so the binding holds
 * one view under two names. inflate creates the view and hands it to bind, which looks up no
 * children and only checks and casts the root.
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

public final class FragmentEmailFoundBinding implements ViewBinding {
  @NonNull
  private final PageTemplateLayout rootView;

  @NonNull
  public final PageTemplateLayout emailFoundPage;

  private FragmentEmailFoundBinding(@NonNull PageTemplateLayout rootView,
      @NonNull PageTemplateLayout emailFoundPage) {
    this.rootView = rootView;
    this.emailFoundPage = emailFoundPage;
  }

  @Override
  @NonNull
  public PageTemplateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation lets parent provide layout params, while addView attaches
    // only when requested.
    View root = inflater.inflate(R.layout.fragment_email_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailFoundBinding bind(@NonNull View rootView) {
    // With no id lookup that could fail, this check is the only guard against a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    PageTemplateLayout emailFoundPage = (PageTemplateLayout) rootView;

    // rootView and emailFoundPage are the same object, and a root of another type fails with
    // ClassCastException.
    return new FragmentEmailFoundBinding((PageTemplateLayout) rootView, emailFoundPage);
  }
}
