/*
 * Holds typed references to the views of the timeline_event_item layout, whose root is a
 * LinearLayout, so callers can reach the event row's header tag, texts, icons and expanded video
 * container without repeated id lookups. Both inflate overloads create the layout and hand its
 * root to bind. bind looks up every child id in a fixed order and builds the instance; it can also
 * be called on a root that is already inflated. All fields are final and set once in the private
 * constructor, so an instance exists only when every listed view was found.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.features.dashboard.timeline.events.EventVideoContainer;

public final class TimelineEventItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView colorBar;

  @NonNull
  public final TextView eventCaptionView;

  @NonNull
  public final TextView eventHeaderTag;

  @NonNull
  public final ImageView eventIcon;

  @NonNull
  public final TextView eventInfoView;

  @NonNull
  public final TextView eventRecordingsCountView;

  @NonNull
  public final TextView eventTimeView;

  @NonNull
  public final ImageView expandCollapseIcon;

  @NonNull
  public final LinearLayout textContainer;

  /**
   * Container from the dashboard timeline events package, found by the
   * timeline_event_expanded_content id; if the view with that id has a different class, the
   * assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final EventVideoContainer timelineEventExpandedContent;

  @NonNull
  public final ConstraintLayout timelineRow;

  private TimelineEventItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView colorBar,
      @NonNull TextView eventCaptionView, @NonNull TextView eventHeaderTag,
      @NonNull ImageView eventIcon, @NonNull TextView eventInfoView,
      @NonNull TextView eventRecordingsCountView, @NonNull TextView eventTimeView,
      @NonNull ImageView expandCollapseIcon, @NonNull LinearLayout textContainer,
      @NonNull EventVideoContainer timelineEventExpandedContent,
      @NonNull ConstraintLayout timelineRow) {
    this.rootView = rootView;
    this.colorBar = colorBar;
    this.eventCaptionView = eventCaptionView;
    this.eventHeaderTag = eventHeaderTag;
    this.eventIcon = eventIcon;
    this.eventInfoView = eventInfoView;
    this.eventRecordingsCountView = eventRecordingsCountView;
    this.eventTimeView = eventTimeView;
    this.expandCollapseIcon = expandCollapseIcon;
    this.textContainer = textContainer;
    this.timelineEventExpandedContent = timelineEventExpandedContent;
    this.timelineRow = timelineRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineEventItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root has no layout params from a parent until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineEventItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent but never attaches here, so the root gets layout params that fit
    // that parent; attaching is left to addView below. When attachToParent is true the parent must
    // not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.timeline_event_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineEventItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    // A break out of this block skips the return and reaches the throw, with id still holding the
    // lookup that failed. Example: if color_bar, event_caption_view and event_header_tag are found
    // but event_icon is not, id is R.id.event_icon, the later ids are never searched, and the
    // message names event_icon.
    missingId: {
      id = R.id.color_bar;
      ImageView colorBar = ViewBindings.findChildViewById(rootView, id);
      if (colorBar == null) {
        break missingId;
      }

      id = R.id.event_caption_view;
      TextView eventCaptionView = ViewBindings.findChildViewById(rootView, id);
      if (eventCaptionView == null) {
        break missingId;
      }

      id = R.id.event_header_tag;
      TextView eventHeaderTag = ViewBindings.findChildViewById(rootView, id);
      if (eventHeaderTag == null) {
        break missingId;
      }

      id = R.id.event_icon;
      ImageView eventIcon = ViewBindings.findChildViewById(rootView, id);
      if (eventIcon == null) {
        break missingId;
      }

      id = R.id.event_info_view;
      TextView eventInfoView = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoView == null) {
        break missingId;
      }

      id = R.id.event_recordings_count_view;
      TextView eventRecordingsCountView = ViewBindings.findChildViewById(rootView, id);
      if (eventRecordingsCountView == null) {
        break missingId;
      }

      id = R.id.event_time_view;
      TextView eventTimeView = ViewBindings.findChildViewById(rootView, id);
      if (eventTimeView == null) {
        break missingId;
      }

      id = R.id.expand_collapse_icon;
      ImageView expandCollapseIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandCollapseIcon == null) {
        break missingId;
      }

      id = R.id.text_container;
      LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.timeline_event_expanded_content;
      EventVideoContainer timelineEventExpandedContent = ViewBindings.findChildViewById(rootView, id);
      if (timelineEventExpandedContent == null) {
        break missingId;
      }

      id = R.id.timeline_row;
      ConstraintLayout timelineRow = ViewBindings.findChildViewById(rootView, id);
      if (timelineRow == null) {
        break missingId;
      }

      // The cast needs the passed view to be a LinearLayout; any other root type fails here with a
      // ClassCastException even after every child was found.
      return new TimelineEventItemBinding((LinearLayout) rootView, colorBar, eventCaptionView,
          eventHeaderTag, eventIcon, eventInfoView, eventRecordingsCountView, eventTimeView,
          expandCollapseIcon, textContainer, timelineEventExpandedContent, timelineRow);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the error names
    // the view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
