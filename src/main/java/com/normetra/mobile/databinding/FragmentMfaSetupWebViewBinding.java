/*
 * Binds the multi-factor setup layout, which puts a ProgressBar and a WebView under a
 * RelativeLayout root. Both inflate overloads create the view and pass it to bind, which finds the
 * two children by id in that order. A returned binding has both fields set; otherwise bind throws
 * NullPointerException naming the first missing id.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;

public final class FragmentMfaSetupWebViewBinding implements ViewBinding {
  /**
   * Root returned by getRoot; mfaSetupProgressBar and mfaSetupWebView were looked up beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar mfaSetupProgressBar;

  @NonNull
  public final WebView mfaSetupWebView;

  private FragmentMfaSetupWebViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar mfaSetupProgressBar, @NonNull WebView mfaSetupWebView) {
    this.rootView = rootView;
    this.mfaSetupProgressBar = mfaSetupProgressBar;
    this.mfaSetupWebView = mfaSetupWebView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMfaSetupWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMfaSetupWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params during inflation; addView runs when attachToParent is
    // true and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mfa_setup_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMfaSetupWebViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // The progress bar is looked up first, so when both views are absent the message names
    // mfa_setup_progress_bar, not mfa_setup_web_view.
    missingId: {
      id = R.id.mfa_setup_progress_bar;
      ProgressBar mfaSetupProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (mfaSetupProgressBar == null) {
        break missingId;
      }

      id = R.id.mfa_setup_web_view;
      // A view with this id that is not a WebView throws ClassCastException at this assignment
      // instead of reaching the missing-id path.
      WebView mfaSetupWebView = ViewBindings.findChildViewById(rootView, id);
      if (mfaSetupWebView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new FragmentMfaSetupWebViewBinding((RelativeLayout) rootView, mfaSetupProgressBar,
          mfaSetupWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
