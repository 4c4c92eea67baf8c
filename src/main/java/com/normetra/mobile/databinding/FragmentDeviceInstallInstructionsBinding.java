/*
 * Binds the device install-instructions layout. Its root is a PageTemplateLayout, also exposed as
 * the public installInstructionsPage field. inflate creates the tree, attaches it if requested,
 * and hands the root to bind. bind rejects a null root, casts it once, and stores the same view in
 * both fields, so getRoot and installInstructionsPage return one instance.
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

public final class FragmentDeviceInstallInstructionsBinding implements ViewBinding {
  @NonNull
  private final PageTemplateLayout rootView;

  /**
   * Same object as rootView, offered as a named public field.
   */
  @NonNull
  public final PageTemplateLayout installInstructionsPage;

  private FragmentDeviceInstallInstructionsBinding(@NonNull PageTemplateLayout rootView,
      @NonNull PageTemplateLayout installInstructionsPage) {
    this.rootView = rootView;
    this.installInstructionsPage = installInstructionsPage;
  }

  @Override
  @NonNull
  public PageTemplateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceInstallInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root carries no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceInstallInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent while attachment waits for the flag below.
    View root = inflater.inflate(R.layout.fragment_device_install_instructions, parent, false);
    // Adding to parent here means a caller passing true must also pass a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceInstallInstructionsBinding bind(@NonNull View rootView) {
    // Fails fast with the message "rootView", since the @NonNull annotation does not stop a null
    // at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The page view is the root itself, so there is no id lookup; a root of any other class makes
    // this cast throw.
    PageTemplateLayout installInstructionsPage = (PageTemplateLayout) rootView;

    return new FragmentDeviceInstallInstructionsBinding((PageTemplateLayout) rootView,
        installInstructionsPage);
  }
}
