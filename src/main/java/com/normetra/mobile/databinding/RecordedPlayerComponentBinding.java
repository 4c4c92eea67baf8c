/*
 * Gives typed access to the views of the recorded_player_component layout: two player views, a
 * thumbnail, loading, error and replay overlays, a seek bar, an elapsed-time text, the control
 * buttons and a constraint Group. inflate produces the tree and passes it to bind. bind looks up
 * nineteen children in alphabetical order of ID and stops at the first absent one. The root
 * ConstraintLayout is exposed twice: through getRoot and as the public rootView field.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.features.media.video.common.VideoErrorOverlay;
import com.normetra.mobile.features.media.video.recorded_player.FLVRecordedPlayerView;
import com.normetra.mobile.features.media.video.recorded_player.KVSRecordedPlayerView;

public final class RecordedPlayerComponentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final TextView cameraName;

  /**
   * A constraintlayout Group is a helper, not a container. It refers to other views by ID so that
   * their visibility can be changed together.
   */
  @NonNull
  public final Group controlsGroup;

  @NonNull
  public final TextView elapsedTimeView;

  @NonNull
  public final ImageButton expandCollapsePlayer;

  @NonNull
  public final KVSRecordedPlayerView kvsRecordedPlayer;

  @NonNull
  public final ImageButton meatBallMenu;

  @NonNull
  public final TextView noRecordingBlock;

  @NonNull
  public final ImageButton photoCapture;

  @NonNull
  public final ToggleButton playControlButton;

  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final FLVRecordedPlayerView playerView;

  @NonNull
  public final TextView removingText;

  @NonNull
  public final TextView replayLabel;

  @NonNull
  public final FrameLayout replayOverlay;

  /**
   * This is the same object getRoot() returns. It is taken from the bound root itself, not from a
   * child lookup.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView thumbnailView;

  @NonNull
  public final VideoErrorOverlay videoErrorOverlay;

  @NonNull
  public final LinearLayout videoLoading;

  @NonNull
  public final SeekBar videoProgress;

  @NonNull
  public final ImageButton volumeControl;

  private RecordedPlayerComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cameraName, @NonNull Group controlsGroup, @NonNull TextView elapsedTimeView,
      @NonNull ImageButton expandCollapsePlayer, @NonNull KVSRecordedPlayerView kvsRecordedPlayer,
      @NonNull ImageButton meatBallMenu, @NonNull TextView noRecordingBlock,
      @NonNull ImageButton photoCapture, @NonNull ToggleButton playControlButton,
      @NonNull FrameLayout playerContainer, @NonNull FLVRecordedPlayerView playerView,
      @NonNull TextView removingText, @NonNull TextView replayLabel,
      @NonNull FrameLayout replayOverlay, @NonNull ConstraintLayout rootView2,
      @NonNull ImageView thumbnailView, @NonNull VideoErrorOverlay videoErrorOverlay,
      @NonNull LinearLayout videoLoading, @NonNull SeekBar videoProgress,
      @NonNull ImageButton volumeControl) {
    this.rootView_ = rootView;
    this.cameraName = cameraName;
    this.controlsGroup = controlsGroup;
    this.elapsedTimeView = elapsedTimeView;
    this.expandCollapsePlayer = expandCollapsePlayer;
    this.kvsRecordedPlayer = kvsRecordedPlayer;
    this.meatBallMenu = meatBallMenu;
    this.noRecordingBlock = noRecordingBlock;
    this.photoCapture = photoCapture;
    this.playControlButton = playControlButton;
    this.playerContainer = playerContainer;
    this.playerView = playerView;
    this.removingText = removingText;
    this.replayLabel = replayLabel;
    this.replayOverlay = replayOverlay;
    // rootView2 is the root again, so this assignment and the one to rootView_ store one object
    // under two names.
    this.rootView = rootView2;
    this.thumbnailView = thumbnailView;
    this.videoErrorOverlay = videoErrorOverlay;
    this.videoLoading = videoLoading;
    this.videoProgress = videoProgress;
    this.volumeControl = volumeControl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static RecordedPlayerComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordedPlayerComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so parent only supplies layout params. Attaching happens
    // below only when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.recorded_player_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordedPlayerComponentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup so a break leaves it naming the failed view. With nineteen
    // lookups, the message names only the first missing ID in this order, so fixing one may reveal
    // the next.
    missingId: {
      id = R.id.camera_name;
      TextView cameraName = ViewBindings.findChildViewById(rootView, id);
      if (cameraName == null) {
        break missingId;
      }

      id = R.id.controls_group;
      Group controlsGroup = ViewBindings.findChildViewById(rootView, id);
      if (controlsGroup == null) {
        break missingId;
      }

      id = R.id.elapsed_time_view;
      TextView elapsedTimeView = ViewBindings.findChildViewById(rootView, id);
      if (elapsedTimeView == null) {
        break missingId;
      }

      id = R.id.expand_collapse_player;
      ImageButton expandCollapsePlayer = ViewBindings.findChildViewById(rootView, id);
      if (expandCollapsePlayer == null) {
        break missingId;
      }

      id = R.id.kvs_recorded_player;
      // Custom view classes are matched by cast too. If kvs_recorded_player is declared with
      // another type, ClassCastException is thrown here instead of the missing-ID error.
      KVSRecordedPlayerView kvsRecordedPlayer = ViewBindings.findChildViewById(rootView, id);
      if (kvsRecordedPlayer == null) {
        break missingId;
      }

      id = R.id.meat_ball_menu;
      ImageButton meatBallMenu = ViewBindings.findChildViewById(rootView, id);
      if (meatBallMenu == null) {
        break missingId;
      }

      id = R.id.no_recording_block;
      TextView noRecordingBlock = ViewBindings.findChildViewById(rootView, id);
      if (noRecordingBlock == null) {
        break missingId;
      }

      id = R.id.photo_capture;
      ImageButton photoCapture = ViewBindings.findChildViewById(rootView, id);
      if (photoCapture == null) {
        break missingId;
      }

      id = R.id.play_control_button;
      ToggleButton playControlButton = ViewBindings.findChildViewById(rootView, id);
      if (playControlButton == null) {
        break missingId;
      }

      id = R.id.player_container;
      FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.player_view;
      FLVRecordedPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.removing_text;
      TextView removingText = ViewBindings.findChildViewById(rootView, id);
      if (removingText == null) {
        break missingId;
      }

      id = R.id.replay_label;
      TextView replayLabel = ViewBindings.findChildViewById(rootView, id);
      if (replayLabel == null) {
        break missingId;
      }

      id = R.id.replay_overlay;
      FrameLayout replayOverlay = ViewBindings.findChildViewById(rootView, id);
      if (replayOverlay == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because findChildViewById looks only among the
      // root's children. Placed here, the cast throws ClassCastException before any later lookup
      // runs if the root is not a ConstraintLayout.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.thumbnail_view;
      ImageView thumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailView == null) {
        break missingId;
      }

      id = R.id.video_error_overlay;
      VideoErrorOverlay videoErrorOverlay = ViewBindings.findChildViewById(rootView, id);
      if (videoErrorOverlay == null) {
        break missingId;
      }

      id = R.id.video_loading;
      LinearLayout videoLoading = ViewBindings.findChildViewById(rootView, id);
      if (videoLoading == null) {
        break missingId;
      }

      id = R.id.video_progress;
      SeekBar videoProgress = ViewBindings.findChildViewById(rootView, id);
      if (videoProgress == null) {
        break missingId;
      }

      id = R.id.volume_control;
      ImageButton volumeControl = ViewBindings.findChildViewById(rootView, id);
      if (volumeControl == null) {
        break missingId;
      }

      // The first argument and rootView2 are the same object, so getRoot() and the rootView field
      // return one view.
      return new RecordedPlayerComponentBinding((ConstraintLayout) rootView, cameraName,
          controlsGroup, elapsedTimeView, expandCollapsePlayer, kvsRecordedPlayer, meatBallMenu,
          noRecordingBlock, photoCapture, playControlButton, playerContainer, playerView,
          removingText, replayLabel, replayOverlay, rootView2, thumbnailView, videoErrorOverlay,
          videoLoading, videoProgress, volumeControl);
    }
    // Reached only by a break. For example, if every view before video_loading is found, the
    // message names video_loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
