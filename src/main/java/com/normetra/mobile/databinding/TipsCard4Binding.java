/*
 * Inflates the tips_card4 layout straight into a caller-supplied parent and exposes its body text,
 * title text and button as typed fields. inflate adds the layout's views to the parent and then
 * binds against that parent, so the parent itself becomes the root. bind looks up each required
 * child by ID and fails fast with the missing ID's resource name.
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

public final class TipsCard4Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final TextView title;

  private TipsCard4Binding(@NonNull View rootView, @NonNull TextView body,
      @NonNull MaterialButton button, @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.button = button;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent is required, because the layout's views are added to it and the binding's root is
   * the parent rather than a new view.
   */
  @NonNull
  public static TipsCard4Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated views to the parent, which is why bind is
    // then run on the parent instead of on the returned view.
    inflater.inflate(R.layout.tips_card4, parent);
    return bind(parent);
  }

  @NonNull
  public static TipsCard4Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the first
    // missing view for the error message.
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new TipsCard4Binding(rootView, body, button, title);
    }
    // getResourceName turns the numeric ID into its readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
