/*
 * Binds the body, card, icon and title views of an action card layout. inflate puts the layout's
 * views straight into a required parent and binds that parent, so the parent acts as the root
 * returned by getRoot. bind checks the four ids in a fixed order and throws a NullPointerException
 * naming the first missing one, so a returned binding always holds all four views.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;

public final class ActionCardViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView actionCardViewBody;

  @NonNull
  public final CardView actionCardViewCard;

  @NonNull
  public final AppCompatImageView actionCardViewIcon;

  @NonNull
  public final TextView actionCardViewTitle;

  private ActionCardViewBinding(@NonNull View rootView, @NonNull TextView actionCardViewBody,
      @NonNull CardView actionCardViewCard, @NonNull AppCompatImageView actionCardViewIcon,
      @NonNull TextView actionCardViewTitle) {
    this.rootView = rootView;
    this.actionCardViewBody = actionCardViewBody;
    this.actionCardViewCard = actionCardViewCard;
    this.actionCardViewIcon = actionCardViewIcon;
    this.actionCardViewTitle = actionCardViewTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is needed because the inflated views are added to it directly and it is then passed
    // to bind as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.action_card_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ActionCardViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the failure path after the block can report which view was
    // missing.
    int id;
    // Breaking out of this labelled block skips the constructor and falls through to the exception
    // below.
    missingId: {
      id = R.id.action_card_view_body;
      TextView actionCardViewBody = ViewBindings.findChildViewById(rootView, id);
      if (actionCardViewBody == null) {
        break missingId;
      }

      id = R.id.action_card_view_card;
      CardView actionCardViewCard = ViewBindings.findChildViewById(rootView, id);
      if (actionCardViewCard == null) {
        break missingId;
      }

      id = R.id.action_card_view_icon;
      AppCompatImageView actionCardViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionCardViewIcon == null) {
        break missingId;
      }

      id = R.id.action_card_view_title;
      TextView actionCardViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionCardViewTitle == null) {
        break missingId;
      }

      return new ActionCardViewBinding((View) rootView, actionCardViewBody, actionCardViewCard,
          actionCardViewIcon, actionCardViewTitle);
    }
    // If the body is found but the card is not, id equals R.id.action_card_view_card and the
    // message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
