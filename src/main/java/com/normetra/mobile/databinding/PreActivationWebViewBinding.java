/*
 * Binds the pre_activation_web_view layout, whose root is cast to FrameLayout, to its WebView and
 * progress bar. inflate builds the layout detached and can attach it to a parent, then passes the
 * layout root to bind. bind requires both views.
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

public final class PreActivationWebViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar preActivationPb;

  @NonNull
  public final WebView preActivationWebview;

  private PreActivationWebViewBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar preActivationPb, @NonNull WebView preActivationWebview) {
    this.rootView = rootView;
    this.preActivationPb = preActivationPb;
    this.preActivationWebview = preActivationWebview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreActivationWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreActivationWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so root is the layout's own FrameLayout root. When parent
    // is given, it only supplies layout params.
    View root = inflater.inflate(R.layout.pre_activation_web_view, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreActivationWebViewBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out with id still set to its id.
    missingId: {
      id = R.id.pre_activation_pb;
      ProgressBar preActivationPb = ViewBindings.findChildViewById(rootView, id);
      if (preActivationPb == null) {
        break missingId;
      }

      id = R.id.pre_activation_webview;
      WebView preActivationWebview = ViewBindings.findChildViewById(rootView, id);
      if (preActivationWebview == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind receives a root that is not a FrameLayout.
      return new PreActivationWebViewBinding((FrameLayout) rootView, preActivationPb,
          preActivationWebview);
    }
    // Resolves the failing id to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
