/*
 * Inflates help_support_fragment, whose root is a ScrollView, and binds twenty descendants to
 * public typed fields: text views, material buttons, card views, row components, link views and a
 * plain View. Both inflate overloads finish in bind, which resolves the ids one by one in a fixed
 * order. It either passes every result to the private constructor or throws a NullPointerException
 * naming the first id it could not find. The fields are final and set once, so a binding holds the
 * views that were present when bind ran.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.compose_ui.blueprint.buttons_links.link.LinkView;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;

public final class HelpSupportFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final View barColor;

  @NonNull
  public final TextView branchNameTextView;

  @NonNull
  public final CardView chatCardView;

  @NonNull
  public final MaterialButton doNotSellMyInfo;

  @NonNull
  public final TextView helpSupportAccountNumber;

  @NonNull
  public final RowComponent helpSupportCancelAlarmCard;

  @NonNull
  public final LinkView helpSupportCancelAlarmLink;

  @NonNull
  public final RowComponent helpSupportCustomerSupportCallCard;

  @NonNull
  public final RowComponent helpSupportCustomerSupportChatCard;

  @NonNull
  public final RowComponent helpSupportHelpCenterCard;

  @NonNull
  public final LinkView helpSupportHelpCenterCardLink;

  @NonNull
  public final MaterialButton legalLink;

  @NonNull
  public final MaterialButton openSourceLicenses;

  @NonNull
  public final MaterialButton privacyPolicyLink;

  @NonNull
  public final MaterialButton regulatoryLink;

  @NonNull
  public final CardView subscriptionCardHelp;

  @NonNull
  public final RowComponent subscriptionCardHelpRow;

  @NonNull
  public final CardView supportHelpCenterCardView;

  @NonNull
  public final MaterialButton termsOfUseLink;

  @NonNull
  public final TextView versionNameTextView;

  /**
   * Private, so bind is the one place that builds a binding, and bind passes views in only after
   * every lookup has returned non-null.
   */
  private HelpSupportFragmentBinding(@NonNull ScrollView rootView, @NonNull View barColor,
      @NonNull TextView branchNameTextView, @NonNull CardView chatCardView,
      @NonNull MaterialButton doNotSellMyInfo, @NonNull TextView helpSupportAccountNumber,
      @NonNull RowComponent helpSupportCancelAlarmCard,
      @NonNull LinkView helpSupportCancelAlarmLink,
      @NonNull RowComponent helpSupportCustomerSupportCallCard,
      @NonNull RowComponent helpSupportCustomerSupportChatCard,
      @NonNull RowComponent helpSupportHelpCenterCard,
      @NonNull LinkView helpSupportHelpCenterCardLink, @NonNull MaterialButton legalLink,
      @NonNull MaterialButton openSourceLicenses, @NonNull MaterialButton privacyPolicyLink,
      @NonNull MaterialButton regulatoryLink, @NonNull CardView subscriptionCardHelp,
      @NonNull RowComponent subscriptionCardHelpRow,
      @NonNull CardView supportHelpCenterCardView, @NonNull MaterialButton termsOfUseLink,
      @NonNull TextView versionNameTextView) {
    this.rootView = rootView;
    this.barColor = barColor;
    this.branchNameTextView = branchNameTextView;
    this.chatCardView = chatCardView;
    this.doNotSellMyInfo = doNotSellMyInfo;
    this.helpSupportAccountNumber = helpSupportAccountNumber;
    this.helpSupportCancelAlarmCard = helpSupportCancelAlarmCard;
    this.helpSupportCancelAlarmLink = helpSupportCancelAlarmLink;
    this.helpSupportCustomerSupportCallCard = helpSupportCustomerSupportCallCard;
    this.helpSupportCustomerSupportChatCard = helpSupportCustomerSupportChatCard;
    this.helpSupportHelpCenterCard = helpSupportHelpCenterCard;
    this.helpSupportHelpCenterCardLink = helpSupportHelpCenterCardLink;
    this.legalLink = legalLink;
    this.openSourceLicenses = openSourceLicenses;
    this.privacyPolicyLink = privacyPolicyLink;
    this.regulatoryLink = regulatoryLink;
    this.subscriptionCardHelp = subscriptionCardHelp;
    this.subscriptionCardHelpRow = subscriptionCardHelpRow;
    this.supportHelpCenterCardView = supportHelpCenterCardView;
    this.termsOfUseLink = termsOfUseLink;
    this.versionNameTextView = versionNameTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // The covariant return type narrows ViewBinding's View to the ScrollView set at construction.
    return rootView;
  }

  @NonNull
  public static HelpSupportFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root with no parent and leaves attachment to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpSupportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from it while
    // leaving the tree unattached. addView below attaches only when requested and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.help_support_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpSupportFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The lookups follow the id order written here, and the block is left at the first null, so
      // each call reports only one missing id even if several are absent. For example, if both
      // legal_link and regulatory_link are missing, id holds legal_link when control reaches the
      // throw, and the message names legal_link alone.
      id = R.id.bar_color;
      View barColor = ViewBindings.findChildViewById(rootView, id);
      if (barColor == null) {
        break missingId;
      }

      id = R.id.branch_name_text_view;
      TextView branchNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (branchNameTextView == null) {
        break missingId;
      }

      id = R.id.chat_card_view;
      // findChildViewById is generic, so each result is cast to the declared variable type on
      // assignment. A view of another class under an id fails with ClassCastException instead of
      // the missing-view message.
      CardView chatCardView = ViewBindings.findChildViewById(rootView, id);
      if (chatCardView == null) {
        break missingId;
      }

      id = R.id.do_not_sell_my_info;
      MaterialButton doNotSellMyInfo = ViewBindings.findChildViewById(rootView, id);
      if (doNotSellMyInfo == null) {
        break missingId;
      }

      id = R.id.help_support_account_number;
      TextView helpSupportAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (helpSupportAccountNumber == null) {
        break missingId;
      }

      id = R.id.help_support_cancel_alarm_card;
      RowComponent helpSupportCancelAlarmCard = ViewBindings.findChildViewById(rootView, id);
      if (helpSupportCancelAlarmCard == null) {
        break missingId;
      }

      id = R.id.help_support_cancel_alarm_link;
      // LinkView and RowComponent come from this app's UI packages but are bound the same way as
      // the platform widgets: by id, with the declared type as the cast target.
      LinkView helpSupportCancelAlarmLink = ViewBindings.findChildViewById(rootView, id);
      if (helpSupportCancelAlarmLink == null) {
        break missingId;
      }

      id = R.id.help_support_customer_support_call_card;
      RowComponent helpSupportCustomerSupportCallCard = ViewBindings.findChildViewById(rootView, id);
      if (helpSupportCustomerSupportCallCard == null) {
        break missingId;
      }

      id = R.id.help_support_customer_support_chat_card;
      RowComponent helpSupportCustomerSupportChatCard = ViewBindings.findChildViewById(rootView, id);
      if (helpSupportCustomerSupportChatCard == null) {
        break missingId;
      }

      id = R.id.help_support_help_center_card;
      RowComponent helpSupportHelpCenterCard = ViewBindings.findChildViewById(rootView, id);
      if (helpSupportHelpCenterCard == null) {
        break missingId;
      }

      id = R.id.help_support_help_center_card_link;
      LinkView helpSupportHelpCenterCardLink = ViewBindings.findChildViewById(rootView, id);
      if (helpSupportHelpCenterCardLink == null) {
        break missingId;
      }

      id = R.id.legal_link;
      MaterialButton legalLink = ViewBindings.findChildViewById(rootView, id);
      if (legalLink == null) {
        break missingId;
      }

      id = R.id.open_source_licenses;
      MaterialButton openSourceLicenses = ViewBindings.findChildViewById(rootView, id);
      if (openSourceLicenses == null) {
        break missingId;
      }

      id = R.id.privacy_policy_link;
      MaterialButton privacyPolicyLink = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyLink == null) {
        break missingId;
      }

      id = R.id.regulatory_link;
      MaterialButton regulatoryLink = ViewBindings.findChildViewById(rootView, id);
      if (regulatoryLink == null) {
        break missingId;
      }

      id = R.id.subscription_card_help;
      // Two ids are looked up separately here: subscription_card_help as a CardView and
      // subscription_card_help_row as a RowComponent. Each must be present on its own, and neither
      // is reached through the other.
      CardView subscriptionCardHelp = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionCardHelp == null) {
        break missingId;
      }

      id = R.id.subscription_card_help_row;
      RowComponent subscriptionCardHelpRow = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionCardHelpRow == null) {
        break missingId;
      }

      // support_help_center_card_view and help_support_help_center_card are separate ids, bound to
      // a CardView and a RowComponent respectively, so renaming either in the layout needs a
      // matching change to its lookup.
      id = R.id.support_help_center_card_view;
      CardView supportHelpCenterCardView = ViewBindings.findChildViewById(rootView, id);
      if (supportHelpCenterCardView == null) {
        break missingId;
      }

      id = R.id.terms_of_use_link;
      MaterialButton termsOfUseLink = ViewBindings.findChildViewById(rootView, id);
      if (termsOfUseLink == null) {
        break missingId;
      }

      id = R.id.version_name_text_view;
      TextView versionNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (versionNameTextView == null) {
        break missingId;
      }

      // The root cast happens last, after all twenty children were found, so a layout whose root
      // is not a ScrollView still fails here with ClassCastException.
      return new HelpSupportFragmentBinding((ScrollView) rootView, barColor, branchNameTextView,
          chatCardView, doNotSellMyInfo, helpSupportAccountNumber, helpSupportCancelAlarmCard,
          helpSupportCancelAlarmLink, helpSupportCustomerSupportCallCard,
          helpSupportCustomerSupportChatCard, helpSupportHelpCenterCard,
          helpSupportHelpCenterCardLink, legalLink, openSourceLicenses, privacyPolicyLink,
          regulatoryLink, subscriptionCardHelp, subscriptionCardHelpRow, supportHelpCenterCardView,
          termsOfUseLink, versionNameTextView);
    }
    // Runs only on the failure path and turns the recorded numeric id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
