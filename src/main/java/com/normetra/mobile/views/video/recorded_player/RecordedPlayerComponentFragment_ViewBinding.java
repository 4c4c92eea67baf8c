/*
 * Connects a RecordedPlayerComponentFragment to the views of its inflated layout. The constructor
 * looks up each required view by id, casts it into the matching fragment field, and attaches click
 * listeners that forward to the fragment's handlers, keeping each clickable view in its own field.
 * unbind reverses this by clearing the fragment's view fields and detaching every listener, and it
 * can succeed only once.
 */
package com.normetra.mobile.views.video.recorded_player;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.views.video.common.VideoErrorOverlay;

public class RecordedPlayerComponentFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; set to null by unbind, which is how a second unbind is detected.
   */
  private RecordedPlayerComponentFragment target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the fragment's
   * fields are cleared.
   */
  private View replayOverlayView;

  private View playControlButtonView;

  private View ffButtonView;

  private View volumeControlView;

  private View rwButtonView;

  public RecordedPlayerComponentFragment_ViewBinding(final RecordedPlayerComponentFragment target,
      View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw when the id is absent from the layout, naming the field in
    // the message.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", ConstraintLayout.class);
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'mPlayerView'", FLVRecordedPlayerView.class);
    target.mKVSRecordedPlayerView = Utils.findRequiredViewAsType(source, R.id.kvs_recorded_player, "field 'mKVSRecordedPlayerView'", KVSRecordedPlayerView.class);
    target.loadingSpinner = Utils.findRequiredView(source, R.id.video_loading, "field 'loadingSpinner'");
    target.removingText = Utils.findRequiredView(source, R.id.removing_text, "field 'removingText'");
    target.videoErrorOverlay = Utils.findRequiredViewAsType(source, R.id.video_error_overlay, "field 'videoErrorOverlay'", VideoErrorOverlay.class);
    target.noRecordingBlock = Utils.findRequiredView(source, R.id.no_recording_block, "field 'noRecordingBlock'");
    target.cameraName = Utils.findRequiredViewAsType(source, R.id.camera_name, "field 'cameraName'", TextView.class);
    target.elapsedTimeView = Utils.findRequiredViewAsType(source, R.id.elapsed_time_view, "field 'elapsedTimeView'", TextView.class);
    target.elapsedVideoProgressBar = Utils.findRequiredViewAsType(source, R.id.video_progress, "field 'elapsedVideoProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.replay_overlay, "field 'replayOverlay' and method 'replayClip'");
    target.replayOverlay = view;
    replayOverlayView = view;
    // DebouncingOnClickListener ignores clicks that follow in quick succession, so a double tap
    // runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.replayClip();
      }
    });
    target.controlsGroup = Utils.findRequiredView(source, R.id.controls_group, "field 'controlsGroup'");
    view = Utils.findRequiredView(source, R.id.play_control_button, "field 'playControlsButton' and method 'onClickPlayPause'");
    // The same view serves as both the field and the click source; castView checks it is a
    // ToggleButton.
    target.playControlsButton = Utils.castView(view, R.id.play_control_button, "field 'playControlsButton'", ToggleButton.class);
    playControlButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is cast to ToggleButton so the handler can read its new checked state.
        target.onClickPlayPause(Utils.castParam(clickedView, "doClick", 0, "onClickPlayPause", 0, ToggleButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.ff_button, "field 'ffButton' and method 'onClickFF10'");
    target.ffButton = Utils.castView(view, R.id.ff_button, "field 'ffButton'", Button.class);
    ffButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickFF10();
      }
    });
    target.expandCollapsePlayer = Utils.findRequiredViewAsType(source, R.id.expand_collapse_player, "field 'expandCollapsePlayer'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.volume_control, "field 'volumeControl' and method 'onClickVolumeControl'");
    target.volumeControl = Utils.castView(view, R.id.volume_control, "field 'volumeControl'", ImageButton.class);
    volumeControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickVolumeControl();
      }
    });
    // The rewind button has no field; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.rw_button, "method 'onClickRW10'");
    rwButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickRW10();
      }
    });
  }

  @Override
  public void unbind() {
    RecordedPlayerComponentFragment target = this.target;
    // A second call fails here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mPlayerView = null;
    target.mKVSRecordedPlayerView = null;
    target.loadingSpinner = null;
    target.removingText = null;
    target.videoErrorOverlay = null;
    target.noRecordingBlock = null;
    target.cameraName = null;
    target.elapsedTimeView = null;
    target.elapsedVideoProgressBar = null;
    target.replayOverlay = null;
    target.controlsGroup = null;
    target.playControlsButton = null;
    target.ffButton = null;
    target.expandCollapsePlayer = null;
    target.volumeControl = null;

    // Removing the listeners means the views no longer hold references back to the fragment.
    replayOverlayView.setOnClickListener(null);
    replayOverlayView = null;
    playControlButtonView.setOnClickListener(null);
    playControlButtonView = null;
    ffButtonView.setOnClickListener(null);
    ffButtonView = null;
    volumeControlView.setOnClickListener(null);
    volumeControlView = null;
    rwButtonView.setOnClickListener(null);
    rwButtonView = null;
  }
}
