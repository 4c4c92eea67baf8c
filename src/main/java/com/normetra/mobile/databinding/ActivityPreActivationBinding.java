/*
 * Binds R.layout.activity_pre_activation, exposing its LinearLayout root, a Toolbar and a
 * PreActivationWebView. The inflate overloads differ only in parent handling; both feed the
 * inflated root to bind, which fails with the first absent ID's name.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.normetra.mobile.R;
import com.normetra.mobile.features.activation.system.PreActivationWebView;

/**
 * Binds R.layout.activity_pre_activation: its LinearLayout root and the views with IDs.
 */
public final class ActivityPreActivationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field and preActivationWebView are public final, so callers use them directly and cannot
   * reassign them.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final PreActivationWebView preActivationWebView;

  private ActivityPreActivationBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull PreActivationWebView preActivationWebView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.preActivationWebView = preActivationWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreActivationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the addView below is the only place the root
    // gets attached.
    View root = inflater.inflate(R.layout.activity_pre_activation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreActivationBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its resource name.
    int id;
    missingId: {
      // The toolbar is resolved first, so if both views are absent, toolbar is the one reported.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.pre_activation_web_view;
      // The found view must be a PreActivationWebView; if this ID is on another view class, the
      // implicit cast throws ClassCastException.
      PreActivationWebView preActivationWebView = ViewBindings.findChildViewById(rootView, id);
      if (preActivationWebView == null) {
        break missingId;
      }

      return new ActivityPreActivationBinding((LinearLayout) rootView, toolbar, preActivationWebView);
    }
    // Only a failed lookup reaches here; the success path returns from inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
