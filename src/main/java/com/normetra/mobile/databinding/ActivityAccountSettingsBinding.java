/*
 * Binds an account settings screen whose root is a LinearLayout holding a details page, a manage
 * devices page and a toolbar. The inflate overloads build the layout, attach it to a parent only
 * when asked, and pass the root to bind. bind finds each child by id in order and throws, naming
 * the first id it cannot find, so every field of a returned binding is set.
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
import com.normetra.mobile.features.manage_account.AccountSettingsDetailsPage;
import com.normetra.mobile.features.manage_account.ManageDevicesPage;

public final class ActivityAccountSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AccountSettingsDetailsPage accountSettingsDetailsPage;

  @NonNull
  public final ManageDevicesPage manageDevicesPage;

  @NonNull
  public final Toolbar toolbar;

  private ActivityAccountSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull AccountSettingsDetailsPage accountSettingsDetailsPage,
      @NonNull ManageDevicesPage manageDevicesPage, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.accountSettingsDetailsPage = accountSettingsDetailsPage;
    this.manageDevicesPage = manageDevicesPage;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller must add the returned root to
    // a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets it supply layout parameters while the
    // attaching is done below; attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.activity_account_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.account_settings_details_page;
      AccountSettingsDetailsPage accountSettingsDetailsPage = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingsDetailsPage == null) {
        break missingId;
      }

      id = R.id.manage_devices_page;
      ManageDevicesPage manageDevicesPage = ViewBindings.findChildViewById(rootView, id);
      if (manageDevicesPage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityAccountSettingsBinding((LinearLayout) rootView,
          accountSettingsDetailsPage, manageDevicesPage, toolbar);
    }
    // Reached only through a break, with id set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
