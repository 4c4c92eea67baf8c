/*
 * Binds the fragment_sentry_vinyl_surface layout, whose only exposed view is its
 * PageTemplateLayout root. inflate reads the layout and passes the root to bind, which only wraps
 * it.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public final class FragmentSentryVinylSurfaceBinding implements ViewBinding {
  @NonNull
  private final PageTemplateLayout rootView;

  private FragmentSentryVinylSurfaceBinding(@NonNull PageTemplateLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PageTemplateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSentryVinylSurfaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSentryVinylSurfaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView keeps attaching under this
    // method's control. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_sentry_vinyl_surface, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSentryVinylSurfaceBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so a null root is rejected here with a
    // named exception before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentSentryVinylSurfaceBinding((PageTemplateLayout) rootView);
  }
}
