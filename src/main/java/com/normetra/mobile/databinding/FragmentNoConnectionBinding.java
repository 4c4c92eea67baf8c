/*
 * Binds the no connection layout, whose root PageTemplateLayout doubles as noConnectionView and
 * holds one required SpinnerView child. inflate delegates to bind. bind returns a binding only
 * when the spinner is found and otherwise throws with the spinner's resource name.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.spinner.SpinnerView;

public final class FragmentNoConnectionBinding implements ViewBinding {
  @NonNull
  private final PageTemplateLayout rootView;

  @NonNull
  public final PageTemplateLayout noConnectionView;

  @NonNull
  public final SpinnerView spinnerView;

  private FragmentNoConnectionBinding(@NonNull PageTemplateLayout rootView,
      @NonNull PageTemplateLayout noConnectionView, @NonNull SpinnerView spinnerView) {
    this.rootView = rootView;
    this.noConnectionView = noConnectionView;
    this.spinnerView = spinnerView;
  }

  @Override
  @NonNull
  public PageTemplateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand only when asked; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_no_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoConnectionBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so the code after the labeled block can name it.
    int id;
    missingId: {
      // Taken from the root by cast rather than looked up, since findChildViewById skips the root
      // itself; noConnectionView and rootView are therefore the same object.
      PageTemplateLayout noConnectionView = (PageTemplateLayout) rootView;

      id = R.id.spinner_view;
      SpinnerView spinnerView = ViewBindings.findChildViewById(rootView, id);
      if (spinnerView == null) {
        break missingId;
      }

      return new FragmentNoConnectionBinding((PageTemplateLayout) rootView, noConnectionView,
          spinnerView);
    }
    // Only the spinner lookup can break out, so this message always names spinner_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
