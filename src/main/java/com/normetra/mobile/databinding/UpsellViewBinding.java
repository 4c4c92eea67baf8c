/*
 * Binds an upsell layout made of a LinearLayout of bullets, a MaterialButton call to action and a
 * title TextView. inflate adds the layout's views into the given parent and binds the parent, so
 * the parent becomes the root that getRoot returns. bind looks each id up under the root in turn
 * and throws on the first one not found, so callers either get every view or an exception.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;

public final class UpsellViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout bullets;

  @NonNull
  public final MaterialButton ctaButton;

  @NonNull
  public final TextView titleView;

  private UpsellViewBinding(@NonNull View rootView, @NonNull LinearLayout bullets,
      @NonNull MaterialButton ctaButton, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.bullets = bullets;
    this.ctaButton = ctaButton;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UpsellViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The views are inflated into the parent and the parent is bound, so a null parent is rejected
    // up front with a message naming it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.upsell_view, parent);
    return bind(parent);
  }

  @NonNull
  public static UpsellViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is bullets, cta_button, then title_view. id keeps the id being tried, so a
    // missing cta_button is reported even when title_view is missing too.
    missingId: {
      id = R.id.bullets;
      LinearLayout bullets = ViewBindings.findChildViewById(rootView, id);
      if (bullets == null) {
        break missingId;
      }

      id = R.id.cta_button;
      MaterialButton ctaButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new UpsellViewBinding(rootView, bullets, ctaButton, titleView);
    }
    // Resolves the last tried id to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
