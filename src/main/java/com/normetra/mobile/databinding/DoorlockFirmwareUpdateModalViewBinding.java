/*
 * Wraps the firmware update modal layout, a ScrollView holding one PageTemplateLayout, and gives
 * callers typed access to both. The inflate overloads build the tree and hand it to bind. bind
 * checks the single child and throws with the child's resource name when it is absent.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public final class DoorlockFirmwareUpdateModalViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final PageTemplateLayout doorLockUpdateView;

  private DoorlockFirmwareUpdateModalViewBinding(@NonNull ScrollView rootView,
      @NonNull PageTemplateLayout doorLockUpdateView) {
    this.rootView = rootView;
    this.doorLockUpdateView = doorLockUpdateView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DoorlockFirmwareUpdateModalViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoorlockFirmwareUpdateModalViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here because attachToRoot is false. When attachToParent
    // is true, parent must be non-null or the addView below fails.
    View root = inflater.inflate(R.layout.doorlock_firmware_update_modal_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoorlockFirmwareUpdateModalViewBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // With one lookup the block breaks only when door_lock_update_view is missing, so the error
    // can only ever name that id.
    missingId: {
      id = R.id.door_lock_update_view;
      PageTemplateLayout doorLockUpdateView = ViewBindings.findChildViewById(rootView, id);
      if (doorLockUpdateView == null) {
        break missingId;
      }

      // Casts the root directly, so a root that is not a ScrollView fails with ClassCastException
      // rather than the missing-view message.
      return new DoorlockFirmwareUpdateModalViewBinding((ScrollView) rootView, doorLockUpdateView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
