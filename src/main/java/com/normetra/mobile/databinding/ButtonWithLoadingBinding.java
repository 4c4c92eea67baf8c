/*
 * Pairs a MaterialButton with a ProgressBar from the button_with_loading layout, which is inflated
 * into the caller's parent. That parent becomes the binding's root. bind looks up button then
 * progress_bar and throws naming the first one absent.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;

public final class ButtonWithLoadingBinding implements ViewBinding {
  /**
   * The container bind was given; after inflate this is parent itself.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ProgressBar progressBar;

  private ButtonWithLoadingBinding(@NonNull View rootView, @NonNull MaterialButton button,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.button = button;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonWithLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches at once, so calling inflate twice on one parent adds two copies of the button and
    // bar.
    inflater.inflate(R.layout.button_with_loading, parent);
    return bind(parent);
  }

  @NonNull
  public static ButtonWithLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides the error: with both views missing, the message names button, not
      // progress_bar.
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ButtonWithLoadingBinding(rootView, button, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
