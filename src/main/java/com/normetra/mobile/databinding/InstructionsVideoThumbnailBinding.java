/*
 * Binds the video thumbnail layout without a root of its own: inflate adds the layout's views
 * straight into a caller's parent, and that parent becomes the binding's root. bind then finds the
 * label text, play button and thumbnail image under it, throwing with the first missing id's name.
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

public final class InstructionsVideoThumbnailBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final ImageView thumbnail;

  private InstructionsVideoThumbnailBinding(@NonNull View rootView, @NonNull TextView labelText,
      @NonNull ImageView playButton, @NonNull ImageView thumbnail) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.playButton = playButton;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InstructionsVideoThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout is added into it and it then serves as the root that
    // bind searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so nothing further is added here.
    inflater.inflate(R.layout.instructions_video_thumbnail, parent);
    return bind(parent);
  }

  @NonNull
  public static InstructionsVideoThumbnailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // This id is camel-case, unlike the other two, so the layout must use playButton exactly.
      id = R.id.playButton;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      return new InstructionsVideoThumbnailBinding(rootView, labelText, playButton, thumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
