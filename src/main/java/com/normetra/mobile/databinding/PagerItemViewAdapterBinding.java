/*
 * Binds the pager item adapter layout, a LinearLayout root wrapping one PagerItemView, which it
 * exposes as pagerItemView. Both inflate overloads pass the root to bind, which throws a
 * NullPointerException naming pager_item_view when that view is absent.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.pager.PagerItemView;

public final class PagerItemViewAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PagerItemView pagerItemView;

  private PagerItemViewAdapterBinding(@NonNull LinearLayout rootView,
      @NonNull PagerItemView pagerItemView) {
    this.rootView = rootView;
    this.pagerItemView = pagerItemView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerItemViewAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerItemViewAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps parent's layout params without attaching. When attachToParent is
    // false, the caller must add getRoot() itself; when it is true, parent must be non-null.
    View root = inflater.inflate(R.layout.pager_item_view_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerItemViewAdapterBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.pager_item_view;
      PagerItemView pagerItemView = ViewBindings.findChildViewById(rootView, id);
      if (pagerItemView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is anything other than a
      // LinearLayout.
      return new PagerItemViewAdapterBinding((LinearLayout) rootView, pagerItemView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
