/*
 * Binds the FAQ card layout by inflating it into a caller-supplied parent, which then serves as
 * the binding's root, and exposes the card, its image and its title and body TextViews. bind looks
 * up these four by id beneath the root in order and throws, naming the first that is missing.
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

import com.google.android.material.card.MaterialCardView;
import com.normetra.mobile.R;

public final class FaqCardViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView faqBody;

  /**
   * The MaterialCardView is a child looked up like the others, not the root, which stays the
   * parent passed in.
   */
  @NonNull
  public final MaterialCardView faqCardView;

  @NonNull
  public final ImageView faqImage;

  @NonNull
  public final TextView faqTitle;

  private FaqCardViewBinding(@NonNull View rootView, @NonNull TextView faqBody,
      @NonNull MaterialCardView faqCardView, @NonNull ImageView faqImage, @NonNull TextView faqTitle) {
    this.rootView = rootView;
    this.faqBody = faqBody;
    this.faqCardView = faqCardView;
    this.faqImage = faqImage;
    this.faqTitle = faqTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front, since the layout is inflated into it and it becomes the
    // root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.faq_card_view, parent);
    // bind receives the parent, so getRoot later returns the parent, not a view created from this
    // layout.
    return bind(parent);
  }

  @NonNull
  public static FaqCardViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.faq_body;
      TextView faqBody = ViewBindings.findChildViewById(rootView, id);
      if (faqBody == null) {
        break missingId;
      }

      id = R.id.faq_card_view;
      MaterialCardView faqCardView = ViewBindings.findChildViewById(rootView, id);
      if (faqCardView == null) {
        break missingId;
      }

      id = R.id.faq_image;
      ImageView faqImage = ViewBindings.findChildViewById(rootView, id);
      if (faqImage == null) {
        break missingId;
      }

      id = R.id.faq_title;
      TextView faqTitle = ViewBindings.findChildViewById(rootView, id);
      if (faqTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null.
      return new FaqCardViewBinding(rootView, faqBody, faqCardView, faqImage, faqTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
