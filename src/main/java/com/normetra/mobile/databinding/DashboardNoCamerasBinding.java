/*
 * Inflates the dashboard_no_cameras layout into a required parent and binds eight of its
 * descendant views, among them a CardView, a RowComponent and two MaterialButtons, to public final
 * fields. After inflation the parent itself becomes the binding's root, and bind searches beneath
 * it by id in declaration order, throwing on the first id it cannot find. The holder is immutable
 * and every field is non-null once it has been constructed.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;

public final class DashboardNoCamerasBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView cameraImage;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView needHelp;

  @NonNull
  public final RowComponent setupCameraItem;

  @NonNull
  public final MaterialButton shopNormetraButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialButton troubleshootingButton;

  private DashboardNoCamerasBinding(@NonNull View rootView, @NonNull ImageView cameraImage,
      @NonNull CardView cardView, @NonNull TextView description, @NonNull TextView needHelp,
      @NonNull RowComponent setupCameraItem, @NonNull MaterialButton shopNormetraButton,
      @NonNull TextView title, @NonNull MaterialButton troubleshootingButton) {
    this.rootView = rootView;
    this.cameraImage = cameraImage;
    this.cardView = cardView;
    this.description = description;
    this.needHelp = needHelp;
    this.setupCameraItem = setupCameraItem;
    this.shopNormetraButton = shopNormetraButton;
    this.title = title;
    this.troubleshootingButton = troubleshootingButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardNoCamerasBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because @NonNull is only an annotation; a null parent is rejected with
    // the message parent before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The content is attached to parent during inflation, and bind then receives parent, so the
    // found views may sit at any depth below it.
    inflater.inflate(R.layout.dashboard_no_cameras, parent);
    return bind(parent);
  }

  @NonNull
  public static DashboardNoCamerasBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its search; with camera_image and card_view present but
    // description missing, id still holds description at the break and the remaining five lookups
    // are skipped.
    missingId: {
      id = R.id.camera_image;
      ImageView cameraImage = ViewBindings.findChildViewById(rootView, id);
      if (cameraImage == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.need_help;
      TextView needHelp = ViewBindings.findChildViewById(rootView, id);
      if (needHelp == null) {
        break missingId;
      }

      id = R.id.setup_camera_item;
      RowComponent setupCameraItem = ViewBindings.findChildViewById(rootView, id);
      if (setupCameraItem == null) {
        break missingId;
      }

      id = R.id.shop_normetra_button;
      MaterialButton shopNormetraButton = ViewBindings.findChildViewById(rootView, id);
      if (shopNormetraButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.troubleshooting_button;
      MaterialButton troubleshootingButton = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootingButton == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View subtree containing all eight ids yields a
      // valid holder.
      return new DashboardNoCamerasBinding(rootView, cameraImage, cardView, description, needHelp,
          setupCameraItem, shopNormetraButton, title, troubleshootingButton);
    }
    // getResourceName yields a package:id/name string, so the exception names the missing view
    // rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
