/*
 * Binds an error overlay layout that has two ConstraintLayout frames, main_video_error_frame and
 * pip_video_error_frame, along with their texts. It also binds an icon, retry and help buttons
 * inside a LinearLayout group, a divider TextView, and top and bottom Space views. inflate places
 * the layout's views into a caller-supplied parent and binds that parent, so the parent serves as
 * the root. bind looks up all twelve ids under the root, one after another, and either returns a
 * binding with every field set or throws for the first id it cannot find. Both frames are always
 * bound together, so code using this binding can reach either one without null checks.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;

public final class VideoErrorOverlayBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final LinearLayout buttonsGroup;

  @NonNull
  public final TextView divider;

  @NonNull
  public final MaterialButton helpButton;

  /**
   * Both frames are required by bind, so a layout variant missing either one cannot be bound, even
   * if only one frame is ever shown.
   */
  @NonNull
  public final ConstraintLayout mainVideoErrorFrame;

  @NonNull
  public final ConstraintLayout pipVideoErrorFrame;

  @NonNull
  public final TextView pipVideoErrorMessage;

  /**
   * The retry and help buttons are found by id anywhere under the root. Being inside buttons_group
   * does not affect the lookup.
   */
  @NonNull
  public final MaterialButton retryButton;

  @NonNull
  public final Space topSpace;

  @NonNull
  public final ImageView videoErrorIcon;

  @NonNull
  public final TextView videoErrorMessage;

  @NonNull
  public final TextView videoErrorTitle;

  private VideoErrorOverlayBinding(@NonNull View rootView, @NonNull Space bottomSpace,
      @NonNull LinearLayout buttonsGroup, @NonNull TextView divider,
      @NonNull MaterialButton helpButton, @NonNull ConstraintLayout mainVideoErrorFrame,
      @NonNull ConstraintLayout pipVideoErrorFrame, @NonNull TextView pipVideoErrorMessage,
      @NonNull MaterialButton retryButton, @NonNull Space topSpace,
      @NonNull ImageView videoErrorIcon, @NonNull TextView videoErrorMessage,
      @NonNull TextView videoErrorTitle) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.buttonsGroup = buttonsGroup;
    this.divider = divider;
    this.helpButton = helpButton;
    this.mainVideoErrorFrame = mainVideoErrorFrame;
    this.pipVideoErrorFrame = pipVideoErrorFrame;
    this.pipVideoErrorMessage = pipVideoErrorMessage;
    this.retryButton = retryButton;
    this.topSpace = topSpace;
    this.videoErrorIcon = videoErrorIcon;
    this.videoErrorMessage = videoErrorMessage;
    this.videoErrorTitle = videoErrorTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoErrorOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The overlay's views go into this parent and the parent is what gets bound, so null is
    // refused before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent because parent is non-null. The
    // following bind therefore finds them by searching parent.
    inflater.inflate(R.layout.video_error_overlay, parent);
    return bind(parent);
  }

  @NonNull
  public static VideoErrorOverlayBinding bind(@NonNull View rootView) {
    int id;
    // The twelve lookups run in alphabetical order of their id names, from bottom_space to
    // video_error_title. The error names the earliest missing one in that order. For example, if
    // top_space and video_error_icon were both absent, the search would stop at top_space, and the
    // message would name it.
    missingId: {
      id = R.id.bottom_space;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.buttons_group;
      LinearLayout buttonsGroup = ViewBindings.findChildViewById(rootView, id);
      if (buttonsGroup == null) {
        break missingId;
      }

      id = R.id.divider;
      TextView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.help_button;
      MaterialButton helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.main_video_error_frame;
      ConstraintLayout mainVideoErrorFrame = ViewBindings.findChildViewById(rootView, id);
      if (mainVideoErrorFrame == null) {
        break missingId;
      }

      id = R.id.pip_video_error_frame;
      ConstraintLayout pipVideoErrorFrame = ViewBindings.findChildViewById(rootView, id);
      if (pipVideoErrorFrame == null) {
        break missingId;
      }

      id = R.id.pip_video_error_message;
      TextView pipVideoErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (pipVideoErrorMessage == null) {
        break missingId;
      }

      id = R.id.retry_button;
      MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.top_space;
      Space topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      id = R.id.video_error_icon;
      ImageView videoErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoErrorIcon == null) {
        break missingId;
      }

      id = R.id.video_error_message;
      TextView videoErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (videoErrorMessage == null) {
        break missingId;
      }

      id = R.id.video_error_title;
      TextView videoErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoErrorTitle == null) {
        break missingId;
      }

      // Reached only after all twelve lookups return non-null. The constructor arguments follow
      // the same order as the lookups and fields.
      return new VideoErrorOverlayBinding(rootView, bottomSpace, buttonsGroup, divider, helpButton,
          mainVideoErrorFrame, pipVideoErrorFrame, pipVideoErrorMessage, retryButton, topSpace,
          videoErrorIcon, videoErrorMessage, videoErrorTitle);
    }
    // id still holds the lookup that failed, and it is resolved to a readable resource name for
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
