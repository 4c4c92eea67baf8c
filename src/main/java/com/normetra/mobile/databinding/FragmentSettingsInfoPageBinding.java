/*
 * Wraps the fragment_settings_info_page layout, whose root is a PageTemplateLayout, and exposes
 * that root both through getRoot and as settingsInfoPage. inflate creates the root, adds it to a
 * parent only when asked, and passes it to bind, which casts it. No child views are looked up, so
 * bind fails only on a null view or a root of another type.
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

public final class FragmentSettingsInfoPageBinding implements ViewBinding {
  @NonNull
  private final PageTemplateLayout rootView;

  @NonNull
  public final PageTemplateLayout settingsInfoPage;

  private FragmentSettingsInfoPageBinding(@NonNull PageTemplateLayout rootView,
      @NonNull PageTemplateLayout settingsInfoPage) {
    this.rootView = rootView;
    this.settingsInfoPage = settingsInfoPage;
  }

  @Override
  @NonNull
  public PageTemplateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsInfoPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsInfoPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings_info_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsInfoPageBinding bind(@NonNull View rootView) {
    // With nothing to look up by ID, this null check is the one explicit guard before the cast
    // below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    PageTemplateLayout settingsInfoPage = (PageTemplateLayout) rootView;

    return new FragmentSettingsInfoPageBinding((PageTemplateLayout) rootView, settingsInfoPage);
  }
}
