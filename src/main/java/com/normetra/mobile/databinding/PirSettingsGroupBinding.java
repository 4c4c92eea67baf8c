/*
 * Holds typed references to the four controls of R.layout.pir_settings_group: a close ImageButton,
 * a Spinner, a label and an update Button. inflate adds the layout's views to the given parent and
 * binds against that parent, so getRoot returns the caller's container. bind throws
 * NullPointerException naming the first ID it cannot find, checking close_button first and
 * update_pir_coefficient_button last.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;

import java.util.Objects;

public final class PirSettingsGroupBinding implements ViewBinding {
  /**
   * The container passed to inflate, or the view passed to bind; every lookup starts here.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final Spinner pirCoefficientSpinner;

  @NonNull
  public final TextView pirLabel;

  @NonNull
  public final Button updatePirCoefficientButton;

  /**
   * Private so that instances come only from bind, once all four controls are found.
   */
  private PirSettingsGroupBinding(@NonNull View rootView, @NonNull ImageButton closeButton,
      @NonNull Spinner pirCoefficientSpinner, @NonNull TextView pirLabel,
      @NonNull Button updatePirCoefficientButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.pirCoefficientSpinner = pirCoefficientSpinner;
    this.pirLabel = pirLabel;
    this.updatePirCoefficientButton = updatePirCoefficientButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PirSettingsGroupBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null is rejected first because the following inflate call attaches the views to parent and
    // bind then searches parent.
    Objects.requireNonNull(parent, "parent");
    // With a non-null parent this attaches the views and returns parent, so the result is
    // discarded.
    inflater.inflate(R.layout.pir_settings_group, parent);
    return bind(parent);
  }

  @NonNull
  public static PirSettingsGroupBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored before its lookup, so a break reports the first control not found and
    // skips the rest.
    missingId: {
      id = R.id.close_button;
      ImageButton closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.pir_coefficient_spinner;
      Spinner pirCoefficientSpinner = rootView.findViewById(id);
      if (pirCoefficientSpinner == null) {
        break missingId;
      }

      id = R.id.pir_label;
      TextView pirLabel = rootView.findViewById(id);
      if (pirLabel == null) {
        break missingId;
      }

      id = R.id.update_pir_coefficient_button;
      Button updatePirCoefficientButton = rootView.findViewById(id);
      if (updatePirCoefficientButton == null) {
        break missingId;
      }

      return new PirSettingsGroupBinding(rootView, closeButton, pirCoefficientSpinner, pirLabel,
          updatePirCoefficientButton);
    }
    // getResourceName makes the reported ID readable as package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
