/*
 * Binds bulleted_text_view, an ImageView bullet and a TextView. It inflates the layout into a
 * required parent and binds that parent as the root. bind throws naming bullet_image or
 * bullet_text when one is absent.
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

public final class BulletedTextViewBinding implements ViewBinding {
  /**
   * Holds parent after inflate, so getRoot returns the caller's own container, not a new view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView bulletImage;

  @NonNull
  public final TextView bulletText;

  private BulletedTextViewBinding(@NonNull View rootView, @NonNull ImageView bulletImage,
      @NonNull TextView bulletText) {
    this.rootView = rootView;
    this.bulletImage = bulletImage;
    this.bulletText = bulletText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BulletedTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails with the message parent before anything is inflated, since @NonNull alone does not
    // reject null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The content goes into parent immediately; there is no overload that inflates without
    // attaching.
    inflater.inflate(R.layout.bulleted_text_view, parent);
    return bind(parent);
  }

  @NonNull
  public static BulletedTextViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bullet_image;
      ImageView bulletImage = ViewBindings.findChildViewById(rootView, id);
      if (bulletImage == null) {
        break missingId;
      }

      id = R.id.bullet_text;
      TextView bulletText = ViewBindings.findChildViewById(rootView, id);
      if (bulletText == null) {
        break missingId;
      }

      // No cast is applied, so any View with both IDs among its descendants can be bound.
      return new BulletedTextViewBinding(rootView, bulletImage, bulletText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
