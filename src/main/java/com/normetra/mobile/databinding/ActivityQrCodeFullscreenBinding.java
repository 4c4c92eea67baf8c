/*
 * Binds R.layout.activity_qr_code_fullscreen to its LinearLayout root and three views:
 * fullscreen_content, a FragmentContainerView and a Toolbar. bind resolves them in that order and
 * returns a binding only when all three exist. Otherwise it throws, naming the first missing
 * resource.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.normetra.mobile.R;

/**
 * Binds R.layout.activity_qr_code_fullscreen: its LinearLayout root and the views with IDs.
 */
public final class ActivityQrCodeFullscreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so any view class carrying this ID satisfies bind, and callers get just
   * View methods without casting.
   */
  @NonNull
  public final View fullscreenContent;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final Toolbar toolbar;

  private ActivityQrCodeFullscreenBinding(@NonNull LinearLayout rootView, @NonNull View fullscreenContent, @NonNull FragmentContainerView navHostFragment, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.fullscreenContent = fullscreenContent;
    this.navHostFragment = navHostFragment;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrCodeFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrCodeFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached so that the value bind receives is the layout root,
    // never the parent.
    View root = inflater.inflate(R.layout.activity_qr_code_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrCodeFullscreenBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its resource name.
    int id;
    missingId: {
      id = R.id.fullscreen_content;
      // With a plain View type this lookup cannot hit a class mismatch; it fails only when the ID
      // is absent.
      View fullscreenContent = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenContent == null) {
        break missingId;
      }

      // If fullscreen_content was found but this container is missing, id holds
      // R.id.nav_host_fragment at the break and the toolbar is never checked.
      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast is the only type check on the root view itself.
      return new ActivityQrCodeFullscreenBinding((LinearLayout) rootView, fullscreenContent, navHostFragment, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
