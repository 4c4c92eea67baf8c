/*
 * Binds the camera troubleshoot model-picker layout. Its root is a PageTemplateLayout and no child
 * views are looked up. inflate builds the tree, optionally attaches it, and passes the root to
 * bind. bind only checks for null and casts.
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

public final class FragmentCameraTroubleshootModelPickerBinding implements ViewBinding {
  @NonNull
  private final PageTemplateLayout rootView;

  private FragmentCameraTroubleshootModelPickerBinding(@NonNull PageTemplateLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PageTemplateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraTroubleshootModelPickerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraTroubleshootModelPickerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_camera_troubleshoot_model_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraTroubleshootModelPickerBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so this explicit check makes a null
    // root fail with the message "rootView" instead of a later, less clear error.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the root to be a PageTemplateLayout; no child views are resolved for this
    // layout.
    return new FragmentCameraTroubleshootModelPickerBinding((PageTemplateLayout) rootView);
  }
}
