/*
 * Binds a CameraInstallSetNameScreen to its views. It looks up each required child view by id,
 * stores it in the screen's fields, and routes name edits and two button taps to the screen's
 * methods. The name input, its watcher and both buttons are also kept here so that unbind can
 * detach exactly those listeners and then clear the screen's fields. A binding can be unbound only
 * once.
 */
package com.normetra.mobile.views.camera_settings_screens;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class CameraInstallSetNameScreen_ViewBinding implements Unbinder {
  /**
   * The bound screen. unbind sets this to null, which also marks the binding as cleared.
   */
  private CameraInstallSetNameScreen target;

  private View view2131755417;

  /**
   * This exact instance must be kept, because removeTextChangedListener only removes the same
   * watcher object that was added.
   */
  private TextWatcher view2131755417TextWatcher;

  private View view2131755420;

  private View view2131755421;

  /**
   * Searches the screen's own view tree, so the screen must already contain the inflated layout.
   */
  @UiThread
  public CameraInstallSetNameScreen_ViewBinding(CameraInstallSetNameScreen target) {
    this(target, target);
  }

  /**
   * Each required lookup throws if the id is missing or the view has the wrong type, so a layout
   * without one of these views fails here instead of leaving a null field.
   */
  @UiThread
  public CameraInstallSetNameScreen_ViewBinding(final CameraInstallSetNameScreen target,
      View source) {
    this.target = target;

    View view;
    target.pageHeader = Utils.findRequiredViewAsType(source, R.id.page_header, "field 'pageHeader'", TextView.class);
    view = Utils.findRequiredView(source, R.id.camera_install_name, "field 'nameInput' and method 'onNameTextChanged'");
    target.nameInput = Utils.castView(view, R.id.camera_install_name, "field 'nameInput'", EditText.class);
    view2131755417 = view;
    view2131755417TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onNameTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131755417TextWatcher);
    view = Utils.findRequiredView(source, R.id.camera_install_set_name_next, "field 'setNameNext' and method 'onClickNext'");
    target.setNameNext = Utils.castView(view, R.id.camera_install_set_name_next, "field 'setNameNext'", Button.class);
    view2131755421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam hands the tapped view to onClickNext as a Button and throws if it is some
        // other view type.
        target.onClickNext(Utils.<Button>castParam(p0, "doClick", 0, "onClickNext", 0, Button.class));
      }
    });
    target.cameraNameCharacterCount = Utils.findRequiredViewAsType(source, R.id.camera_install_name_limit, "field 'cameraNameCharacterCount'", TextView.class);
    target.connectedWifiText = Utils.findRequiredViewAsType(source, R.id.connected_wifi_text, "field 'connectedWifiText'", TextView.class);
    // This button is bound only for its click method, so the screen has no field for it and unbind
    // clears nothing on the screen for it.
    view = Utils.findRequiredView(source, R.id.different_wifi_button, "method 'onClickDifferentWifiButton'");
    view2131755420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDifferentWifiButton(Utils.<Button>castParam(p0, "doClick", 0, "onClickDifferentWifiButton", 0, Button.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraInstallSetNameScreen target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageHeader = null;
    target.nameInput = null;
    target.setNameNext = null;
    target.cameraNameCharacterCount = null;
    target.connectedWifiText = null;

    ((TextView) view2131755417).removeTextChangedListener(view2131755417TextWatcher);
    view2131755417TextWatcher = null;
    view2131755417 = null;
    view2131755421.setOnClickListener(null);
    view2131755421 = null;
    view2131755420.setOnClickListener(null);
    view2131755420 = null;
  }
}
