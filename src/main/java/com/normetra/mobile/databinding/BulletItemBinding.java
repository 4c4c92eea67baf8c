/*
 * Binds the bullet_item layout, whose views are inflated straight into a caller-supplied parent
 * that then serves as the binding's root. inflate attaches the content and calls bind on parent.
 * bind then finds bullet_item_layout, description and illustration_section among parent's
 * descendants.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;

public final class BulletItemBinding implements ViewBinding {
  /**
   * Stored without a cast, since bind is given the container itself; after inflate it is parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout bulletItemLayout;

  @NonNull
  public final TextView description;

  @NonNull
  public final FrameLayout illustrationSection;

  private BulletItemBinding(@NonNull View rootView, @NonNull ConstraintLayout bulletItemLayout,
      @NonNull TextView description, @NonNull FrameLayout illustrationSection) {
    this.rootView = rootView;
    this.bulletItemLayout = bulletItemLayout;
    this.description = description;
    this.illustrationSection = illustrationSection;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BulletItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not checked at run time, so this explicit check gives a
    // NullPointerException with message parent before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's content to parent, so no addView follows.
    inflater.inflate(R.layout.bullet_item, parent);
    return bind(parent);
  }

  @NonNull
  public static BulletItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bullet_item_layout;
      // The search covers all of parent. If parent already held a view with this ID, the first
      // match in child order may be older content rather than the view just inflated.
      ConstraintLayout bulletItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (bulletItemLayout == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.illustration_section;
      FrameLayout illustrationSection = ViewBindings.findChildViewById(rootView, id);
      if (illustrationSection == null) {
        break missingId;
      }

      return new BulletItemBinding(rootView, bulletItemLayout, description, illustrationSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
