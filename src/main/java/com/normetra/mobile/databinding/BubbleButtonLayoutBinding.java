/*
 * Binds R.layout.bubble_button_layout, whose views are inflated straight into a caller-supplied
 * parent, so that parent serves as the binding's root. Unlike detached bindings, this one has no
 * parent-less inflate and no attach flag. Bind accepts any View without a cast and requires a
 * badge text view, a button and a text view below it.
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

public final class BubbleButtonLayoutBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever view bind received, which after inflate is the
   * caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView badgeView;

  @NonNull
  public final MaterialButton buttonView;

  @NonNull
  public final TextView textView;

  private BubbleButtonLayoutBinding(@NonNull View rootView, @NonNull TextView badgeView,
      @NonNull MaterialButton buttonView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.badgeView = badgeView;
    this.buttonView = buttonView;
    this.textView = textView;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BubbleButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent throws here with the message "parent", before anything is inflated.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.bubble_button_layout, parent);
    // Binding parent rather than a separate root means lookups scan all of parent's children in
    // index order. Views with these IDs that were already in parent are found before the newly
    // inflated ones.
    return bind(parent);
  }

  @NonNull
  public static BubbleButtonLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is badge_view, button_view, text_view, and the first one absent is the one
    // reported.
    missingId: {
      id = R.id.badge_view;
      TextView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.button_view;
      MaterialButton buttonView = ViewBindings.findChildViewById(rootView, id);
      if (buttonView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new BubbleButtonLayoutBinding(rootView, badgeView, buttonView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
