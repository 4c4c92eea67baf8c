/*
 * Connects a SensorRowItem to the views of its inflated layout. It assigns the five view fields by
 * id and routes undo button clicks to onClickUndo through ButterKnife's DebouncingOnClickListener.
 * unbind reverses this once, nulling the fields and detaching the click listener.
 */
package com.normetra.mobile.views.components;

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

public class SensorRowItem_ViewBinding implements Unbinder {
  private SensorRowItem target;

  /**
   * Holds the undo button so that unbind can detach its click listener.
   */
  private View view2131297430;

  @UiThread
  public SensorRowItem_ViewBinding(SensorRowItem target) {
    // Uses the row itself as the tree to search, because a custom view contains its own inflated
    // layout.
    this(target, target);
  }

  @UiThread
  public SensorRowItem_ViewBinding(final SensorRowItem target, View source) {
    this.target = target;

    View view;
    target.sensorStatusImage = Utils.findRequiredViewAsType(source, R.id.sensor_status_image, "field 'sensorStatusImage'", ImageView.class);
    target.sensorName = Utils.findRequiredViewAsType(source, R.id.sensor_name, "field 'sensorName'", TextView.class);
    target.sensorState = Utils.findRequiredViewAsType(source, R.id.sensor_state_text, "field 'sensorState'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    // The undo button is looked up once and used both for the undoDelete field and as the click
    // target.
    view = Utils.findRequiredView(source, R.id.undo_delete, "field 'undoDelete' and method 'onClickUndo'");
    target.undoDelete = Utils.castView(view, R.id.undo_delete, "field 'undoDelete'", Button.class);
    view2131297430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUndo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SensorRowItem target = this.target;
    // A binding can be cleared only once; a second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sensorStatusImage = null;
    target.sensorName = null;
    target.sensorState = null;
    target.arrow = null;
    target.undoDelete = null;

    view2131297430.setOnClickListener(null);
    view2131297430 = null;
  }
}
