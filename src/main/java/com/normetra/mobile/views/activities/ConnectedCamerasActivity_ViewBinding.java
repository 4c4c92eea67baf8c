/*
 * Binds ConnectedCamerasActivity's annotated views and click handlers with ButterKnife. The
 * constructor finds each view in the source view, assigns it to the activity's field, and attaches
 * debouncing click listeners that call addAnotherCamera and onClickDone. unbind reverses every
 * assignment and listener.
 */
package com.normetra.mobile.views.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.views.components.SensorSettingsSection;

public class ConnectedCamerasActivity_ViewBinding implements Unbinder {
  private ConnectedCamerasActivity target;

  private View addMoreButtonView;

  private View doneButtonView;

  @UiThread
  public ConnectedCamerasActivity_ViewBinding(ConnectedCamerasActivity target) {
    // With no source given, the views are looked up from the window's decor view, so
    // setContentView must already have run, as it does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConnectedCamerasActivity_ViewBinding(final ConnectedCamerasActivity target, View source) {
    this.target = target;

    View view;
    target.camerasListSection = Utils.findRequiredViewAsType(source, R.id.cameras_list_section, "field 'camerasListSection'", SensorSettingsSection.class);
    target.cameraNotListedMessage = Utils.findRequiredViewAsType(source, R.id.not_connected_message, "field 'cameraNotListedMessage'", TextView.class);
    target.cameraMaxMessage = Utils.findRequiredViewAsType(source, R.id.camera_max_reached_message, "field 'cameraMaxMessage'", TextView.class);
    // The add_more_button lookup is shared: it fills the field and also receives the click
    // listener.
    view = Utils.findRequiredView(source, R.id.add_more_button, "field 'addMoreButton' and method 'addAnotherCamera'");
    target.addMoreButton = Utils.castView(view, R.id.add_more_button, "field 'addMoreButton'", Button.class);
    addMoreButtonView = view;
    // The debouncing listener filters rapid repeated taps, so a double tap does not start the next
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAnotherCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.done_button, "method 'onClickDone'");
    doneButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectedCamerasActivity target = this.target;
    // Because target is nulled just below, a second unbind call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.camerasListSection = null;
    target.cameraNotListedMessage = null;
    target.cameraMaxMessage = null;
    target.addMoreButton = null;

    addMoreButtonView.setOnClickListener(null);
    addMoreButtonView = null;
    doneButtonView.setOnClickListener(null);
    doneButtonView = null;
  }
}
