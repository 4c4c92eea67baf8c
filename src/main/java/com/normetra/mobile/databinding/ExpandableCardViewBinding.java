/*
 * Binds the expandable card layout, whose root is a CardView, and exposes its content
 * LinearLayout, the more/less Button and a divider wrapped in a HorizontalLineLightGrayBinding.
 * The inflate overloads lead to bind, which finds the three children by id in order and throws,
 * naming the first missing id.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;

public final class ExpandableCardViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final Button moreLessButton;

  /**
   * Holds a nested binding instead of the raw view found under more_less_divider.
   */
  @NonNull
  public final HorizontalLineLightGrayBinding moreLessDivider;

  private ExpandableCardViewBinding(@NonNull CardView rootView,
      @NonNull LinearLayout contentView, @NonNull Button moreLessButton,
      @NonNull HorizontalLineLightGrayBinding moreLessDivider) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.moreLessButton = moreLessButton;
    this.moreLessDivider = moreLessDivider;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandableCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.expandable_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandableCardViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.content_view;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.more_less_button;
      Button moreLessButton = ViewBindings.findChildViewById(rootView, id);
      if (moreLessButton == null) {
        break missingId;
      }

      id = R.id.more_less_divider;
      // Looked up as a plain View because only its presence is checked here; its concrete type is
      // left to HorizontalLineLightGrayBinding.bind.
      View moreLessDivider = ViewBindings.findChildViewById(rootView, id);
      if (moreLessDivider == null) {
        break missingId;
      }
      // The divider's own binding is built only after the null check, so it always receives a
      // found view, and anything it throws propagates out of this bind.
      HorizontalLineLightGrayBinding binding_moreLessDivider = HorizontalLineLightGrayBinding.bind(moreLessDivider);

      // The root is cast to CardView, so binding a root of another type fails with
      // ClassCastException.
      return new ExpandableCardViewBinding((CardView) rootView, contentView, moreLessButton,
          binding_moreLessDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
