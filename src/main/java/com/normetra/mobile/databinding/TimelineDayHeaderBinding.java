/*
 * Binds the timeline_day_header layout, a LinearLayout root with one TextView, eventInfoView.
 * inflate creates the root, attaches it to parent only when asked, and passes it to bind. bind
 * then finds the text view by ID and casts the root.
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

import com.normetra.mobile.R;

public final class TimelineDayHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView eventInfoView;

  private TimelineDayHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView eventInfoView) {
    this.rootView = rootView;
    this.eventInfoView = eventInfoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineDayHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineDayHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null when attachToParent is false, and then the root is inflated without
    // layout params from a parent.
    View root = inflater.inflate(R.layout.timeline_day_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineDayHeaderBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, any break means event_info_view was absent, and the error path reports
    // exactly that ID.
    missingId: {
      id = R.id.event_info_view;
      TextView eventInfoView = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after the child has been
      // found.
      return new TimelineDayHeaderBinding((LinearLayout) rootView, eventInfoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
