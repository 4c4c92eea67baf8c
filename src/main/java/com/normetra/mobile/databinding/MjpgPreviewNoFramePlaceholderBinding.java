/*
 * Fills a caller-supplied ViewGroup with the mjpg_preview_no_frame_placeholder content and binds
 * to it. inflate requires a parent, adds the layout's content directly into it, and binds the
 * parent itself. getRoot therefore returns the caller's ViewGroup rather than a view created here.
 * bind resolves two ImageViews and an error-message TextView by ID.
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

public final class MjpgPreviewNoFramePlaceholderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imagePlaceholder;

  @NonNull
  public final ImageView videoErrorIv;

  @NonNull
  public final TextView videoErrorMessage;

  private MjpgPreviewNoFramePlaceholderBinding(@NonNull View rootView,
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
  public static MjpgPreviewNoFramePlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check fails at once with the message parent, because the content has no other
    // place to be attached.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent; its return value is ignored because binding is
    // done against parent.
    inflater.inflate(R.layout.mjpg_preview_no_frame_placeholder, parent);
    return bind(parent);
  }

  @NonNull
  public static MjpgPreviewNoFramePlaceholderBinding bind(@NonNull View rootView) {
    // The last ID looked up is kept so a missing view can be reported by name.
    int id;
    // Lookups go image_placeholder, video_error_iv, video_error_message; the first absent one ends
    // the block and is the one reported.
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

      // rootView is stored as a plain View without a cast, so any view type holding these three
      // children can be bound.
      return new MjpgPreviewNoFramePlaceholderBinding(rootView, imagePlaceholder, videoErrorIv,
          videoErrorMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
