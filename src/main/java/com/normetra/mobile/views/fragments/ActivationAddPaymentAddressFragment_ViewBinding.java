/*
 * Connects the views of ActivationAddPaymentAddressFragment to its fields and wires two listeners,
 * then undoes all of it in unbind. The constructor looks up each view by id with
 * Utils.findRequiredViewAsType, which fails when a view is absent or has the wrong type. It also
 * keeps the two views that received listeners, so that unbind can detach them. unbind may run only
 * once.
 */
package com.normetra.mobile.views.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.custom.ButtonWithLoading;
import com.normetra.mobile.views.components.PaymentAddressInputView;

public class ActivationAddPaymentAddressFragment_ViewBinding implements Unbinder {
  private ActivationAddPaymentAddressFragment target;

  /**
   * Keeps the edit-card text view and the city field so their listeners can be removed in unbind.
   */
  private View view2131297397;
  private View view2131296763;

  @UiThread
  public ActivationAddPaymentAddressFragment_ViewBinding(
      final ActivationAddPaymentAddressFragment target, View source) {
    this.target = target;

    View view;
    target.paymentAddressInputView = Utils
            .findRequiredViewAsType(source, R.id.paymentAddressInputView_add_credit_card, "field 'paymentAddressInputView'", PaymentAddressInputView.class);
    target.cardLogo = Utils
            .findRequiredViewAsType(source, R.id.imageView_card_summary_issuer_logo, "field 'cardLogo'", ImageView.class);
    target.ccNumber = Utils
            .findRequiredViewAsType(source, R.id.textView_card_summary_cc_number, "field 'ccNumber'", TextView.class);
    target.ccExpiry = Utils
            .findRequiredViewAsType(source, R.id.textView_card_summary_cc_expiry, "field 'ccExpiry'", TextView.class);
    target.button = Utils
            .findRequiredViewAsType(source, R.id.button_submit_new_payment_address, "field 'button'", ButtonWithLoading.class);
    view = Utils.findRequiredView(source, R.id.textView_edit_credit_card, "method 'editEnteredCard'");
    view2131297397 = view;
    // The debouncing listener drops rapid repeat clicks, so one tap returns to card entry only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editEnteredCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.editText_city, "method 'onDoneEnteringText'");
    view2131296763 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Passes only the action id on; the returned boolean tells the text view whether the
        // action was consumed.
        return target.onDoneEnteringText(p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivationAddPaymentAddressFragment target = this.target;
    // A null target means unbind has already run, so a second call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paymentAddressInputView = null;
    target.cardLogo = null;
    target.ccNumber = null;
    target.ccExpiry = null;
    target.button = null;

    // Detaching the listeners stops the views from holding on to the fragment through the
    // anonymous classes.
    view2131297397.setOnClickListener(null);
    view2131297397 = null;
    ((TextView) view2131296763).setOnEditorActionListener(null);
    view2131296763 = null;
  }
}
