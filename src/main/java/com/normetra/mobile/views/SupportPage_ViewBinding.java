/*
 * Connects SupportPage's annotated fields and click handlers to views in its inflated layout, and
 * undoes that link on unbind. The constructor looks up each id under source and stores it,
 * type-checked, into the page's field. It also attaches debouncing click listeners to the
 * do-not-sell button and the three legal links, which call the page's handler methods. The click
 * views are kept here as well, so unbind can detach their listeners after clearing the page's
 * fields.
 */
package com.normetra.mobile.views;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;

public class SupportPage_ViewBinding implements Unbinder {
  private SupportPage target;

  /**
   * Held only so unbind can remove the listener; the three link views are not page fields, so
   * these are the only references to them.
   */
  private View doNotSellMyInfoView;

  private View privacyPolicyLinkView;

  private View termsOfUseLinkView;

  private View legalLinkView;

  public SupportPage_ViewBinding(SupportPage target) {
    // Uses the page itself as the search root, since SupportPage inflates its layout into itself.
    this(target, target);
  }

  public SupportPage_ViewBinding(final SupportPage target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or has another type, naming the quoted
    // field in the message, so a layout mismatch shows up at bind time.
    target.supportAccountNumber = Utils.findRequiredViewAsType(source, R.id.support_account_number, "field 'supportAccountNumber'", TextView.class);
    target.supportHelpCenterCardView = Utils.findRequiredViewAsType(source, R.id.support_help_center_card_view, "field 'supportHelpCenterCardView'", CardView.class);
    target.supportHelpCenterItem = Utils.findRequiredViewAsType(source, R.id.support_help_center_item, "field 'supportHelpCenterItem'", RowComponent.class);
    target.supportCallItem = Utils.findRequiredViewAsType(source, R.id.support_call_item, "field 'supportCallItem'", RowComponent.class);
    target.supportEmailItem = Utils.findRequiredViewAsType(source, R.id.support_email_item, "field 'supportEmailItem'", RowComponent.class);
    target.monitoringDispatchItem = Utils.findRequiredViewAsType(source, R.id.support_monitoring_dispatch_item, "field 'monitoringDispatchItem'", RowComponent.class);
    // The do-not-sell button is both a field and a click target, so one lookup feeds the cast
    // field and the listener.
    view = Utils.findRequiredView(source, R.id.do_not_sell_my_info, "field 'donotSellMyInfo' and method 'onClickDoNotSellInfo'");
    target.donotSellMyInfo = Utils.castView(view, R.id.do_not_sell_my_info, "field 'donotSellMyInfo'", MaterialButton.class);
    doNotSellMyInfoView = view;
    // A debouncing listener ignores a repeat click that comes before it re-enables, so a quick
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDoNotSellInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_policy_link, "method 'onClickPrivacyPolicy'");
    privacyPolicyLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPrivacyPolicy();
      }
    });
    view = Utils.findRequiredView(source, R.id.terms_of_use_link, "method 'onClickTermsOfUse'");
    termsOfUseLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTermsOfUse();
      }
    });
    view = Utils.findRequiredView(source, R.id.legal_link, "method 'onClickLegal'");
    legalLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLegal();
      }
    });
  }

  @Override
  public void unbind() {
    SupportPage target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.supportAccountNumber = null;
    target.supportHelpCenterCardView = null;
    target.supportHelpCenterItem = null;
    target.supportCallItem = null;
    target.supportEmailItem = null;
    target.monitoringDispatchItem = null;
    target.donotSellMyInfo = null;

    // Each anonymous listener holds the page, so the listeners are removed to stop these views
    // calling into an unbound page.
    doNotSellMyInfoView.setOnClickListener(null);
    doNotSellMyInfoView = null;
    privacyPolicyLinkView.setOnClickListener(null);
    privacyPolicyLinkView = null;
    termsOfUseLinkView.setOnClickListener(null);
    termsOfUseLinkView = null;
    legalLinkView.setOnClickListener(null);
    legalLinkView = null;
  }
}
