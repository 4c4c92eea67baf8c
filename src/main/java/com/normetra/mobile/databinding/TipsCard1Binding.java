/*
 * Binds the tips_card1 layout: a title, an image, a decorative chip, and a body made of an icon
 * and a text view together with a ConstraintLayout Group. inflate adds the layout's views directly
 * into the parent and then binds the parent itself, so the parent is the root and must not be
 * null. bind looks up six ids in a fixed order and throws for the first one it cannot find.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.DecorativeChip;

public final class TipsCard1Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Group bodyGroup;

  @NonNull
  public final AppCompatImageView bodyIcon;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final DecorativeChip decorativeChip;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final TextView title;

  private TipsCard1Binding(@NonNull View rootView, @NonNull Group bodyGroup,
      @NonNull AppCompatImageView bodyIcon, @NonNull TextView bodyText,
      @NonNull DecorativeChip decorativeChip, @NonNull AppCompatImageView image,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bodyGroup = bodyGroup;
    this.bodyIcon = bodyIcon;
    this.bodyText = bodyText;
    this.decorativeChip = decorativeChip;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TipsCard1Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not checked at run time, so a null parent is stopped here with a message
    // naming the parameter.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's views to parent, which is why parent, not a new view, is passed to
    // bind.
    inflater.inflate(R.layout.tips_card1, parent);
    return bind(parent);
  }

  @NonNull
  public static TipsCard1Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    // Example: if body_group, body_icon and body_text are present but decorative_chip is not, id
    // is R.id.decorative_chip when the block is left, and image and title are never looked up.
    missingId: {
      id = R.id.body_group;
      Group bodyGroup = ViewBindings.findChildViewById(rootView, id);
      if (bodyGroup == null) {
        break missingId;
      }

      id = R.id.body_icon;
      AppCompatImageView bodyIcon = ViewBindings.findChildViewById(rootView, id);
      if (bodyIcon == null) {
        break missingId;
      }

      id = R.id.body_text;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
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

      // rootView is kept uncast, so the parent of any View type can serve as root.
      return new TipsCard1Binding(rootView, bodyGroup, bodyIcon, bodyText, decorativeChip, image,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
