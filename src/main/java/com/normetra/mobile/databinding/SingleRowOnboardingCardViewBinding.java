/*
 * Binds the single-row onboarding card layout, whose root is a CardView containing an action icon,
 * action text and body text. inflate either creates the card detached or adds it to a given
 * parent. bind then checks the three child ids in order and wraps them together with the cast
 * root. A missing child throws with its resource name instead of returning a partial binding.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;

public final class SingleRowOnboardingCardViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvBody;

  private SingleRowOnboardingCardViewBinding(@NonNull CardView rootView,
      @NonNull ImageView ivAction, @NonNull TextView tvAction, @NonNull TextView tvBody) {
    this.rootView = rootView;
    this.ivAction = ivAction;
    this.tvAction = tvAction;
    this.tvBody = tvBody;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleRowOnboardingCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false, so the card is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleRowOnboardingCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then adding the card manually returns the card itself
    // rather than parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.single_row_onboarding_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleRowOnboardingCardViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_action;
      ImageView ivAction = rootView.findViewById(id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.tv_action;
      TextView tvAction = rootView.findViewById(id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tv_body;
      TextView tvBody = rootView.findViewById(id);
      if (tvBody == null) {
        break missingId;
      }

      // The cast comes after the lookups, so a missing child is reported first; a root that is
      // present but not a CardView then throws ClassCastException.
      return new SingleRowOnboardingCardViewBinding((CardView) rootView, ivAction, tvAction, tvBody);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
