/*
 * Binds the activity_test_icon_loading_views layout, whose root is a ConstraintLayout, to four
 * SpinnerView children. inflate builds the tree and hands it to bind, which looks up spinner1 to
 * spinner4 in that order. bind returns the binding only when all four are found and otherwise
 * throws a NullPointerException naming the first missing id.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.spinner.SpinnerView;

public final class ActivityTestIconLoadingViewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SpinnerView spinner1;

  @NonNull
  public final SpinnerView spinner2;

  @NonNull
  public final SpinnerView spinner3;

  @NonNull
  public final SpinnerView spinner4;

  /**
   * Private, so bind is the only caller, and it passes a non-null view for every spinner.
   */
  private ActivityTestIconLoadingViewsBinding(@NonNull ConstraintLayout rootView,
      @NonNull SpinnerView spinner1, @NonNull SpinnerView spinner2, @NonNull SpinnerView spinner3,
      @NonNull SpinnerView spinner4) {
    this.rootView = rootView;
    this.spinner1 = spinner1;
    this.spinner2 = spinner2;
    this.spinner3 = spinner3;
    this.spinner4 = spinner4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestIconLoadingViewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestIconLoadingViewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that parent only shapes its layout params; the addView
    // call attaches it and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_test_icon_loading_views, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestIconLoadingViewsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Setting id before each lookup means a break leaves it on the failed spinner. With spinner2
    // and spinner4 both missing, only spinner2 is reported.
    missingId: {
      id = R.id.spinner1;
      SpinnerView spinner1 = rootView.findViewById(id);
      if (spinner1 == null) {
        break missingId;
      }

      id = R.id.spinner2;
      SpinnerView spinner2 = rootView.findViewById(id);
      if (spinner2 == null) {
        break missingId;
      }

      id = R.id.spinner3;
      SpinnerView spinner3 = rootView.findViewById(id);
      if (spinner3 == null) {
        break missingId;
      }

      id = R.id.spinner4;
      SpinnerView spinner4 = rootView.findViewById(id);
      if (spinner4 == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; another root type throws ClassCastException
      // here.
      return new ActivityTestIconLoadingViewsBinding((ConstraintLayout) rootView, spinner1, spinner2,
          spinner3, spinner4);
    }
    // Reached only through a break, with id holding the spinner id whose lookup returned null;
    // getResourceName turns it into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
