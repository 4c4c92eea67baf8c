/*
 * Binds the activity_test_event_card layout, whose root is a ScrollView, to six typed views: two
 * EventCardViews, two TextViews and two MaterialButtons, split between a with-video and a no-video
 * set. inflate builds the tree and passes it to bind. bind finds each view by id in a fixed order
 * and returns the binding only when all six exist. Otherwise it stops at the first missing id and
 * reports it in a NullPointerException.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.features.dashboard.overview.recent_events.EventCardView;

public final class ActivityTestEventCardBinding implements ViewBinding {
  /**
   * A ScrollView holds at most one direct child, so the six views bound below sit deeper in the
   * tree; findViewById reaches them because it searches all descendants.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EventCardView eventCardWithNoVideo;

  @NonNull
  public final EventCardView eventCardWithVideo;

  @NonNull
  public final TextView eventTypeNoVideo;

  @NonNull
  public final TextView eventTypeWithVideo;

  @NonNull
  public final MaterialButton nextNoVideoEvent;

  @NonNull
  public final MaterialButton nextVideoEvent;

  private ActivityTestEventCardBinding(@NonNull ScrollView rootView,
      @NonNull EventCardView eventCardWithNoVideo, @NonNull EventCardView eventCardWithVideo,
      @NonNull TextView eventTypeNoVideo, @NonNull TextView eventTypeWithVideo,
      @NonNull MaterialButton nextNoVideoEvent, @NonNull MaterialButton nextVideoEvent) {
    this.rootView = rootView;
    this.eventCardWithNoVideo = eventCardWithNoVideo;
    this.eventCardWithVideo = eventCardWithVideo;
    this.eventTypeNoVideo = eventTypeNoVideo;
    this.eventTypeWithVideo = eventTypeWithVideo;
    this.nextNoVideoEvent = nextNoVideoEvent;
    this.nextVideoEvent = nextVideoEvent;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestEventCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestEventCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root itself; parent only supplies layout params. The addView
    // call attaches it when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_test_event_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestEventCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step stores its id before the lookup, so on a break id names the failed view. The
    // checks run in the order of the fields, so the no-video card is checked first.
    missingId: {
      id = R.id.event_card_with_no_video;
      EventCardView eventCardWithNoVideo = rootView.findViewById(id);
      if (eventCardWithNoVideo == null) {
        break missingId;
      }

      id = R.id.event_card_with_video;
      EventCardView eventCardWithVideo = rootView.findViewById(id);
      if (eventCardWithVideo == null) {
        break missingId;
      }

      id = R.id.event_type_no_video;
      TextView eventTypeNoVideo = rootView.findViewById(id);
      if (eventTypeNoVideo == null) {
        break missingId;
      }

      id = R.id.event_type_with_video;
      TextView eventTypeWithVideo = rootView.findViewById(id);
      if (eventTypeWithVideo == null) {
        break missingId;
      }

      id = R.id.next_no_video_event;
      MaterialButton nextNoVideoEvent = rootView.findViewById(id);
      if (nextNoVideoEvent == null) {
        break missingId;
      }

      id = R.id.next_video_event;
      MaterialButton nextVideoEvent = rootView.findViewById(id);
      if (nextVideoEvent == null) {
        break missingId;
      }

      // Casts the root to ScrollView; a layout with any other root type fails here with
      // ClassCastException.
      return new ActivityTestEventCardBinding((ScrollView) rootView, eventCardWithNoVideo,
          eventCardWithVideo, eventTypeNoVideo, eventTypeWithVideo, nextNoVideoEvent,
          nextVideoEvent);
    }
    // If only next_video_event is absent, the five earlier lookups pass, id ends as
    // R.id.next_video_event, and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
