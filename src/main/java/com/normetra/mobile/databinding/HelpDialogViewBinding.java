/*
 * Inflates help_dialog_view, whose root is a LinearLayout, and binds four of its descendants: a
 * VerticalActionButtons, two TextViews and a MaterialButton. Both inflate forms end in bind. bind
 * looks up each id in turn and either builds the binding through the private constructor or throws
 * a NullPointerException naming the missing id.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.action_buttons.VerticalActionButtons;

public final class HelpDialogViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VerticalActionButtons actionButtons;

  @NonNull
  public final TextView bodyView;

  @NonNull
  public final MaterialButton linkCallNumber;

  @NonNull
  public final TextView titleView;

  private HelpDialogViewBinding(@NonNull LinearLayout rootView,
      @NonNull VerticalActionButtons actionButtons, @NonNull TextView bodyView,
      @NonNull MaterialButton linkCallNumber, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.actionButtons = actionButtons;
    this.bodyView = bodyView;
    this.linkCallNumber = linkCallNumber;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a root that belongs to no parent yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params. The view is added below
    // when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.help_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpDialogViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // If only title_view were missing, the three earlier lookups would succeed and the error
      // would name title_view. A missing earlier id hides any missing later ones.
      id = R.id.action_buttons;
      VerticalActionButtons actionButtons = ViewBindings.findChildViewById(rootView, id);
      if (actionButtons == null) {
        break missingId;
      }

      id = R.id.body_view;
      TextView bodyView = ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }

      id = R.id.link_call_number;
      MaterialButton linkCallNumber = ViewBindings.findChildViewById(rootView, id);
      if (linkCallNumber == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. Any other root type fails here with
      // ClassCastException, after all child lookups have succeeded.
      return new HelpDialogViewBinding((LinearLayout) rootView, actionButtons, bodyView,
          linkCallNumber, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
