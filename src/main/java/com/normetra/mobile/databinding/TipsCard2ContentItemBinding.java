/*
 * Binds the tips_card2_content_item layout, a ConstraintLayout row with an icon, a title, a body
 * text and a top spacer. The one-argument inflate creates a detached row; the three-argument form
 * can use a parent for layout params and can attach the row to it. Both pass the row's root to
 * bind, which resolves four ids in order and either builds the instance or throws for the first
 * missing id.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;

public final class TipsCard2ContentItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final Space topSpace;

  private TipsCard2ContentItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView body,
      @NonNull AppCompatImageView icon, @NonNull TextView title, @NonNull Space topSpace) {
    this.rootView = rootView;
    this.body = body;
    this.icon = icon;
    this.title = title;
    this.topSpace = topSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TipsCard2ContentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipsCard2ContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the row gets the parent's layout params; addView attaches it
    // only when attachToParent is true, and then the parent must not be null.
    View root = inflater.inflate(R.layout.tips_card2_content_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipsCard2ContentItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    // Example: if icon is missing, body has already been found, the message names icon, and title
    // and top_space are never checked.
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_space;
      Space topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws a ClassCastException.
      return new TipsCard2ContentItemBinding((ConstraintLayout) rootView, body, icon, title,
          topSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
