/*
 * Binds SettingsTopBar's address lines, sync text and sync button, and wires the button to the
 * bar's onClickSync method; unbind undoes both. The button view is also kept in syncButtonView so
 * unbind can remove its click listener after the target reference has been cleared.
 */
package com.normetra.mobile.views.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class SettingsTopBar_ViewBinding implements Unbinder {
  private SettingsTopBar target;

  private View syncButtonView;

  @UiThread
  public SettingsTopBar_ViewBinding(SettingsTopBar target) {
    this(target, target);
  }

  @UiThread
  public SettingsTopBar_ViewBinding(final SettingsTopBar target, View source) {
    this.target = target;

    View view;
    target.address1 = Utils.findRequiredViewAsType(source, R.id.settings_address1, "field 'address1'", TextView.class);
    target.address2 = Utils.findRequiredViewAsType(source, R.id.settings_address2, "field 'address2'", TextView.class);
    target.syncText = Utils.findRequiredViewAsType(source, R.id.settings_synced_text, "field 'syncText'", TextView.class);
    // The button is looked up once and then serves both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.settings_sync_button, "field 'syncButton' and method 'onClickSync'");
    target.syncButton = Utils.castView(view, R.id.settings_sync_button, "field 'syncButton'", ImageButton.class);
    syncButtonView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one is
    // processed. castParam checks that the clicked view is an ImageButton before handing it to
    // onClickSync.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSync(Utils.castParam(p0, "doClick", 0, "onClickSync", 0, ImageButton.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsTopBar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.address1 = null;
    target.address2 = null;
    target.syncText = null;
    target.syncButton = null;

    // Removing the listener stops the button from calling into the unbound bar.
    syncButtonView.setOnClickListener(null);
    syncButtonView = null;
  }
}
