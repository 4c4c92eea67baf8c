/*
 * Gives the offer screen typed access to its WebView, its progress bar and its toolbar. inflate
 * creates the view tree and passes the root to bind. bind looks the views up in that order and
 * throws at the first one missing, so a returned binding has all three.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.normetra.mobile.R;

/**
 * Binds R.layout.activity_hippo_offer: its LinearLayout root and the views with IDs.
 */
public final class ActivityHippoOfferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView hippoOfferWebview;

  @NonNull
  public final ProgressBar hippoOfferPb;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so every instance comes from bind with all of its views already found.
   */
  private ActivityHippoOfferBinding(@NonNull LinearLayout rootView, @NonNull WebView hippoOfferWebview, @NonNull ProgressBar hippoOfferPb, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.hippoOfferWebview = hippoOfferWebview;
    this.hippoOfferPb = hippoOfferPb;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHippoOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHippoOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that bind works from the layout's own root; the parent
    // receives it only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_hippo_offer, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHippoOfferBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its resource name.
    int id;
    missingId: {
      // id tracks the view being looked up, so after a break it names the first one that was not
      // found.
      id = R.id.hippo_offer_webview;
      WebView hippoOfferWebview = ViewBindings.findChildViewById(rootView, id);
      if (hippoOfferWebview == null) {
        break missingId;
      }

      id = R.id.hippo_offer_pb;
      ProgressBar hippoOfferPb = ViewBindings.findChildViewById(rootView, id);
      if (hippoOfferPb == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityHippoOfferBinding((LinearLayout) rootView, hippoOfferWebview, hippoOfferPb, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If the progress bar and toolbar are both missing, the message names hippo_offer_pb, because
    // it is checked first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
