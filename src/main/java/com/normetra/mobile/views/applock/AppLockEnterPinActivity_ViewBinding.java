/*
 * Binds AppLockEnterPinActivity's annotated fields and click handlers to the views of its layout,
 * and can later release them. The constructor looks up each required view by id and stores
 * pinEntryView and biometricIdButton on the activity. It gives the biometric, ten digit and
 * backspace views listeners that call biometricBtnClick, clickedButton or backspacePin. Each view
 * that got a listener is kept in a field so unbind can detach it, and unbind may run only once per
 * binding.
 */
package com.normetra.mobile.views.applock;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.custom.PinNoKeyboard;

public class AppLockEnterPinActivity_ViewBinding implements Unbinder {

  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private AppLockEnterPinActivity target;

  /**
   * These views are kept only so unbind can remove their click listeners.
   */
  private View biometricIdButtonView;
  private View applockButton0View;
  private View applockButton1View;
  private View applockButton2View;
  private View applockButton3View;
  private View applockButton4View;
  private View applockButton5View;
  private View applockButton6View;
  private View applockButton7View;
  private View applockButton8View;
  private View applockButton9View;
  private View applockButtonXView;

  @UiThread
  public AppLockEnterPinActivity_ViewBinding(AppLockEnterPinActivity target) {
    // Uses the window's decor view as the search root, which holds the content set by
    // setContentView, so binding has to happen after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppLockEnterPinActivity_ViewBinding(final AppLockEnterPinActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view is not a PinNoKeyboard; the quoted
    // text names the field in that error.
    target.pinEntryView = Utils.findRequiredViewAsType(source, R.id.applock_enter_pin_pin_entry, "field 'pinEntryView'", PinNoKeyboard.class);
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.biometric_id_button, "field 'biometricIdButton' and method 'biometricBtnClick'");
    target.biometricIdButton = Utils.castView(view, R.id.biometric_id_button, "field 'biometricIdButton'", Button.class);
    this.biometricIdButtonView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and drops any
    // click that arrives before the main thread re-enables it, so a rapid double tap fires only
    // one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.biometricBtnClick();
      }
    });
    // Digit buttons are looked up only for their click handler; the activity keeps no field for
    // them.
    view = Utils.findRequiredView(source, R.id.applock_button_0, "method 'clickedButton'");
    this.applockButton0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to MaterialButton, which clickedButton needs in order
        // to read the tag; a view of another type throws here.
        target.clickedButton(Utils.castParam(p0, "doClick", 0, "clickedButton", 0, MaterialButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.applock_button_1, "method 'clickedButton'");
    this.applockButton1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedButton(Utils.castParam(p0, "doClick", 0, "clickedButton", 0, MaterialButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.applock_button_2, "method 'clickedButton'");
    this.applockButton2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedButton(Utils.castParam(p0, "doClick", 0, "clickedButton", 0, MaterialButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.applock_button_3, "method 'clickedButton'");
    this.applockButton3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedButton(Utils.castParam(p0, "doClick", 0, "clickedButton", 0, MaterialButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.applock_button_4, "method 'clickedButton'");
    this.applockButton4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedButton(Utils.castParam(p0, "doClick", 0, "clickedButton", 0, MaterialButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.applock_button_5, "method 'clickedButton'");
    this.applockButton5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedButton(Utils.castParam(p0, "doClick", 0, "clickedButton", 0, MaterialButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.applock_button_6, "method 'clickedButton'");
    this.applockButton6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedButton(Utils.castParam(p0, "doClick", 0, "clickedButton", 0, MaterialButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.applock_button_7, "method 'clickedButton'");
    this.applockButton7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedButton(Utils.castParam(p0, "doClick", 0, "clickedButton", 0, MaterialButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.applock_button_8, "method 'clickedButton'");
    this.applockButton8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedButton(Utils.castParam(p0, "doClick", 0, "clickedButton", 0, MaterialButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.applock_button_9, "method 'clickedButton'");
    this.applockButton9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedButton(Utils.castParam(p0, "doClick", 0, "clickedButton", 0, MaterialButton.class));
      }
    });
    // The backspace handler takes no arguments, so the clicked view is not passed on.
    view = Utils.findRequiredView(source, R.id.applock_button_x, "method 'backspacePin'");
    this.applockButtonXView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backspacePin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppLockEnterPinActivity target = this.target;
    // A second unbind on the same binding throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else so the check above catches every later call.
    this.target = null;

    // After unbind, the activity's pinEntryView and biometricIdButton are null, so any use of them
    // then fails.
    target.pinEntryView = null;
    target.biometricIdButton = null;

    // Removing each listener drops the anonymous listeners that capture the target, so the views
    // no longer hold the activity.
    this.biometricIdButtonView.setOnClickListener(null);
    this.biometricIdButtonView = null;
    this.applockButton0View.setOnClickListener(null);
    this.applockButton0View = null;
    this.applockButton1View.setOnClickListener(null);
    this.applockButton1View = null;
    this.applockButton2View.setOnClickListener(null);
    this.applockButton2View = null;
    this.applockButton3View.setOnClickListener(null);
    this.applockButton3View = null;
    this.applockButton4View.setOnClickListener(null);
    this.applockButton4View = null;
    this.applockButton5View.setOnClickListener(null);
    this.applockButton5View = null;
    this.applockButton6View.setOnClickListener(null);
    this.applockButton6View = null;
    this.applockButton7View.setOnClickListener(null);
    this.applockButton7View = null;
    this.applockButton8View.setOnClickListener(null);
    this.applockButton8View = null;
    this.applockButton9View.setOnClickListener(null);
    this.applockButton9View = null;
    this.applockButtonXView.setOnClickListener(null);
    this.applockButtonXView = null;
  }
}
