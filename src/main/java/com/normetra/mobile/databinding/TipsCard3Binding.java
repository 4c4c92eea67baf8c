/*
 * Binds the tips_card3 layout: a title, a body text, an image, a decorative chip and a Material
 * button. inflate adds the layout's views into the given parent and then binds that parent, so
 * getRoot returns the parent. bind can also be given a view that already holds these children.
 * Each id is checked in turn, and the first missing one is reported by name in a
 * NullPointerException.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.DecorativeChip;

public final class TipsCard3Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final DecorativeChip decorativeChip;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final TextView title;

  private TipsCard3Binding(@NonNull View rootView, @NonNull TextView body,
      @NonNull MaterialButton button, @NonNull DecorativeChip decorativeChip,
      @NonNull AppCompatImageView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.button = button;
    this.decorativeChip = decorativeChip;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    // After inflate this is the parent that was passed in, so code acting on getRoot acts on that
    // parent and all its other children, not only this card's views.
    return rootView;
  }

  @NonNull
  public static TipsCard3Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Stops a null parent here with a message naming the parameter, since the annotation alone
    // does not prevent it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this inflate attaches the layout, so the card's views become children
    // of parent.
    inflater.inflate(R.layout.tips_card3, parent);
    return bind(parent);
  }

  @NonNull
  public static TipsCard3Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    // All five lookups must succeed. Example: a missing button leaves id as R.id.button, so
    // decorative_chip, image and title are never searched and the message names button.
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.decorative_chip;
      DecorativeChip decorativeChip = ViewBindings.findChildViewById(rootView, id);
      if (decorativeChip == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new TipsCard3Binding(rootView, body, button, decorativeChip, image, title);
    }
    // Resolves the failed id to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
