/*
 * Binds the camera_settings_details_privacy_shutter layout: a LinearLayout root with away, home
 * and off rows, two message text views, an options section group and a shop-systems button.
 * Inflation and binding are split, so a view tree inflated elsewhere can also be bound. On both
 * paths bind finds all seven children by ID, casts the root and builds the binding in one step. A
 * failed lookup throws NullPointerException naming the ID, so no partly filled binding can exist.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;

public final class CameraSettingsDetailsPrivacyShutterBinding implements ViewBinding {
  /**
   * Kept as the LinearLayout cast in bind, so getRoot returns it without a further cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RowComponent awayRow;

  @NonNull
  public final RowComponent homeRow;

  @NonNull
  public final RowComponent offRow;

  @NonNull
  public final TextView privacyShutterMessage1;

  @NonNull
  public final TextView privacyShutterMessage2;

  @NonNull
  public final SectionViewGroup privacyShutterOptions;

  @NonNull
  public final MaterialButton shopSystemsButton;

  private CameraSettingsDetailsPrivacyShutterBinding(@NonNull LinearLayout rootView,
      @NonNull RowComponent awayRow, @NonNull RowComponent homeRow, @NonNull RowComponent offRow,
      @NonNull TextView privacyShutterMessage1, @NonNull TextView privacyShutterMessage2,
      @NonNull SectionViewGroup privacyShutterOptions, @NonNull MaterialButton shopSystemsButton) {
    this.rootView = rootView;
    this.awayRow = awayRow;
    this.homeRow = homeRow;
    this.offRow = offRow;
    this.privacyShutterMessage1 = privacyShutterMessage1;
    this.privacyShutterMessage2 = privacyShutterMessage2;
    this.privacyShutterOptions = privacyShutterOptions;
    this.shopSystemsButton = shopSystemsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraSettingsDetailsPrivacyShutterBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, leaving the caller to place getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraSettingsDetailsPrivacyShutterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the root is added at most once, by the explicit addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.camera_settings_details_privacy_shutter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraSettingsDetailsPrivacyShutterBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run away, home and off rows, both messages, options, then the shop button. The first
    // null stops the block with id still holding that view's ID; for example, if the home row is
    // absent, the message names home_row.
    missingId: {
      id = R.id.away_row;
      RowComponent awayRow = rootView.findViewById(id);
      if (awayRow == null) {
        break missingId;
      }

      id = R.id.home_row;
      RowComponent homeRow = rootView.findViewById(id);
      if (homeRow == null) {
        break missingId;
      }

      id = R.id.off_row;
      RowComponent offRow = rootView.findViewById(id);
      if (offRow == null) {
        break missingId;
      }

      id = R.id.privacy_shutter_message1;
      TextView privacyShutterMessage1 = rootView.findViewById(id);
      if (privacyShutterMessage1 == null) {
        break missingId;
      }

      id = R.id.privacy_shutter_message2;
      TextView privacyShutterMessage2 = rootView.findViewById(id);
      if (privacyShutterMessage2 == null) {
        break missingId;
      }

      id = R.id.privacy_shutter_options;
      SectionViewGroup privacyShutterOptions = rootView.findViewById(id);
      if (privacyShutterOptions == null) {
        break missingId;
      }

      id = R.id.shop_systems_button;
      MaterialButton shopSystemsButton = rootView.findViewById(id);
      if (shopSystemsButton == null) {
        break missingId;
      }

      // The cast runs only after all seven lookups succeed, and it throws ClassCastException if
      // the root is not a LinearLayout.
      return new CameraSettingsDetailsPrivacyShutterBinding((LinearLayout) rootView, awayRow,
          homeRow, offRow, privacyShutterMessage1, privacyShutterMessage2, privacyShutterOptions,
          shopSystemsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
