/*
 * Finds the banner's label and action button by id and assigns them to the POIBannerView; unbind
 * nulls both and refuses a second call.
 */
package com.normetra.mobile.ui_library.dsm;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;

public class POIBannerView_ViewBinding implements Unbinder {
  private POIBannerView target;

  public POIBannerView_ViewBinding(POIBannerView target) {
    this(target, target);
  }

  public POIBannerView_ViewBinding(POIBannerView target, View source) {
    this.target = target;

    target.bannerLabelView = Utils.findRequiredViewAsType(source, R.id.banner_label, "field 'bannerLabelView'", TextView.class);
    // The action view must be a MaterialButton; any other type under that id makes the lookup
    // throw with the field name given here.
    target.bannerActionButton = Utils.findRequiredViewAsType(source, R.id.banner_action, "field 'bannerActionButton'", MaterialButton.class);
  }

  @Override
  public void unbind() {
    POIBannerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerLabelView = null;
    target.bannerActionButton = null;
  }
}
