/*
 * Binds the support page layout, whose root is a LinearLayout holding text views, link buttons,
 * row items and a help-center card. inflate optionally attaches a detached inflation to a parent
 * and then binds the inflated root. bind resolves ten child ids in order, takes the root itself as
 * supportPageLayout without a lookup, resolves one more id and only then builds the binding. The
 * first missing id is thrown by name. As a result, the same LinearLayout object is stored both as
 * rootView and as supportPageLayout.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;

public final class SupportPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView branchNameTextView;

  @NonNull
  public final MaterialButton doNotSellMyInfo;

  @NonNull
  public final MaterialButton legalLink;

  @NonNull
  public final MaterialButton privacyPolicyLink;

  @NonNull
  public final TextView supportAccountNumber;

  @NonNull
  public final RowComponent supportCallItem;

  @NonNull
  public final RowComponent supportEmailItem;

  @NonNull
  public final CardView supportHelpCenterCardView;

  @NonNull
  public final RowComponent supportHelpCenterItem;

  @NonNull
  public final RowComponent supportMonitoringDispatchItem;

  /**
   * Same object as the root returned by getRoot, not a separate child found by id.
   */
  @NonNull
  public final LinearLayout supportPageLayout;

  @NonNull
  public final MaterialButton termsOfUseLink;

  private SupportPageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView branchNameTextView, @NonNull MaterialButton doNotSellMyInfo,
      @NonNull MaterialButton legalLink, @NonNull MaterialButton privacyPolicyLink,
      @NonNull TextView supportAccountNumber, @NonNull RowComponent supportCallItem,
      @NonNull RowComponent supportEmailItem, @NonNull CardView supportHelpCenterCardView,
      @NonNull RowComponent supportHelpCenterItem,
      @NonNull RowComponent supportMonitoringDispatchItem,
      @NonNull LinearLayout supportPageLayout, @NonNull MaterialButton termsOfUseLink) {
    this.rootView = rootView;
    this.branchNameTextView = branchNameTextView;
    this.doNotSellMyInfo = doNotSellMyInfo;
    this.legalLink = legalLink;
    this.privacyPolicyLink = privacyPolicyLink;
    this.supportAccountNumber = supportAccountNumber;
    this.supportCallItem = supportCallItem;
    this.supportEmailItem = supportEmailItem;
    this.supportHelpCenterCardView = supportHelpCenterCardView;
    this.supportHelpCenterItem = supportHelpCenterItem;
    this.supportMonitoringDispatchItem = supportMonitoringDispatchItem;
    this.supportPageLayout = supportPageLayout;
    this.termsOfUseLink = termsOfUseLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupportPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, returning an unattached page.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupportPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the returned view is the page root; parent, if any, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.support_page, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws at addView, so attaching needs a real parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupportPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Each failed lookup exits here with id holding the failed id; for example, if only legal_link
    // is missing, the first two lookups succeed and the message names legal_link.
    missingId: {
      id = R.id.branch_name_text_view;
      TextView branchNameTextView = rootView.findViewById(id);
      if (branchNameTextView == null) {
        break missingId;
      }

      id = R.id.do_not_sell_my_info;
      MaterialButton doNotSellMyInfo = rootView.findViewById(id);
      if (doNotSellMyInfo == null) {
        break missingId;
      }

      id = R.id.legal_link;
      MaterialButton legalLink = rootView.findViewById(id);
      if (legalLink == null) {
        break missingId;
      }

      id = R.id.privacy_policy_link;
      MaterialButton privacyPolicyLink = rootView.findViewById(id);
      if (privacyPolicyLink == null) {
        break missingId;
      }

      id = R.id.support_account_number;
      TextView supportAccountNumber = rootView.findViewById(id);
      if (supportAccountNumber == null) {
        break missingId;
      }

      id = R.id.support_call_item;
      RowComponent supportCallItem = rootView.findViewById(id);
      if (supportCallItem == null) {
        break missingId;
      }

      id = R.id.support_email_item;
      RowComponent supportEmailItem = rootView.findViewById(id);
      if (supportEmailItem == null) {
        break missingId;
      }

      id = R.id.support_help_center_card_view;
      CardView supportHelpCenterCardView = rootView.findViewById(id);
      if (supportHelpCenterCardView == null) {
        break missingId;
      }

      id = R.id.support_help_center_item;
      RowComponent supportHelpCenterItem = rootView.findViewById(id);
      if (supportHelpCenterItem == null) {
        break missingId;
      }

      id = R.id.support_monitoring_dispatch_item;
      RowComponent supportMonitoringDispatchItem = rootView.findViewById(id);
      if (supportMonitoringDispatchItem == null) {
        break missingId;
      }

      // There is no findViewById here because the page layout is the bound root, so it is cast
      // directly and id is not updated. A root that is not a LinearLayout throws
      // ClassCastException at this point, before terms_of_use_link is checked.
      LinearLayout supportPageLayout = (LinearLayout) rootView;

      id = R.id.terms_of_use_link;
      MaterialButton termsOfUseLink = rootView.findViewById(id);
      if (termsOfUseLink == null) {
        break missingId;
      }

      // rootView is cast again for the root field and is the same object as supportPageLayout.
      return new SupportPageBinding((LinearLayout) rootView, branchNameTextView,
          doNotSellMyInfo, legalLink, privacyPolicyLink, supportAccountNumber, supportCallItem,
          supportEmailItem, supportHelpCenterCardView, supportHelpCenterItem,
          supportMonitoringDispatchItem, supportPageLayout, termsOfUseLink);
    }
    // Only a break after a null lookup reaches this point, so id always names a view that
    // findViewById could not find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
