/*
 * Binds the pager layout, which pairs an SsPageIndicatorView with an SsPager. It inflates the
 * layout into the caller's parent and binds that parent as the root. bind requires both views and
 * throws a NullPointerException naming the first absent id.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.pager.SsPageIndicatorView;
import com.normetra.mobile.ui_library.dsm.pager.SsPager;

import java.util.Objects;

public final class PagerViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SsPageIndicatorView pageIndicator;

  @NonNull
  public final SsPager viewPager;

  private PagerViewBinding(@NonNull View rootView, @NonNull SsPageIndicatorView pageIndicator,
      @NonNull SsPager viewPager) {
    this.rootView = rootView;
    this.pageIndicator = pageIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects null before inflating, with "parent" as the exception message.
    Objects.requireNonNull(parent, "parent");
    // Contents are added to parent as part of inflation, so there is no unattached result and
    // getRoot returns parent.
    inflater.inflate(R.layout.pager_view, parent);
    return bind(parent);
  }

  @NonNull
  public static PagerViewBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    missingId: {
      // page_indicator is checked before view_pager, so a layout lacking both reports
      // page_indicator.
      id = R.id.page_indicator;
      SsPageIndicatorView pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.view_pager;
      SsPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root stays a plain View, so bind works on any container that holds both ids within it.
      return new PagerViewBinding(rootView, pageIndicator, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
