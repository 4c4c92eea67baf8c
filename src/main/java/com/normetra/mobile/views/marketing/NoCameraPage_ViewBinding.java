/*
 * Binds NoCameraPage's shop button, setup-camera row and troubleshooting button from a source view
 * by id and type, and nulls them on unbind. Passing only the target binds from the page itself.
 */
package com.normetra.mobile.views.marketing;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;

public class NoCameraPage_ViewBinding implements Unbinder {
  private NoCameraPage target;

  public NoCameraPage_ViewBinding(NoCameraPage target) {
    this(target, target);
  }

  public NoCameraPage_ViewBinding(NoCameraPage target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing or the view is of another type.
    target.shopNormetraButton = Utils.findRequiredViewAsType(source, R.id.shop_normetra_button, "field 'shopNormetraButton'", MaterialButton.class);
    target.setupCameraItem = Utils.findRequiredViewAsType(source, R.id.setup_camera_item, "field 'setupCameraItem'", RowComponent.class);
    target.troubleshootingButton = Utils.findRequiredViewAsType(source, R.id.troubleshooting_button, "field 'troubleshootingButton'", MaterialButton.class);
  }

  @Override
  public void unbind() {
    NoCameraPage target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopNormetraButton = null;
    target.setupCameraItem = null;
    target.troubleshootingButton = null;
  }
}
