/*
 * Binds a layout holding three SystemStateButton views, for away, home and off, exposing each as a
 * public field. inflate places the layout's views inside parent and binds parent as the root; bind
 * finds the three children and throws, naming the first one missing, if any is absent.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.features.dashboard.overview.system_state_controls.SystemStateButton;

public final class SystemStateControlsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SystemStateButton awayControl;

  @NonNull
  public final SystemStateButton homeControl;

  @NonNull
  public final SystemStateButton offControl;

  private SystemStateControlsBinding(@NonNull View rootView,
      @NonNull SystemStateButton awayControl, @NonNull SystemStateButton homeControl,
      @NonNull SystemStateButton offControl) {
    this.rootView = rootView;
    this.awayControl = awayControl;
    this.homeControl = homeControl;
    this.offControl = offControl;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SystemStateControlsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required, since it receives the inflated views and is then passed to bind as
    // the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.system_state_controls, parent);
    return bind(parent);
  }

  @NonNull
  public static SystemStateControlsBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block to report its resource ID.
    int id;
    missingId: {
      id = R.id.away_control;
      // The found child is assigned as a SystemStateButton, so a view of another type carrying
      // this ID fails with ClassCastException.
      SystemStateButton awayControl = ViewBindings.findChildViewById(rootView, id);
      if (awayControl == null) {
        break missingId;
      }

      id = R.id.home_control;
      SystemStateButton homeControl = ViewBindings.findChildViewById(rootView, id);
      if (homeControl == null) {
        break missingId;
      }

      id = R.id.off_control;
      SystemStateButton offControl = ViewBindings.findChildViewById(rootView, id);
      if (offControl == null) {
        break missingId;
      }

      return new SystemStateControlsBinding(rootView, awayControl, homeControl, offControl);
    }
    // At this point id holds the first ID in the order away, home, off whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
