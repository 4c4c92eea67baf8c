/*
 * Binds the new user welcome layout, a LinearLayout root holding two action cards and three text
 * views, to typed fields. The inflate overloads inflate the layout and delegate to bind. bind
 * looks up each child by id in a fixed order and throws on the first one that is absent, so an
 * instance exists only when all five views were found.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.custom.card_views.ActionCardView;

public final class FragmentNewUserWelcomeBinding implements ViewBinding {
  /**
   * Returned by getRoot(); the five public views are found below it, never at it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionCardView cardNewUserWelcomeActivation;

  @NonNull
  public final ActionCardView cardNewUserWelcomeStartSetup;

  @NonNull
  public final TextView tvNewUserWelcomeActivationSubtitle;

  @NonNull
  public final TextView tvNewUserWelcomeStartSetupSubtitle;

  @NonNull
  public final TextView tvNewUserWelcomeTitle;

  /**
   * Reached only from bind, after every view has been found.
   */
  private FragmentNewUserWelcomeBinding(@NonNull LinearLayout rootView,
      @NonNull ActionCardView cardNewUserWelcomeActivation,
      @NonNull ActionCardView cardNewUserWelcomeStartSetup,
      @NonNull TextView tvNewUserWelcomeActivationSubtitle,
      @NonNull TextView tvNewUserWelcomeStartSetupSubtitle,
      @NonNull TextView tvNewUserWelcomeTitle) {
    this.rootView = rootView;
    this.cardNewUserWelcomeActivation = cardNewUserWelcomeActivation;
    this.cardNewUserWelcomeStartSetup = cardNewUserWelcomeStartSetup;
    this.tvNewUserWelcomeActivationSubtitle = tvNewUserWelcomeActivationSubtitle;
    this.tvNewUserWelcomeStartSetupSubtitle = tvNewUserWelcomeStartSetupSubtitle;
    this.tvNewUserWelcomeTitle = tvNewUserWelcomeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewUserWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching; the caller adds the root to a container later if
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewUserWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand only when asked; attachToParent true with a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_new_user_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewUserWelcomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Setting id first means a break below leaves this card's id for the error message.
      id = R.id.card_new_user_welcome_activation;
      ActionCardView cardNewUserWelcomeActivation = ViewBindings.findChildViewById(rootView, id);
      if (cardNewUserWelcomeActivation == null) {
        break missingId;
      }

      id = R.id.card_new_user_welcome_start_setup;
      ActionCardView cardNewUserWelcomeStartSetup = ViewBindings.findChildViewById(rootView, id);
      if (cardNewUserWelcomeStartSetup == null) {
        break missingId;
      }

      id = R.id.tv_new_user_welcome_activation_subtitle;
      TextView tvNewUserWelcomeActivationSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNewUserWelcomeActivationSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_new_user_welcome_start_setup_subtitle;
      TextView tvNewUserWelcomeStartSetupSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNewUserWelcomeStartSetupSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_new_user_welcome_title;
      TextView tvNewUserWelcomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNewUserWelcomeTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here, after all lookups passed.
      return new FragmentNewUserWelcomeBinding((LinearLayout) rootView,
          cardNewUserWelcomeActivation, cardNewUserWelcomeStartSetup,
          tvNewUserWelcomeActivationSubtitle, tvNewUserWelcomeStartSetupSubtitle,
          tvNewUserWelcomeTitle);
    }
    // Reached only via break; for example, if the start setup card is missing, id still holds
    // card_new_user_welcome_start_setup and the lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
