/*
 * Inflates the mjpg_preview_video_processing_placeholder content into a required parent ViewGroup
 * and binds two ImageViews and an error TextView from it. inflate adds the layout's children to
 * the parent and passes the parent to bind, so the binding's root is the caller's container. The
 * child IDs match the no-frame placeholder binding, so both bindings expose fields with the same
 * names.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;

public final class MjpgPreviewVideoProcessingPlaceholderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imagePlaceholder;

  @NonNull
  public final ImageView videoErrorIv;

  @NonNull
  public final TextView videoErrorMessage;

  private MjpgPreviewVideoProcessingPlaceholderBinding(@NonNull View rootView,
      @NonNull ImageView imagePlaceholder, @NonNull ImageView videoErrorIv,
      @NonNull TextView videoErrorMessage) {
    this.rootView = rootView;
    this.imagePlaceholder = imagePlaceholder;
    this.videoErrorIv = videoErrorIv;
    this.videoErrorMessage = videoErrorMessage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MjpgPreviewVideoProcessingPlaceholderBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent is rejected up front with a NullPointerException whose message is parent,
    // before the inflater is called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Without an attachToRoot argument, inflate attaches because a parent is given, so the new
    // children already sit inside parent when bind runs.
    inflater.inflate(R.layout.mjpg_preview_video_processing_placeholder, parent);
    // Binding the parent means getRoot returns the same container the caller passed in.
    return bind(parent);
  }

  @NonNull
  public static MjpgPreviewVideoProcessingPlaceholderBinding bind(@NonNull View rootView) {
    // The last ID looked up is kept so a missing view can be reported by name.
    int id;
    // Each lookup sets id first, so after a break the exception names the exact child missing,
    // checked in field order.
    missingId: {
      id = R.id.image_placeholder;
      ImageView imagePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (imagePlaceholder == null) {
        break missingId;
      }

      id = R.id.video_error_iv;
      ImageView videoErrorIv = ViewBindings.findChildViewById(rootView, id);
      if (videoErrorIv == null) {
        break missingId;
      }

      id = R.id.video_error_message;
      TextView videoErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (videoErrorMessage == null) {
        break missingId;
      }

      // No cast is applied to rootView, because the root is typed only as View.
      return new MjpgPreviewVideoProcessingPlaceholderBinding(rootView, imagePlaceholder,
          videoErrorIv, videoErrorMessage);
    }
    // Example: with image_placeholder and video_error_iv present but video_error_message absent,
    // id holds R.id.video_error_message and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
