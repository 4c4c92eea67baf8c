/*
 * Gives the fullscreen live camera viewer typed access to the twenty-two public views of its
 * layout, along with the ConstraintLayout root. Both inflate overloads inflate the layout and
 * route the root into bind. bind looks up each child by id in a fixed order and stops at the first
 * one that is absent, throwing a NullPointerException that names it. The private constructor is
 * reached only after every lookup succeeds, so each public field is non-null for the life of the
 * instance.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.normetra.mobile.R;
import com.normetra.mobile.features.media.video.live_player.LiveCameraNameView;
import com.normetra.mobile.features.upsell.DismissableUpsellCardView;
import com.normetra.mobile.ui_library.custom.CameraLivePlayerControls.SsSpeakButton;
import com.normetra.mobile.ui_library.custom.RecordingEventDetectedBubble;
import com.normetra.mobile.ui_library.custom.SsZoomLayout;
import com.normetra.mobile.ui_library.custom.SwipeIndicatorView;
import com.normetra.mobile.ui_library.dsm.MessageBubble;

public final class ActivityCameraLiveViewerFullscreenBinding implements ViewBinding {
  /**
   * This is the root passed to bind. fullscreenContent holds this same object, so both names reach
   * one ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SsSpeakButton actionButtonSpeak;

  @NonNull
  public final ImageButton cameraHistoryButton;

  @NonNull
  public final LiveCameraNameView cameraNameView;

  @NonNull
  public final LoopingViewPager cameraViewPager;

  @NonNull
  public final FrameLayout cameraViewerContainer;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View controlsBg;

  @NonNull
  public final TextView fullDuplexSpeakingIndicator;

  /**
   * Not filled by a child lookup: bind assigns the root here. zoomContentLayout is different, a
   * separate ConstraintLayout found by id.
   */
  @NonNull
  public final ConstraintLayout fullscreenContent;

  @NonNull
  public final ImageButton meatballMenuBtn;

  @NonNull
  public final MessageBubble micDisabledHint;

  @NonNull
  public final RecordingEventDetectedBubble recordingEventDetectedBubble;

  @NonNull
  public final LinearLayout slidingBar;

  @NonNull
  public final TextView slidingBarText;

  @NonNull
  public final ImageView speakIndicator;

  @NonNull
  public final SwipeIndicatorView switchCamerasIndicatorLeft;

  @NonNull
  public final SwipeIndicatorView switchCamerasIndicatorRight;

  @NonNull
  public final ImageButton toggleMuteButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MessageBubble twoWayAudioHint;

  @NonNull
  public final DismissableUpsellCardView upsellCard;

  @NonNull
  public final ConstraintLayout zoomContentLayout;

  @NonNull
  public final SsZoomLayout zoomLayout;

  /**
   * The parameters come in the same order bind passes them. Only bind calls this, once all
   * twenty-two lookups have succeeded.
   */
  private ActivityCameraLiveViewerFullscreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull SsSpeakButton actionButtonSpeak, @NonNull ImageButton cameraHistoryButton,
      @NonNull LiveCameraNameView cameraNameView, @NonNull LoopingViewPager cameraViewPager,
      @NonNull FrameLayout cameraViewerContainer, @NonNull View controlsBg,
      @NonNull TextView fullDuplexSpeakingIndicator,
      @NonNull ConstraintLayout fullscreenContent, @NonNull ImageButton meatballMenuBtn,
      @NonNull MessageBubble micDisabledHint,
      @NonNull RecordingEventDetectedBubble recordingEventDetectedBubble,
      @NonNull LinearLayout slidingBar, @NonNull TextView slidingBarText,
      @NonNull ImageView speakIndicator, @NonNull SwipeIndicatorView switchCamerasIndicatorLeft,
      @NonNull SwipeIndicatorView switchCamerasIndicatorRight,
      @NonNull ImageButton toggleMuteButton, @NonNull Toolbar toolbar,
      @NonNull MessageBubble twoWayAudioHint, @NonNull DismissableUpsellCardView upsellCard,
      @NonNull ConstraintLayout zoomContentLayout, @NonNull SsZoomLayout zoomLayout) {
    this.rootView = rootView;
    this.actionButtonSpeak = actionButtonSpeak;
    this.cameraHistoryButton = cameraHistoryButton;
    this.cameraNameView = cameraNameView;
    this.cameraViewPager = cameraViewPager;
    this.cameraViewerContainer = cameraViewerContainer;
    this.controlsBg = controlsBg;
    this.fullDuplexSpeakingIndicator = fullDuplexSpeakingIndicator;
    this.fullscreenContent = fullscreenContent;
    this.meatballMenuBtn = meatballMenuBtn;
    this.micDisabledHint = micDisabledHint;
    this.recordingEventDetectedBubble = recordingEventDetectedBubble;
    this.slidingBar = slidingBar;
    this.slidingBarText = slidingBarText;
    this.speakIndicator = speakIndicator;
    this.switchCamerasIndicatorLeft = switchCamerasIndicatorLeft;
    this.switchCamerasIndicatorRight = switchCamerasIndicatorRight;
    this.toggleMuteButton = toggleMuteButton;
    this.toolbar = toolbar;
    this.twoWayAudioHint = twoWayAudioHint;
    this.upsellCard = upsellCard;
    this.zoomContentLayout = zoomContentLayout;
    this.zoomLayout = zoomLayout;
  }

  /**
   * Returns the same object that fullscreenContent holds.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the root is inflated without parent layout
   * params.
   */
  @NonNull
  public static ActivityCameraLiveViewerFullscreenBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraLiveViewerFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root; it is added to parent separately, and only when
    // attachToParent is true. A null parent with attachToParent set to true fails on addView.
    View root = inflater.inflate(R.layout.activity_camera_live_viewer_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraLiveViewerFullscreenBinding bind(@NonNull View rootView) {
    // Each step writes id before its lookup, so when a lookup returns null and the block is left,
    // id still names that view. Views are checked in the order written. For example, if
    // controls_bg and upsell_card are both missing, controls_bg is checked first and is the one
    // reported.
    int id;
    // A break out of this block skips the constructor call and lands on the throw below; reaching
    // the return means every view was found.
    missingId: {
      id = R.id.action_button_speak;
      SsSpeakButton actionButtonSpeak = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonSpeak == null) {
        break missingId;
      }

      id = R.id.camera_history_button;
      ImageButton cameraHistoryButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraHistoryButton == null) {
        break missingId;
      }

      id = R.id.camera_name_view;
      LiveCameraNameView cameraNameView = ViewBindings.findChildViewById(rootView, id);
      if (cameraNameView == null) {
        break missingId;
      }

      id = R.id.camera_view_pager;
      LoopingViewPager cameraViewPager = ViewBindings.findChildViewById(rootView, id);
      if (cameraViewPager == null) {
        break missingId;
      }

      id = R.id.camera_viewer_container;
      FrameLayout cameraViewerContainer = ViewBindings.findChildViewById(rootView, id);
      if (cameraViewerContainer == null) {
        break missingId;
      }

      id = R.id.controls_bg;
      View controlsBg = ViewBindings.findChildViewById(rootView, id);
      if (controlsBg == null) {
        break missingId;
      }

      id = R.id.full_duplex_speaking_indicator;
      TextView fullDuplexSpeakingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (fullDuplexSpeakingIndicator == null) {
        break missingId;
      }

      // The root is cast here rather than looked up, between the child lookups. If the root is not
      // a ConstraintLayout, a ClassCastException is thrown even though the earlier children were
      // found.
      ConstraintLayout fullscreenContent = (ConstraintLayout) rootView;

      id = R.id.meatball_menu_btn;
      ImageButton meatballMenuBtn = ViewBindings.findChildViewById(rootView, id);
      if (meatballMenuBtn == null) {
        break missingId;
      }

      id = R.id.mic_disabled_hint;
      MessageBubble micDisabledHint = ViewBindings.findChildViewById(rootView, id);
      if (micDisabledHint == null) {
        break missingId;
      }

      id = R.id.recording_event_detected_bubble;
      RecordingEventDetectedBubble recordingEventDetectedBubble = ViewBindings.findChildViewById(rootView, id);
      if (recordingEventDetectedBubble == null) {
        break missingId;
      }

      id = R.id.slidingBar;
      LinearLayout slidingBar = ViewBindings.findChildViewById(rootView, id);
      if (slidingBar == null) {
        break missingId;
      }

      id = R.id.slidingBarText;
      TextView slidingBarText = ViewBindings.findChildViewById(rootView, id);
      if (slidingBarText == null) {
        break missingId;
      }

      id = R.id.speak_indicator;
      ImageView speakIndicator = ViewBindings.findChildViewById(rootView, id);
      if (speakIndicator == null) {
        break missingId;
      }

      id = R.id.switch_cameras_indicator_left;
      SwipeIndicatorView switchCamerasIndicatorLeft = ViewBindings.findChildViewById(rootView, id);
      if (switchCamerasIndicatorLeft == null) {
        break missingId;
      }

      id = R.id.switch_cameras_indicator_right;
      SwipeIndicatorView switchCamerasIndicatorRight = ViewBindings.findChildViewById(rootView, id);
      if (switchCamerasIndicatorRight == null) {
        break missingId;
      }

      id = R.id.toggle_mute_button;
      ImageButton toggleMuteButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleMuteButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.two_way_audio_hint;
      MessageBubble twoWayAudioHint = ViewBindings.findChildViewById(rootView, id);
      if (twoWayAudioHint == null) {
        break missingId;
      }

      id = R.id.upsell_card;
      DismissableUpsellCardView upsellCard = ViewBindings.findChildViewById(rootView, id);
      if (upsellCard == null) {
        break missingId;
      }

      id = R.id.zoom_content_layout;
      ConstraintLayout zoomContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoomContentLayout == null) {
        break missingId;
      }

      id = R.id.zoom_layout;
      SsZoomLayout zoomLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoomLayout == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout again for rootView; both casts act on the same
      // object, which the cast above has already checked.
      return new ActivityCameraLiveViewerFullscreenBinding((ConstraintLayout) rootView,
          actionButtonSpeak, cameraHistoryButton, cameraNameView, cameraViewPager,
          cameraViewerContainer, controlsBg, fullDuplexSpeakingIndicator, fullscreenContent,
          meatballMenuBtn, micDisabledHint, recordingEventDetectedBubble, slidingBar, slidingBarText,
          speakIndicator, switchCamerasIndicatorLeft, switchCamerasIndicatorRight, toggleMuteButton,
          toolbar, twoWayAudioHint, upsellCard, zoomContentLayout, zoomLayout);
    }
    // getResourceName expands the int id into its full resource name, so the message names the
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so it passes out of either inflate overload unchanged, since
    // neither one catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
