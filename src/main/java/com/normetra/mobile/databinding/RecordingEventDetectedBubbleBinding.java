/*
 * Binds the recording_event_detected_bubble layout, which is inflated straight into a
 * caller-supplied parent rather than as a standalone tree. The parent then serves as the binding's
 * root, and bind looks up the description and timer text views inside it.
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

public final class RecordingEventDetectedBubbleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView eventDescriptionView;

  @NonNull
  public final TextView eventTimerView;

  private RecordingEventDetectedBubbleBinding(@NonNull View rootView,
      @NonNull TextView eventDescriptionView, @NonNull TextView eventTimerView) {
    this.rootView = rootView;
    this.eventDescriptionView = eventDescriptionView;
    this.eventTimerView = eventTimerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordingEventDetectedBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the two-argument LayoutInflater.inflate adds the layout's views
    // to it, and the binding's root is parent, not a new view.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.recording_event_detected_bubble, parent);
    // Inflating this layout twice into one parent leaves duplicate IDs. The lookups then return
    // whichever copy is found first.
    return bind(parent);
  }

  @NonNull
  public static RecordingEventDetectedBubbleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.event_description_view;
      TextView eventDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (eventDescriptionView == null) {
        break missingId;
      }

      id = R.id.event_timer_view;
      TextView eventTimerView = ViewBindings.findChildViewById(rootView, id);
      if (eventTimerView == null) {
        break missingId;
      }

      // There is no cast: the root stays a plain View, so any parent type is accepted.
      return new RecordingEventDetectedBubbleBinding(rootView, eventDescriptionView, eventTimerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
