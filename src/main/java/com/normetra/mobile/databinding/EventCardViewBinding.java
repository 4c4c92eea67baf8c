/*
 * Binds the event_card_view layout, a CardView holding two text views, a content frame, a play
 * icon, two snapshot images, a video frame and a VideoLoadingView. inflate produces the view tree
 * and bind resolves the eight children by id, one after another, returning a binding only when
 * every one exists. Because construction happens only after all checks pass, every public field of
 * an instance refers to a child found under getRoot(). The first absent child stops binding with a
 * NullPointerException carrying its resource name.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.features.media.video.common.VideoLoadingView;

public final class EventCardViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView actionDescription;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final TextView mainText;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ImageView snapshotCurrentView;

  @NonNull
  public final ImageView snapshotNextView;

  @NonNull
  public final ConstraintLayout videoFrame;

  @NonNull
  public final VideoLoadingView videoLoadingView;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private EventCardViewBinding(@NonNull CardView rootView, @NonNull TextView actionDescription,
      @NonNull FrameLayout contentLayout, @NonNull TextView mainText,
      @NonNull ImageView playIcon, @NonNull ImageView snapshotCurrentView,
      @NonNull ImageView snapshotNextView, @NonNull ConstraintLayout videoFrame,
      @NonNull VideoLoadingView videoLoadingView) {
    this.rootView = rootView;
    this.actionDescription = actionDescription;
    this.contentLayout = contentLayout;
    this.mainText = mainText;
    this.playIcon = playIcon;
    this.snapshotCurrentView = snapshotCurrentView;
    this.snapshotNextView = snapshotNextView;
    this.videoFrame = videoFrame;
    this.videoLoadingView = videoLoadingView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static EventCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so bind works on the card itself; parent only supplies layout
    // params here.
    View root = inflater.inflate(R.layout.event_card_view, parent, false);
    // A true flag with a null parent fails on addView, so callers attaching must pass a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventCardViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The lookups run from action_description to video_loading_view; if, say, play_icon and
    // video_frame are both missing, the loop breaks at play_icon and only that id is reported.
    missingId: {
      id = R.id.action_description;
      TextView actionDescription = ViewBindings.findChildViewById(rootView, id);
      if (actionDescription == null) {
        break missingId;
      }

      id = R.id.content_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.main_text;
      TextView mainText = ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      id = R.id.play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.snapshot_current_view;
      ImageView snapshotCurrentView = ViewBindings.findChildViewById(rootView, id);
      if (snapshotCurrentView == null) {
        break missingId;
      }

      id = R.id.snapshot_next_view;
      ImageView snapshotNextView = ViewBindings.findChildViewById(rootView, id);
      if (snapshotNextView == null) {
        break missingId;
      }

      id = R.id.video_frame;
      ConstraintLayout videoFrame = ViewBindings.findChildViewById(rootView, id);
      if (videoFrame == null) {
        break missingId;
      }

      id = R.id.video_loading_view;
      VideoLoadingView videoLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (videoLoadingView == null) {
        break missingId;
      }

      // All eight children are non-null here; the CardView cast throws ClassCastException if the
      // layout root has another type.
      return new EventCardViewBinding((CardView) rootView, actionDescription, contentLayout,
          mainText, playIcon, snapshotCurrentView, snapshotNextView, videoFrame, videoLoadingView);
    }
    // id still holds the value set just before the failed lookup, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
