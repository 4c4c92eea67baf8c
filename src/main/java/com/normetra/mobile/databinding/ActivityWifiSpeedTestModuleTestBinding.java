/*
 * Inflates or wraps the activity_wifi_speed_test_module_test layout and binds one looked-up view,
 * the toolbar, alongside the LinearLayout root. bind either returns a binding holding both or
 * throws naming the toolbar id.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;

public final class ActivityWifiSpeedTestModuleTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way to build an instance, and it does so only after the toolbar
   * was found.
   */
  private ActivityWifiSpeedTestModuleTestBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiSpeedTestModuleTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiSpeedTestModuleTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from returning parent, so bind gets the layout root
    // itself.
    View root = inflater.inflate(R.layout.activity_wifi_speed_test_module_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiSpeedTestModuleTestBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // With a single lookup, the only way out of this block besides the return is the toolbar
    // check, so any exception here names R.id.toolbar.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityWifiSpeedTestModuleTestBinding((LinearLayout) rootView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
