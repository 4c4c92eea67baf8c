/*
 * Binds a player controller layout with a ConstraintLayout root: close and mute buttons, a
 * play/pause button, position and duration texts, a time separator and a progress placeholder
 * view. bind finds the seven children in field order and builds the binding only when all are
 * present; otherwise it throws with the name of the first missing id. Four of the ids come from
 * the media3 ui library's resources and the rest from the app's own, so each view in the layout
 * must carry the id from the matching namespace.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;

public final class InstructionsVideoPlayerControllerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final ImageButton exoPlayPause;

  @NonNull
  public final TextView exoPosition;

  @NonNull
  public final View exoProgressPlaceholder;

  @NonNull
  public final TextView exoTimeSeparator;

  @NonNull
  public final ImageButton muteButton;

  private InstructionsVideoPlayerControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeButton, @NonNull TextView exoDuration,
      @NonNull ImageButton exoPlayPause, @NonNull TextView exoPosition,
      @NonNull View exoProgressPlaceholder, @NonNull TextView exoTimeSeparator,
      @NonNull ImageButton muteButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.exoDuration = exoDuration;
    this.exoPlayPause = exoPlayPause;
    this.exoPosition = exoPosition;
    this.exoProgressPlaceholder = exoProgressPlaceholder;
    this.exoTimeSeparator = exoTimeSeparator;
    this.muteButton = muteButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstructionsVideoPlayerControllerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstructionsVideoPlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false gives the root the parent's layout params;
    // the view is attached only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.instructions_video_player_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstructionsVideoPlayerControllerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its id, so a break leaves id naming the missing view; a layout
    // lacking only the mute button passes six checks and exits with id set to R.id.mute_button.
    missingId: {
      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // This id is taken from androidx.media3.ui.R, not the app's R, so the view must carry the id
      // the media3 library defines.
      id = androidx.media3.ui.R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_play_pause;
      ImageButton exoPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayPause == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_progress_placeholder;
      View exoProgressPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (exoProgressPlaceholder == null) {
        break missingId;
      }

      // Unlike the three ids before it, the separator id comes from the app's own R.
      id = R.id.exo_time_separator;
      TextView exoTimeSeparator = ViewBindings.findChildViewById(rootView, id);
      if (exoTimeSeparator == null) {
        break missingId;
      }

      id = R.id.mute_button;
      ImageButton muteButton = ViewBindings.findChildViewById(rootView, id);
      if (muteButton == null) {
        break missingId;
      }

      return new InstructionsVideoPlayerControllerBinding((ConstraintLayout) rootView, closeButton,
          exoDuration, exoPlayPause, exoPosition, exoProgressPlaceholder, exoTimeSeparator,
          muteButton);
    }
    // getResourceName turns the recorded integer id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
