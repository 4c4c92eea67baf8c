/*
 * Inflates or wraps the drawer_header layout, whose root is a ConstraintLayout holding a divider,
 * a logo ImageView and three TextViews. Both inflate overloads pass the inflated root to bind.
 * bind checks the five child IDs in a fixed order and throws a NullPointerException naming the
 * first ID whose view is not found, so a returned binding always has every field set.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;

public final class DrawerHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any view class can carry this ID in the layout.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView drawerLocationName;

  @NonNull
  public final ImageView drawerSsLogo;

  @NonNull
  public final TextView drawerUsername;

  @NonNull
  public final TextView manageAccount;

  private DrawerHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull TextView drawerLocationName, @NonNull ImageView drawerSsLogo,
      @NonNull TextView drawerUsername, @NonNull TextView manageAccount) {
    this.rootView = rootView;
    this.divider = divider;
    this.drawerLocationName = drawerLocationName;
    this.drawerSsLogo = drawerSsLogo;
    this.drawerUsername = drawerUsername;
    this.manageAccount = manageAccount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind gets the ConstraintLayout root; with attachToParent
    // true the parent must be non-null.
    View root = inflater.inflate(R.layout.drawer_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, divider first, so when several views are missing only the
      // first in that order is reported.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.drawer_location_name;
      TextView drawerLocationName = ViewBindings.findChildViewById(rootView, id);
      if (drawerLocationName == null) {
        break missingId;
      }

      id = R.id.drawer_ss_logo;
      ImageView drawerSsLogo = ViewBindings.findChildViewById(rootView, id);
      if (drawerSsLogo == null) {
        break missingId;
      }

      id = R.id.drawer_username;
      TextView drawerUsername = ViewBindings.findChildViewById(rootView, id);
      if (drawerUsername == null) {
        break missingId;
      }

      id = R.id.manage_account;
      TextView manageAccount = ViewBindings.findChildViewById(rootView, id);
      if (manageAccount == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other type makes this line
      // throw ClassCastException.
      return new DrawerHeaderBinding((ConstraintLayout) rootView, divider, drawerLocationName,
          drawerSsLogo, drawerUsername, manageAccount);
    }
    // Turns the failed ID into its resource name so the exception message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
