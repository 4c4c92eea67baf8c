/*
 * Binds the recorded_event_list layout: a FrameLayout root holding a loading container, a spinner,
 * a no-recordings text and a RecyclerView for recorded events. inflate creates the view tree and
 * hands it to bind. bind resolves the four children in a fixed order and builds the binding only
 * when all are present. Otherwise it throws with the resource name of the first ID it could not
 * find.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;

public final class RecordedEventListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout loadingContainer;

  @NonNull
  public final ProgressBar loadingSpinner;

  @NonNull
  public final TextView noRecordings;

  @NonNull
  public final RecyclerView rvRecordedEvents;

  private RecordedEventListBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout loadingContainer, @NonNull ProgressBar loadingSpinner,
      @NonNull TextView noRecordings, @NonNull RecyclerView rvRecordedEvents) {
    this.rootView = rootView;
    this.loadingContainer = loadingContainer;
    this.loadingSpinner = loadingSpinner;
    this.noRecordings = noRecordings;
    this.rvRecordedEvents = rvRecordedEvents;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordedEventListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a parent and is left
    // unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordedEventListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recorded_event_list, parent, false);
    // A true flag with a null parent fails here with NullPointerException, because only the attach
    // step needs parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordedEventListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.loading_container;
      // findChildViewById returns a type fixed by this assignment. A view with this ID but another
      // class therefore fails with ClassCastException here rather than returning null.
      LinearLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.loading_spinner;
      ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.no_recordings;
      TextView noRecordings = ViewBindings.findChildViewById(rootView, id);
      if (noRecordings == null) {
        break missingId;
      }

      id = R.id.rv_recorded_events;
      RecyclerView rvRecordedEvents = ViewBindings.findChildViewById(rootView, id);
      if (rvRecordedEvents == null) {
        break missingId;
      }

      return new RecordedEventListBinding((FrameLayout) rootView, loadingContainer, loadingSpinner,
          noRecordings, rvRecordedEvents);
    }
    // getResourceName turns the int id into its package:type/entry form. For example, when the
    // third lookup fails, the message ends in id/no_recordings.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
