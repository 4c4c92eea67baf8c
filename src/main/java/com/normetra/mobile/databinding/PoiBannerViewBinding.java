/*
 * Binds the poi_banner_view layout into a parent the caller supplies, exposing its action button
 * and label. Unlike the detached bindings, inflate always attaches the layout's children to the
 * given parent and then binds that parent, so getRoot returns the caller's own container.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;

import java.util.Objects;

public final class PoiBannerViewBinding implements ViewBinding {
  /**
   * Holds whatever view bind received; after inflate this is the parent passed in, not a new view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton bannerAction;

  @NonNull
  public final TextView bannerLabel;

  private PoiBannerViewBinding(@NonNull View rootView, @NonNull MaterialButton bannerAction,
      @NonNull TextView bannerLabel) {
    this.rootView = rootView;
    this.bannerAction = bannerAction;
    this.bannerLabel = bannerLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PoiBannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory because the inflated content lives directly inside it and it becomes
    // the binding's root.
    Objects.requireNonNull(parent, "parent");
    // A non-null root in the two-argument inflate attaches the content to it, so no addView
    // follows.
    inflater.inflate(R.layout.poi_banner_view, parent);
    return bind(parent);
  }

  @NonNull
  public static PoiBannerViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.banner_action;
      MaterialButton bannerAction = ViewBindings.findChildViewById(rootView, id);
      if (bannerAction == null) {
        break missingId;
      }

      id = R.id.banner_label;
      TextView bannerLabel = ViewBindings.findChildViewById(rootView, id);
      if (bannerLabel == null) {
        break missingId;
      }

      // No cast is made, so any View that contains both ids is accepted as root.
      return new PoiBannerViewBinding(rootView, bannerAction, bannerLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
