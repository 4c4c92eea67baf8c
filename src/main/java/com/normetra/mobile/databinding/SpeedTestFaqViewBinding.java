/*
 * Inflates a page layout whose root is a PageTemplateLayout and resolves three CardViews under it:
 * relationship, signal strength and upload speed. inflate builds a fresh root and adds it to
 * parent only when asked. bind then checks each card id in order and casts the root. Any missing
 * card ends binding with a NullPointerException naming its id.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public final class SpeedTestFaqViewBinding implements ViewBinding {
  @NonNull
  private final PageTemplateLayout rootView;

  @NonNull
  public final CardView relationshipCardView;

  @NonNull
  public final CardView signalStrengthCardView;

  @NonNull
  public final CardView uploadSpeedCardView;

  private SpeedTestFaqViewBinding(@NonNull PageTemplateLayout rootView,
      @NonNull CardView relationshipCardView, @NonNull CardView signalStrengthCardView,
      @NonNull CardView uploadSpeedCardView) {
    this.rootView = rootView;
    this.relationshipCardView = relationshipCardView;
    this.signalStrengthCardView = signalStrengthCardView;
    this.uploadSpeedCardView = uploadSpeedCardView;
  }

  @Override
  @NonNull
  public PageTemplateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpeedTestFaqViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot to a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpeedTestFaqViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the new root gets layout parameters suited to it; attaching is left
    // to the next step, so the same root is bound whether or not it is attached.
    View root = inflater.inflate(R.layout.speed_test_faq_view, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpeedTestFaqViewBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      // The cards are looked up in this order, and the first absent id is the one reported.
      id = R.id.relationship_card_view;
      CardView relationshipCardView = ViewBindings.findChildViewById(rootView, id);
      if (relationshipCardView == null) {
        break missingId;
      }

      id = R.id.signal_strength_card_view;
      CardView signalStrengthCardView = ViewBindings.findChildViewById(rootView, id);
      if (signalStrengthCardView == null) {
        break missingId;
      }

      id = R.id.upload_speed_card_view;
      CardView uploadSpeedCardView = ViewBindings.findChildViewById(rootView, id);
      if (uploadSpeedCardView == null) {
        break missingId;
      }

      // The cast runs only after all three cards are found, and it requires the root to be a
      // PageTemplateLayout; a view of another type, such as one passed directly to bind, throws
      // ClassCastException here.
      return new SpeedTestFaqViewBinding((PageTemplateLayout) rootView, relationshipCardView,
          signalStrengthCardView, uploadSpeedCardView);
    }
    // id still holds the card id whose lookup returned null, and it is turned into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
