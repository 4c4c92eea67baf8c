/*
 * Binds the player_loading_view layout's label and spinner onto a caller-supplied container.
 * inflate places the layout's views into the non-null parent and then binds that parent. bind
 * requires both views and throws for the first one it cannot find.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.compose_ui.blueprint.loading_indicators.DeviceLoadingSpinnerView;
import com.normetra.mobile.ui_library.custom.IllustrationPillLabelView;

public final class PlayerLoadingViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final IllustrationPillLabelView loadingTextView;

  @NonNull
  public final DeviceLoadingSpinnerView spinner;

  private PlayerLoadingViewBinding(@NonNull View rootView,
      @NonNull IllustrationPillLabelView loadingTextView,
      @NonNull DeviceLoadingSpinnerView spinner) {
    this.rootView = rootView;
    this.loadingTextView = loadingTextView;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit null check, because inflating into a parent is the only path offered.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.player_loading_view, parent);
    // Binds parent, so getRoot returns the caller's container and not a view from the layout.
    return bind(parent);
  }

  @NonNull
  public static PlayerLoadingViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loading_text_view;
      IllustrationPillLabelView loadingTextView = ViewBindings.findChildViewById(rootView, id);
      if (loadingTextView == null) {
        break missingId;
      }

      id = R.id.spinner;
      DeviceLoadingSpinnerView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // Reached only when both the label and the spinner were found.
      return new PlayerLoadingViewBinding(rootView, loadingTextView, spinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Names the missing view's id, resolved through Resources, in the exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
