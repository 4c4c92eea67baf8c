/*
 * Connects RecordedEventList's four view fields to the views with the matching ids under a root
 * view, and later clears them. The constructor looks each view up as a required view of the
 * expected type, and unbind sets every field to null and can be used once.
 */
package com.normetra.mobile.views.video.recorded_history;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class RecordedEventList_ViewBinding implements Unbinder {
  private RecordedEventList target;

  @UiThread
  public RecordedEventList_ViewBinding(RecordedEventList target) {
    // Uses the list view itself as the root for the lookups.
    this(target, target);
  }

  @UiThread
  public RecordedEventList_ViewBinding(RecordedEventList target, View source) {
    this.target = target;

    target.rvRecordedEvents = Utils.findRequiredViewAsType(source, R.id.rv_recorded_events, "field 'rvRecordedEvents'", RecyclerView.class);
    target.noRecordings = Utils.findRequiredViewAsType(source, R.id.no_recordings, "field 'noRecordings'", TextView.class);
    target.loadingSpinner = Utils.findRequiredViewAsType(source, R.id.loading_spinner, "field 'loadingSpinner'", ProgressBar.class);
    target.loadingText = Utils.findRequiredViewAsType(source, R.id.loading_text, "field 'loadingText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordedEventList target = this.target;
    // A second unbind throws IllegalStateException because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecordedEvents = null;
    target.noRecordings = null;
    target.loadingSpinner = null;
    target.loadingText = null;
  }
}
