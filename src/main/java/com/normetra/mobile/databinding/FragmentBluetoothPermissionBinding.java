/*
 * Binds fragment_bluetooth_permission: a FrameLayout root containing two PageTemplateLayouts and
 * two PermissionCardViews. bind looks up the four children in a fixed order and, only when all are
 * found, casts the root and stores it both as the private root and as pageTemplate. Any absent
 * child ends binding with a NullPointerException naming its id, so every public field of an
 * instance is set from a view that was found.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.custom.card_views.PermissionCardView;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public final class FragmentBluetoothPermissionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PermissionCardView bluetoothServiceCard;

  @NonNull
  public final PageTemplateLayout locationAndBluetoothServiceView;

  @NonNull
  public final PageTemplateLayout locationPermissionView;

  @NonNull
  public final PermissionCardView locationServiceCard;

  /**
   * Same object as rootView; bind takes it from the root cast rather than from a lookup.
   */
  @NonNull
  public final FrameLayout pageTemplate;

  /**
   * Private, reached only from bind after all four child lookups have succeeded.
   */
  private FragmentBluetoothPermissionBinding(@NonNull FrameLayout rootView,
      @NonNull PermissionCardView bluetoothServiceCard,
      @NonNull PageTemplateLayout locationAndBluetoothServiceView,
      @NonNull PageTemplateLayout locationPermissionView,
      @NonNull PermissionCardView locationServiceCard, @NonNull FrameLayout pageTemplate) {
    this.rootView = rootView;
    this.bluetoothServiceCard = bluetoothServiceCard;
    this.locationAndBluetoothServiceView = locationAndBluetoothServiceView;
    this.locationPermissionView = locationPermissionView;
    this.locationServiceCard = locationServiceCard;
    this.pageTemplate = pageTemplate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBluetoothPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBluetoothPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the FrameLayout root; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_bluetooth_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBluetoothPermissionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Order matters for the error: with both location_permission_view and location_service_card
    // absent, binding stops at location_permission_view and only that id is reported.
    missingId: {
      id = R.id.bluetooth_service_card;
      PermissionCardView bluetoothServiceCard = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothServiceCard == null) {
        break missingId;
      }

      id = R.id.location_and_bluetooth_service_view;
      PageTemplateLayout locationAndBluetoothServiceView = ViewBindings.findChildViewById(rootView, id);
      if (locationAndBluetoothServiceView == null) {
        break missingId;
      }

      id = R.id.location_permission_view;
      PageTemplateLayout locationPermissionView = ViewBindings.findChildViewById(rootView, id);
      if (locationPermissionView == null) {
        break missingId;
      }

      id = R.id.location_service_card;
      PermissionCardView locationServiceCard = ViewBindings.findChildViewById(rootView, id);
      if (locationServiceCard == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a missing child is reported
      // before a wrong root type would raise ClassCastException.
      FrameLayout pageTemplate = (FrameLayout) rootView;

      return new FragmentBluetoothPermissionBinding((FrameLayout) rootView, bluetoothServiceCard,
          locationAndBluetoothServiceView, locationPermissionView, locationServiceCard,
          pageTemplate);
    }
    // Turns the last id tried into its resource name so the exception shows which child the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
