/*
 * Binds fragment_arming_reminder, a layout whose only bound view is its PageTemplateLayout root.
 * bind does no child lookups; it checks the view for null and casts it, and the same object is
 * stored both as the private root and as armingReminderFirstPage.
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

public final class FragmentArmingReminderBinding implements ViewBinding {
  @NonNull
  private final PageTemplateLayout rootView;

  /**
   * Refers to the same object that getRoot returns.
   */
  @NonNull
  public final PageTemplateLayout armingReminderFirstPage;

  private FragmentArmingReminderBinding(@NonNull PageTemplateLayout rootView,
      @NonNull PageTemplateLayout armingReminderFirstPage) {
    this.rootView = rootView;
    this.armingReminderFirstPage = armingReminderFirstPage;
  }

  @Override
  @NonNull
  public PageTemplateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArmingReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArmingReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_arming_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArmingReminderBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so a null view is rejected explicitly
    // with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is some other view type.
    PageTemplateLayout armingReminderFirstPage = (PageTemplateLayout) rootView;

    return new FragmentArmingReminderBinding((PageTemplateLayout) rootView,
        armingReminderFirstPage);
  }
}
