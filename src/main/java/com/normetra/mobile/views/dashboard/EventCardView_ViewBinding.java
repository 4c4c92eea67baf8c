/*
 * Fills EventCardView's seven bound view fields by looking up each id in a source view, failing if
 * a view is missing or has the wrong type; unbind nulls them again and works only once.
 */
package com.normetra.mobile.views.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.views.video.common.VideoLoadingView;

public class EventCardView_ViewBinding implements Unbinder {
  private EventCardView target;

  public EventCardView_ViewBinding(EventCardView target) {
    // The one-argument form binds a view to itself, searching its own children.
    this(target, target);
  }

  public EventCardView_ViewBinding(EventCardView target, View source) {
    this.target = target;

    target.mainText = Utils.findRequiredViewAsType(source, R.id.main_text, "field 'mainText'", TextView.class);
    target.actionDescription = Utils.findRequiredViewAsType(source, R.id.action_description, "field 'actionDescription'", TextView.class);
    // videoFrame is a plain View field, so it is looked up without a type check.
    target.videoFrame = Utils.findRequiredView(source, R.id.video_frame, "field 'videoFrame'");
    target.videoLoadingView = Utils.findRequiredViewAsType(source, R.id.video_loading_view, "field 'videoLoadingView'", VideoLoadingView.class);
    target.playIcon = Utils.findRequiredViewAsType(source, R.id.play_icon, "field 'playIcon'", ImageView.class);
    target.snapshotCurrentView = Utils.findRequiredViewAsType(source, R.id.snapshot_current_view, "field 'snapshotCurrentView'", ImageView.class);
    target.snapshotNextView = Utils.findRequiredViewAsType(source, R.id.snapshot_next_view, "field 'snapshotNextView'", ImageView.class);
  }

  @Override
  public void unbind() {
    EventCardView target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainText = null;
    target.actionDescription = null;
    target.videoFrame = null;
    target.videoLoadingView = null;
    target.playIcon = null;
    target.snapshotCurrentView = null;
    target.snapshotNextView = null;
  }
}
