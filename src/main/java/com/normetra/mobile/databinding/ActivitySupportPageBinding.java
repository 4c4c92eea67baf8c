/*
 * Binds the activity_support_page layout to typed references for its SupportPage, its Toolbar and
 * its LinearLayout root. inflate builds the view tree and passes it to bind, which looks up each
 * required child by id and only then calls the private constructor. bind can also wrap a tree that
 * was inflated elsewhere.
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

import com.normetra.mobile.R;
import com.normetra.mobile.views.SupportPage;

public final class ActivitySupportPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SupportPage supportPage;

  @NonNull
  public final LinearLayout supportPageActivityLayout;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySupportPageBinding(@NonNull LinearLayout rootView,
      @NonNull SupportPage supportPage, @NonNull LinearLayout supportPageActivityLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.supportPage = supportPage;
    this.supportPageActivityLayout = supportPageActivityLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySupportPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupportPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attachToParent is true, so parent only supplies layout params.
    // The addView below does the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_support_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySupportPageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.support_page;
      SupportPage supportPage = rootView.findViewById(id);
      if (supportPage == null) {
        break missingId;
      }

      // No lookup here: this field is the root itself, cast, so it can never be the missing view.
      LinearLayout supportPageActivityLayout = (LinearLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivitySupportPageBinding((LinearLayout) rootView, supportPage,
          supportPageActivityLayout, toolbar);
    }
    // id still holds the id whose lookup failed. With no toolbar, for example, the message ends
    // with the full resource name of R.id.toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
