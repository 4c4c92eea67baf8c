/*
 * Binds the permission card layout, a title, body text and one MaterialButton. It inflates the
 * card's contents into a caller-supplied parent and binds that parent as the root. bind requires
 * card_body_view, card_button and card_title_view in that order and throws a NullPointerException
 * naming the first one missing.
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

public final class PermissionCardViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView cardBodyView;

  @NonNull
  public final MaterialButton cardButton;

  @NonNull
  public final TextView cardTitleView;

  /**
   * The constructor is private, so every instance comes from bind with all three views found.
   */
  private PermissionCardViewBinding(@NonNull View rootView, @NonNull TextView cardBodyView,
      @NonNull MaterialButton cardButton, @NonNull TextView cardTitleView) {
    this.rootView = rootView;
    this.cardBodyView = cardBodyView;
    this.cardButton = cardButton;
    this.cardTitleView = cardTitleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // Content is attached during inflation, so bind below receives parent rather than a separate
    // layout root, and getRoot later returns parent.
    inflater.inflate(R.layout.permission_card_view, parent);
    return bind(parent);
  }

  @NonNull
  public static PermissionCardViewBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    missingId: {
      // Lookups are scoped to rootView, so an id that other layouts also use, such as
      // card_body_view, resolves only within this root.
      id = R.id.card_body_view;
      TextView cardBodyView = ViewBindings.findChildViewById(rootView, id);
      if (cardBodyView == null) {
        break missingId;
      }

      id = R.id.card_button;
      MaterialButton cardButton = ViewBindings.findChildViewById(rootView, id);
      if (cardButton == null) {
        break missingId;
      }

      id = R.id.card_title_view;
      TextView cardTitleView = ViewBindings.findChildViewById(rootView, id);
      if (cardTitleView == null) {
        break missingId;
      }

      return new PermissionCardViewBinding(rootView, cardBodyView, cardButton, cardTitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
