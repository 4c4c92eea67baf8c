/*
 * Binds the tip_text_view layout, a LinearLayout that holds a start icon and a text view, so
 * callers can set a tip's icon and text. The inflate overloads build the layout and pass its root
 * to bind. bind checks the icon id and then the text id, and throws on the first one that is
 * missing.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;

public final class TipTextViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivTipTextStartIcon;

  @NonNull
  public final TextView tvTipText;

  private TipTextViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivTipTextStartIcon, @NonNull TextView tvTipText) {
    this.rootView = rootView;
    this.ivTipTextStartIcon = ivTipTextStartIcon;
    this.tvTipText = tvTipText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TipTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root that parent's layout params.
    // addView below attaches it only when asked, and with a null parent and attachToParent true
    // the call fails there.
    View root = inflater.inflate(R.layout.tip_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipTextViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    // If both views are missing, only iv_tip_text_start_icon is reported, because the first failed
    // lookup ends the block.
    missingId: {
      id = R.id.iv_tip_text_start_icon;
      AppCompatImageView ivTipTextStartIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTipTextStartIcon == null) {
        break missingId;
      }

      id = R.id.tv_tip_text;
      TextView tvTipText = ViewBindings.findChildViewById(rootView, id);
      if (tvTipText == null) {
        break missingId;
      }

      // Needs a LinearLayout root; any other type throws a ClassCastException here.
      return new TipTextViewBinding((LinearLayout) rootView, ivTipTextStartIcon, tvTipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
