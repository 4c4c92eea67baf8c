/*
 * Butter Knife binding for CreditCardActionView. The constructor looks up the web view and the
 * progress bar by id under source and assigns them to the target's fields. unbind clears those
 * fields and the link to the target, and it works once only.
 */
package com.normetra.mobile.views;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

/**
 * Binding for CreditCardActionView: fills its card web view and progress bar from credit_card_action_view.
 */
public class CreditCardActionView_ViewBinding implements Unbinder {
  private CreditCardActionView target;

  public CreditCardActionView_ViewBinding(CreditCardActionView target) {
    // The target view itself serves as the root for the view lookups.
    this(target, target);
  }

  public CreditCardActionView_ViewBinding(CreditCardActionView target, View source) {
    this.target = target;

    // A required lookup fails, with a message naming the field, when the id is missing or the view
    // has the wrong type.
    target.creditCardWebView = Utils.findRequiredViewAsType(source, R.id.creditCardWebView, "field 'creditCardWebView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    CreditCardActionView target = this.target;
    // A second unbind call throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.creditCardWebView = null;
    target.progressBar = null;
  }
}
