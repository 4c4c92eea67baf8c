/*
 * Binds an overlay layout with two TextViews, video_play_main_text and video_play_pip_text.
 * inflate adds the layout's views to a required parent and binds that parent, so getRoot returns
 * the parent. bind requires both texts and throws naming the first one missing.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;

public final class VideoPlayOverlayBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView videoPlayMainText;

  @NonNull
  public final TextView videoPlayPipText;

  private VideoPlayOverlayBinding(@NonNull View rootView, @NonNull TextView videoPlayMainText,
      @NonNull TextView videoPlayPipText) {
    this.rootView = rootView;
    this.videoPlayMainText = videoPlayMainText;
    this.videoPlayPipText = videoPlayPipText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null is rejected here because the parent both receives the inflated views and becomes the
    // bound root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.video_play_overlay, parent);
    return bind(parent);
  }

  @NonNull
  public static VideoPlayOverlayBinding bind(@NonNull View rootView) {
    int id;
    // The main text is tried before the pip text. If both are absent, only video_play_main_text
    // appears in the error, because the search stops at the first failure.
    missingId: {
      id = R.id.video_play_main_text;
      TextView videoPlayMainText = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayMainText == null) {
        break missingId;
      }

      id = R.id.video_play_pip_text;
      TextView videoPlayPipText = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayPipText == null) {
        break missingId;
      }

      return new VideoPlayOverlayBinding(rootView, videoPlayMainText, videoPlayPipText);
    }
    // Turns the failed id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
