/*
 * Binds a layout whose root is a FrameLayout containing a WebView and a ProgressBar. inflate
 * creates a separate root and adds it to a parent only when requested; the one-argument form
 * inflates with no parent. bind requires both ids and a FrameLayout root before it builds the
 * binding.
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

public final class WebviewWithPbBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webview;

  private WebviewWithPbBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewWithPbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewWithPbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so the returned view is the layout's own FrameLayout root.
    // Attachment happens in the next step.
    View root = inflater.inflate(R.layout.webview_with_pb, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewWithPbBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // progress_bar is looked up before webview, so when both are missing the error names
      // progress_bar.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The cast means bind also requires a FrameLayout root. Any other root type throws
      // ClassCastException after both lookups have succeeded.
      return new WebviewWithPbBinding((FrameLayout) rootView, progressBar, webview);
    }
    // Resolves the id from the failed lookup to a readable name for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
