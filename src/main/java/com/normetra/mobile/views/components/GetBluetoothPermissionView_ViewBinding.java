/*
 * Connects GetBluetoothPermissionView to its layout by finding the instruction text and the
 * permission button by id and assigning them into the view. It also sets the button's click
 * listener so that clicks call requestBluetoothPermissions. unbind clears the fields and the click
 * listener, and throws if called twice.
 */
package com.normetra.mobile.views.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class GetBluetoothPermissionView_ViewBinding implements Unbinder {
  private GetBluetoothPermissionView target;

  /**
   * Kept so that unbind can remove the click listener from the same button.
   */
  private View bluetoothPermissionsView;

  @UiThread
  public GetBluetoothPermissionView_ViewBinding(GetBluetoothPermissionView target) {
    this(target, target);
  }

  @UiThread
  public GetBluetoothPermissionView_ViewBinding(final GetBluetoothPermissionView target, View source) {
    this.target = target;

    View view;
    target.instructions = Utils.findRequiredViewAsType(source, R.id.textView_bluetooth_connection_instructions, "field 'instructions'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_bluetooth_permissions, "field 'btn' and method 'requestBluetoothPermissions'");
    target.btn = Utils.castView(view, R.id.button_bluetooth_permissions, "field 'btn'", Button.class);
    bluetoothPermissionsView = view;
    // The debouncing listener ignores clicks that come in quick succession, so a double tap starts
    // the permission chain only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.requestBluetoothPermissions();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GetBluetoothPermissionView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.instructions = null;
    target.btn = null;

    // Clearing the listener stops later taps from reaching a view whose fields are now null.
    bluetoothPermissionsView.setOnClickListener(null);
    bluetoothPermissionsView = null;
  }
}
