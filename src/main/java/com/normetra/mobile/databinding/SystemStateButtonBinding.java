/*
 * Binds a layout with two progress bars and a button, exposing them as public fields. inflate adds
 * the layout's views into parent and then binds parent, making it the root; bind checks for all
 * three children and throws naming the first one missing.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;

public final class SystemStateButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar countdownView;

  @NonNull
  public final ProgressBar processingView;

  @NonNull
  public final Button stateButton;

  private SystemStateButtonBinding(@NonNull View rootView, @NonNull ProgressBar countdownView,
      @NonNull ProgressBar processingView, @NonNull Button stateButton) {
    this.rootView = rootView;
    this.countdownView = countdownView;
    this.processingView = processingView;
    this.stateButton = stateButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SystemStateButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches because a non-null root is given without an attach flag; the return value is not
    // needed since parent is bound next.
    inflater.inflate(R.layout.system_state_button, parent);
    return bind(parent);
  }

  @NonNull
  public static SystemStateButtonBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block to report its resource ID.
    int id;
    // Lookup order is countdown, processing, button, so the reported ID is the earliest missing
    // one; for example, with only state_button absent, the first two lookups pass and id is
    // state_button at the break.
    missingId: {
      id = R.id.countdown_view;
      ProgressBar countdownView = ViewBindings.findChildViewById(rootView, id);
      if (countdownView == null) {
        break missingId;
      }

      id = R.id.processing_view;
      ProgressBar processingView = ViewBindings.findChildViewById(rootView, id);
      if (processingView == null) {
        break missingId;
      }

      id = R.id.state_button;
      Button stateButton = ViewBindings.findChildViewById(rootView, id);
      if (stateButton == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null.
      return new SystemStateButtonBinding(rootView, countdownView, processingView, stateButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
