/*
 * Wraps one inflated camera_widget_stack_item tree and exposes its root and nine descendant views
 * as final fields. inflate creates the tree and passes it to bind, which can also take a tree
 * inflated elsewhere. bind fetches each descendant by id, reuses the root itself for the card
 * field, and throws on the first id it cannot find, so a returned object is fully populated.
 * Instances cannot change after construction.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;

public final class CameraWidgetStackItemBinding implements ViewBinding {
  /**
   * Same object as cameraWidgetStackCard; both come from the view given to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout cameraWidgetEmptyBg;

  @NonNull
  public final FrameLayout cameraWidgetEmptyBgSquare;

  @NonNull
  public final LinearLayout cameraWidgetImageSection;

  @NonNull
  public final LinearLayout cameraWidgetStackCard;

  @NonNull
  public final ImageView cameraWidgetStackItemImage;

  @NonNull
  public final ImageView cameraWidgetStackItemImageEmpty;

  @NonNull
  public final ImageView cameraWidgetStackItemSquareImage;

  @NonNull
  public final TextView cameraWidgetStackName;

  @NonNull
  public final FrameLayout stackItemImageContainer;

  @NonNull
  public final FrameLayout stackItemImageSquareContainer;

  /**
   * Private, so instances come only from bind, after each argument has been checked.
   */
  private CameraWidgetStackItemBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout cameraWidgetEmptyBg, @NonNull FrameLayout cameraWidgetEmptyBgSquare,
      @NonNull LinearLayout cameraWidgetImageSection, @NonNull LinearLayout cameraWidgetStackCard,
      @NonNull ImageView cameraWidgetStackItemImage,
      @NonNull ImageView cameraWidgetStackItemImageEmpty,
      @NonNull ImageView cameraWidgetStackItemSquareImage, @NonNull TextView cameraWidgetStackName,
      @NonNull FrameLayout stackItemImageContainer,
      @NonNull FrameLayout stackItemImageSquareContainer) {
    this.rootView = rootView;
    this.cameraWidgetEmptyBg = cameraWidgetEmptyBg;
    this.cameraWidgetEmptyBgSquare = cameraWidgetEmptyBgSquare;
    this.cameraWidgetImageSection = cameraWidgetImageSection;
    this.cameraWidgetStackCard = cameraWidgetStackCard;
    this.cameraWidgetStackItemImage = cameraWidgetStackItemImage;
    this.cameraWidgetStackItemImageEmpty = cameraWidgetStackItemImageEmpty;
    this.cameraWidgetStackItemSquareImage = cameraWidgetStackItemSquareImage;
    this.cameraWidgetStackName = cameraWidgetStackName;
    this.stackItemImageContainer = stackItemImageContainer;
    this.stackItemImageSquareContainer = stackItemImageSquareContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraWidgetStackItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so no layout params are derived for the root and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraWidgetStackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching; when attachToParent is true, the explicit
    // addView below does it and needs a non-null parent.
    View root = inflater.inflate(R.layout.camera_widget_stack_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraWidgetStackItemBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it identifies the view that was not found.
    int id;
    // A break from any check jumps past the constructor call to the throw after the block. Only
    // the first missing view is reported: if stack_item_image_container is absent, seven lookups
    // succeed, the eighth breaks with id at R.id.stack_item_image_container, and the square
    // container is never searched.
    missingId: {
      id = R.id.camera_widget_empty_bg;
      FrameLayout cameraWidgetEmptyBg = ViewBindings.findChildViewById(rootView, id);
      if (cameraWidgetEmptyBg == null) {
        break missingId;
      }

      id = R.id.camera_widget_empty_bg_square;
      FrameLayout cameraWidgetEmptyBgSquare = ViewBindings.findChildViewById(rootView, id);
      if (cameraWidgetEmptyBgSquare == null) {
        break missingId;
      }

      id = R.id.camera_widget_image_section;
      LinearLayout cameraWidgetImageSection = ViewBindings.findChildViewById(rootView, id);
      if (cameraWidgetImageSection == null) {
        break missingId;
      }

      // The card is the root view itself, so it is taken by cast rather than searched for among
      // the descendants, and id is not changed for it. A root of any other type throws
      // ClassCastException here, after three lookups and before the remaining six.
      LinearLayout cameraWidgetStackCard = (LinearLayout) rootView;

      id = R.id.camera_widget_stack_item_image;
      ImageView cameraWidgetStackItemImage = ViewBindings.findChildViewById(rootView, id);
      if (cameraWidgetStackItemImage == null) {
        break missingId;
      }

      id = R.id.camera_widget_stack_item_image_empty;
      ImageView cameraWidgetStackItemImageEmpty = ViewBindings.findChildViewById(rootView, id);
      if (cameraWidgetStackItemImageEmpty == null) {
        break missingId;
      }

      id = R.id.camera_widget_stack_item_square_image;
      ImageView cameraWidgetStackItemSquareImage = ViewBindings.findChildViewById(rootView, id);
      if (cameraWidgetStackItemSquareImage == null) {
        break missingId;
      }

      id = R.id.camera_widget_stack_name;
      TextView cameraWidgetStackName = ViewBindings.findChildViewById(rootView, id);
      if (cameraWidgetStackName == null) {
        break missingId;
      }

      id = R.id.stack_item_image_container;
      FrameLayout stackItemImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (stackItemImageContainer == null) {
        break missingId;
      }

      id = R.id.stack_item_image_square_container;
      FrameLayout stackItemImageSquareContainer = ViewBindings.findChildViewById(rootView, id);
      if (stackItemImageSquareContainer == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root is cast again here for the private
      // field, and it is the same object as the card.
      return new CameraWidgetStackItemBinding((LinearLayout) rootView, cameraWidgetEmptyBg,
          cameraWidgetEmptyBgSquare, cameraWidgetImageSection, cameraWidgetStackCard,
          cameraWidgetStackItemImage, cameraWidgetStackItemImageEmpty,
          cameraWidgetStackItemSquareImage, cameraWidgetStackName, stackItemImageContainer,
          stackItemImageSquareContainer);
    }
    // getResourceName converts the failing numeric id into text of the form package:id/entry for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
