/*
 * Binds the system_status_block layout: a LinearLayout root with title, subtitle and alert texts
 * plus call-us and learn-more buttons. Either inflate overload ends in bind, which finds the five
 * children in a fixed order and casts the root. The first absent child stops the search, and its
 * resource name is reported in a NullPointerException. Adding or renaming a view here means
 * keeping the layout's IDs in step.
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

public final class SystemStatusBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertText;

  @NonNull
  public final MaterialButton callUsButton;

  @NonNull
  public final MaterialButton learnMoreButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private SystemStatusBlockBinding(@NonNull LinearLayout rootView, @NonNull TextView alertText,
      @NonNull MaterialButton callUsButton, @NonNull MaterialButton learnMoreButton,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.alertText = alertText;
    this.callUsButton = callUsButton;
    this.learnMoreButton = learnMoreButton;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SystemStatusBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SystemStatusBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent's layout params. addView
    // then attaches only on request, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.system_status_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SystemStatusBlockBinding bind(@NonNull View rootView) {
    // id is assigned before every lookup, so the fall-through after the block can name the failing
    // view.
    int id;
    missingId: {
      // Lookups run in the order alert, call-us, learn-more, subtitle, title. If several views are
      // missing, only the first in this order is reported.
      id = R.id.alert_text;
      TextView alertText = ViewBindings.findChildViewById(rootView, id);
      if (alertText == null) {
        break missingId;
      }

      id = R.id.call_us_button;
      MaterialButton callUsButton = ViewBindings.findChildViewById(rootView, id);
      if (callUsButton == null) {
        break missingId;
      }

      id = R.id.learn_more_button;
      MaterialButton learnMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreButton == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // All five children are non-null here. The LinearLayout cast throws ClassCastException if
      // the root is another type.
      return new SystemStatusBlockBinding((LinearLayout) rootView, alertText, callUsButton,
          learnMoreButton, subtitleText, titleText);
    }
    // For example, if learn_more_button is missing, id holds R.id.learn_more_button, and the
    // message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
