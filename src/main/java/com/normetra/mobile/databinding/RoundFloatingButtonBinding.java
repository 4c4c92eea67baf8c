/*
 * Binds the round_floating_button layout by inflating it into a required parent and treating that
 * parent as the root. bind then finds the button label and the count label inside the parent.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;

public final class RoundFloatingButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView buttonLabel;

  @NonNull
  public final TextView countLabel;

  private RoundFloatingButtonBinding(@NonNull View rootView, @NonNull TextView buttonLabel,
      @NonNull TextView countLabel) {
    this.rootView = rootView;
    this.buttonLabel = buttonLabel;
    this.countLabel = countLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundFloatingButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejected up front because the two-argument inflate adds the layout's views to parent, and
    // bind then searches parent. Without one there is nothing to attach to or search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.round_floating_button, parent);
    return bind(parent);
  }

  @NonNull
  public static RoundFloatingButtonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id is set before each lookup so that a break leaves the missing view's ID for the error
    // message. If button_label is missing, count_label is never looked up.
    missingId: {
      id = R.id.button_label;
      TextView buttonLabel = ViewBindings.findChildViewById(rootView, id);
      if (buttonLabel == null) {
        break missingId;
      }

      id = R.id.count_label;
      TextView countLabel = ViewBindings.findChildViewById(rootView, id);
      if (countLabel == null) {
        break missingId;
      }

      // rootView is kept as given, with no cast, so the binding works under any parent type.
      return new RoundFloatingButtonBinding(rootView, buttonLabel, countLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
