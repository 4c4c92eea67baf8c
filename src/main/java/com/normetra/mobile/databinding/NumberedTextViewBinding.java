/*
 * Binds the numbered bullet row and exposes its image, image description, number and text views.
 * inflate places the layout's contents directly into the caller's parent and binds that parent, so
 * getRoot returns the parent itself and the parent must already exist. bind checks the four
 * children in a fixed order and throws, naming the first one that is absent.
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

import java.util.Objects;

public final class NumberedTextViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView bulletImage;

  @NonNull
  public final TextView bulletImageDescription;

  @NonNull
  public final TextView bulletNumber;

  @NonNull
  public final TextView bulletText;

  private NumberedTextViewBinding(@NonNull View rootView, @NonNull ImageView bulletImage,
      @NonNull TextView bulletImageDescription, @NonNull TextView bulletNumber,
      @NonNull TextView bulletText) {
    this.rootView = rootView;
    this.bulletImage = bulletImage;
    this.bulletImageDescription = bulletImageDescription;
    this.bulletNumber = bulletNumber;
    this.bulletText = bulletText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberedTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a NullPointerException whose message is "parent", before any
    // inflation, because the inflated content is added straight into parent.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated content to parent, so the root bound on the
    // next line is parent rather than a separate layout root.
    inflater.inflate(R.layout.numbered_text_view, parent);
    return bind(parent);
  }

  @NonNull
  public static NumberedTextViewBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.bullet_image;
      ImageView bulletImage = ViewBindings.findChildViewById(rootView, id);
      if (bulletImage == null) {
        break missingId;
      }

      id = R.id.bullet_image_description;
      TextView bulletImageDescription = ViewBindings.findChildViewById(rootView, id);
      if (bulletImageDescription == null) {
        break missingId;
      }

      id = R.id.bullet_number;
      TextView bulletNumber = ViewBindings.findChildViewById(rootView, id);
      if (bulletNumber == null) {
        break missingId;
      }

      id = R.id.bullet_text;
      TextView bulletText = ViewBindings.findChildViewById(rootView, id);
      if (bulletText == null) {
        break missingId;
      }

      // No cast is needed because the root is kept as a plain View, so bind accepts any view that
      // holds these four children.
      return new NumberedTextViewBinding(rootView, bulletImage, bulletImageDescription,
          bulletNumber, bulletText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
