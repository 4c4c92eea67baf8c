/*
 * Connects a CameraInstallQRTroubleshootActivity to its layout: four view fields are filled and
 * clicks on the contact link are routed to callSupport(). The link view is kept in this object so
 * unbind() can detach its listener, and a second unbind() call throws.
 */
package com.normetra.mobile.views.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class CameraInstallQRTroubleshootActivity_ViewBinding implements Unbinder {
  private CameraInstallQRTroubleshootActivity target;

  /**
   * Kept only so unbind() can remove the click listener it set on this view.
   */
  private View contactNormetraLink;

  @UiThread
  public CameraInstallQRTroubleshootActivity_ViewBinding(CameraInstallQRTroubleshootActivity target) {
    // Searches from the decor view, so the activity's content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraInstallQRTroubleshootActivity_ViewBinding(final CameraInstallQRTroubleshootActivity target,
      View source) {
    this.target = target;

    target.bullet1 = Utils.findRequiredViewAsType(source, R.id.camera_white_blink_blurb, "field 'bullet1'", TextView.class);
    target.buttonDirectionCaption = Utils.findRequiredViewAsType(source, R.id.button_direction_caption, "field 'buttonDirectionCaption'", TextView.class);
    target.buttonDirectionImage = Utils.findRequiredViewAsType(source, R.id.button_direction_image, "field 'buttonDirectionImage'", ImageView.class);
    target.scanCodeAgain = Utils.findRequiredViewAsType(source, R.id.scan_code_again_button, "field 'scanCodeAgain'", Button.class);
    // The link is looked up as a plain View because only its click is bound; a missing id throws
    // with a message naming callSupport.
    View view = Utils.findRequiredView(source, R.id.contact_normetra_link, "method 'callSupport'");
    contactNormetraLink = view;
    // The debouncing listener drops a click that follows another too quickly, so one quick double
    // tap does not start two support calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callSupport();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraInstallQRTroubleshootActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bullet1 = null;
    target.buttonDirectionCaption = null;
    target.buttonDirectionImage = null;
    target.scanCodeAgain = null;

    // Removing the listener stops the view from keeping a reference to the anonymous listener,
    // which holds the activity.
    contactNormetraLink.setOnClickListener(null);
    contactNormetraLink = null;
  }
}
