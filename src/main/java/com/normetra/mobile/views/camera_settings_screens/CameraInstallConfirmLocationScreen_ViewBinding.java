/*
 * Binds CameraInstallConfirmLocationScreen's header into its field and attaches click listeners to
 * the positive and negative buttons. The listeners call onClickPositiveButton and
 * onClickNegativeButton. Both buttons are kept in this object's own fields, since the screen has
 * none for them, so unbind can detach both listeners after nulling the header.
 */
package com.normetra.mobile.views.camera_settings_screens;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class CameraInstallConfirmLocationScreen_ViewBinding implements Unbinder {
  private CameraInstallConfirmLocationScreen target;

  private View view7f0902f8;

  private View view7f0902f6;

  @UiThread
  public CameraInstallConfirmLocationScreen_ViewBinding(
      CameraInstallConfirmLocationScreen target) {
    this(target, target);
  }

  @UiThread
  public CameraInstallConfirmLocationScreen_ViewBinding(
      final CameraInstallConfirmLocationScreen target, View source) {
    this.target = target;

    // view is reused for each button lookup; the field assignment just after each lookup is what
    // keeps the reference.
    View view;
    target.pageHeader = Utils.findRequiredViewAsType(source, R.id.page_header, "field 'pageHeader'", TextView.class);
    view = Utils.findRequiredView(source, R.id.positive_button, "method 'onClickPositiveButton'");
    view7f0902f8 = view;
    // Rapid repeat clicks are filtered by the debouncing listener, so a fast double tap on either
    // button reaches the screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPositiveButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.negative_button, "method 'onClickNegativeButton'");
    view7f0902f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNegativeButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraInstallConfirmLocationScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageHeader = null;

    view7f0902f8.setOnClickListener(null);
    view7f0902f8 = null;
    view7f0902f6.setOnClickListener(null);
    view7f0902f6 = null;
  }
}
