/*
 * Binds a layout whose root is a single CardView with no child ids to resolve, so the binding
 * keeps only that card. inflate creates the card unattached and adds it to parent when
 * attachToParent is true. bind rejects null and casts the view to CardView.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;

public final class SsCardViewBlueBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  private SsCardViewBlueBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SsCardViewBlueBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the card is built standalone and must be added by the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SsCardViewBlueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout parameters only; attaching is done explicitly below, if at all.
    View root = inflater.inflate(R.layout.ss_card_view_blue, parent, false);
    // attachToParent true requires a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SsCardViewBlueBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a CardView throws ClassCastException here.
    return new SsCardViewBlueBinding((CardView) rootView);
  }
}
