/*
 * Inflates the credit_card_action_view layout and exposes its FrameLayout root plus a WebView and
 * a ProgressBar found by id. The inflate overloads end in bind, which builds the holder only after
 * both children are found.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;

public final class CreditCardActionViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView creditCardWebView;

  @NonNull
  public final ProgressBar progressBar;

  private CreditCardActionViewBinding(@NonNull FrameLayout rootView,
      @NonNull WebView creditCardWebView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.creditCardWebView = creditCardWebView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreditCardActionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreditCardActionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from that parent;
    // the separate addView then honours attachToParent.
    View root = inflater.inflate(R.layout.credit_card_action_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreditCardActionViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go web view first, then progress bar; if both are missing, only creditCardWebView is
    // reported because the block exits at the first null.
    missingId: {
      id = R.id.creditCardWebView;
      WebView creditCardWebView = ViewBindings.findChildViewById(rootView, id);
      if (creditCardWebView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of any other type throws
      // ClassCastException instead of the missing-view error.
      return new CreditCardActionViewBinding((FrameLayout) rootView, creditCardWebView,
          progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
