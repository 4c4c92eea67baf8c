/*
 * Binds the inline alert box layout, a LinearLayout root with an arrow image, a close button and
 * title, body and troubleshoot texts. Both inflate paths end in bind, which resolves the five
 * children in a fixed order and stops at the first one absent, reporting its resource name in a
 * NullPointerException. The binding holds direct references, so callers read the views from its
 * fields instead of searching again.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;

public final class InlineAlertBoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView textBody;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView troubleshootText;

  private InlineAlertBoxBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
      @NonNull ImageButton closeButton, @NonNull TextView textBody, @NonNull TextView textTitle,
      @NonNull TextView troubleshootText) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.closeButton = closeButton;
    this.textBody = textBody;
    this.textTitle = textTitle;
    this.troubleshootText = troubleshootText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InlineAlertBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InlineAlertBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is attached below when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.inline_alert_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InlineAlertBoxBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching so that, on a break, id names the view that was not
    // found and later lookups are skipped.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.text_body;
      TextView textBody = ViewBindings.findChildViewById(rootView, id);
      if (textBody == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.troubleshoot_text;
      TextView troubleshootText = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootText == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a LinearLayout; another type throws
      // ClassCastException instead of the missing-view error.
      return new InlineAlertBoxBinding((LinearLayout) rootView, arrow, closeButton, textBody,
          textTitle, troubleshootText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
