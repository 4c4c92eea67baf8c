/*
 * Gives typed access to the views of the applock_enter_pin layout. These are ten digit
 * MaterialButtons, the applockButtonX ImageButton, a PinNoKeyboard entry, a title TextView and
 * biometricIdButton, all under a LinearLayout root. Both inflate overloads build the tree and hand
 * its root to bind. bind finds each view by ID and either returns a binding holding all fourteen
 * or throws naming the first one absent. Every field is final and set once by the private
 * constructor, so a binding stays tied to the tree it was bound to.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.custom.PinNoKeyboard;

public final class ApplockEnterPinBinding implements ViewBinding {
  /**
   * The same object bind received, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton applockButton0;

  @NonNull
  public final MaterialButton applockButton1;

  @NonNull
  public final MaterialButton applockButton2;

  @NonNull
  public final MaterialButton applockButton3;

  @NonNull
  public final MaterialButton applockButton4;

  @NonNull
  public final MaterialButton applockButton5;

  @NonNull
  public final MaterialButton applockButton6;

  @NonNull
  public final MaterialButton applockButton7;

  @NonNull
  public final MaterialButton applockButton8;

  @NonNull
  public final MaterialButton applockButton9;

  @NonNull
  public final ImageButton applockButtonX;

  @NonNull
  public final PinNoKeyboard applockEnterPinPinEntry;

  @NonNull
  public final TextView applockEnterPinTitle;

  @NonNull
  public final MaterialButton biometricIdButton;

  /**
   * Private, so instances come only from bind, which has already checked every view argument for
   * null.
   */
  private ApplockEnterPinBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton applockButton0, @NonNull MaterialButton applockButton1,
      @NonNull MaterialButton applockButton2, @NonNull MaterialButton applockButton3,
      @NonNull MaterialButton applockButton4, @NonNull MaterialButton applockButton5,
      @NonNull MaterialButton applockButton6, @NonNull MaterialButton applockButton7,
      @NonNull MaterialButton applockButton8, @NonNull MaterialButton applockButton9,
      @NonNull ImageButton applockButtonX, @NonNull PinNoKeyboard applockEnterPinPinEntry,
      @NonNull TextView applockEnterPinTitle, @NonNull MaterialButton biometricIdButton) {
    this.rootView = rootView;
    this.applockButton0 = applockButton0;
    this.applockButton1 = applockButton1;
    this.applockButton2 = applockButton2;
    this.applockButton3 = applockButton3;
    this.applockButton4 = applockButton4;
    this.applockButton5 = applockButton5;
    this.applockButton6 = applockButton6;
    this.applockButton7 = applockButton7;
    this.applockButton8 = applockButton8;
    this.applockButton9 = applockButton9;
    this.applockButtonX = applockButtonX;
    this.applockEnterPinPinEntry = applockEnterPinPinEntry;
    this.applockEnterPinTitle = applockEnterPinTitle;
    this.biometricIdButton = biometricIdButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root's layout_ attributes get no LayoutParams
   * and the caller must add getRoot to a view tree itself.
   */
  @NonNull
  public static ApplockEnterPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attach false, so parent only supplies LayoutParams for the root and
   * attaching is done separately with addView. Passing attachToParent true with a null parent
   * throws NullPointerException at addView.
   */
  @NonNull
  public static ApplockEnterPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.applock_enter_pin, parent, false);
    if (attachToParent) {
      // addView runs before bind, so if a required view is missing the root is already attached
      // when the exception is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches the descendants of rootView but not rootView itself,
   * in the fixed order below. The labeled block sends every failed lookup to one error path after
   * it.
   */
  @NonNull
  public static ApplockEnterPinBinding bind(@NonNull View rootView) {
    // Declared outside the block so that after a break it still holds the ID whose lookup failed.
    int id;
    missingId: {
      // id is set before each lookup, which is what makes the error name the right view. If
      // applock_button_3 is absent, buttons 0 to 2 are found, id is left at R.id.applock_button_3
      // and the break reports it.
      id = R.id.applock_button_0;
      MaterialButton applockButton0 = ViewBindings.findChildViewById(rootView, id);
      if (applockButton0 == null) {
        break missingId;
      }

      id = R.id.applock_button_1;
      MaterialButton applockButton1 = ViewBindings.findChildViewById(rootView, id);
      if (applockButton1 == null) {
        break missingId;
      }

      id = R.id.applock_button_2;
      MaterialButton applockButton2 = ViewBindings.findChildViewById(rootView, id);
      if (applockButton2 == null) {
        break missingId;
      }

      id = R.id.applock_button_3;
      MaterialButton applockButton3 = ViewBindings.findChildViewById(rootView, id);
      if (applockButton3 == null) {
        break missingId;
      }

      id = R.id.applock_button_4;
      MaterialButton applockButton4 = ViewBindings.findChildViewById(rootView, id);
      if (applockButton4 == null) {
        break missingId;
      }

      id = R.id.applock_button_5;
      MaterialButton applockButton5 = ViewBindings.findChildViewById(rootView, id);
      if (applockButton5 == null) {
        break missingId;
      }

      id = R.id.applock_button_6;
      MaterialButton applockButton6 = ViewBindings.findChildViewById(rootView, id);
      if (applockButton6 == null) {
        break missingId;
      }

      id = R.id.applock_button_7;
      MaterialButton applockButton7 = ViewBindings.findChildViewById(rootView, id);
      if (applockButton7 == null) {
        break missingId;
      }

      id = R.id.applock_button_8;
      MaterialButton applockButton8 = ViewBindings.findChildViewById(rootView, id);
      if (applockButton8 == null) {
        break missingId;
      }

      id = R.id.applock_button_9;
      MaterialButton applockButton9 = ViewBindings.findChildViewById(rootView, id);
      if (applockButton9 == null) {
        break missingId;
      }

      id = R.id.applock_button_x;
      ImageButton applockButtonX = ViewBindings.findChildViewById(rootView, id);
      if (applockButtonX == null) {
        break missingId;
      }

      id = R.id.applock_enter_pin_pin_entry;
      PinNoKeyboard applockEnterPinPinEntry = ViewBindings.findChildViewById(rootView, id);
      if (applockEnterPinPinEntry == null) {
        break missingId;
      }

      id = R.id.applock_enter_pin_title;
      TextView applockEnterPinTitle = ViewBindings.findChildViewById(rootView, id);
      if (applockEnterPinTitle == null) {
        break missingId;
      }

      id = R.id.biometric_id_button;
      MaterialButton biometricIdButton = ViewBindings.findChildViewById(rootView, id);
      if (biometricIdButton == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed. The LinearLayout cast comes last, so a
      // root of another type raises ClassCastException instead of the missing-view error.
      return new ApplockEnterPinBinding((LinearLayout) rootView, applockButton0, applockButton1,
          applockButton2, applockButton3, applockButton4, applockButton5, applockButton6,
          applockButton7, applockButton8, applockButton9, applockButtonX, applockEnterPinPinEntry,
          applockEnterPinTitle, biometricIdButton);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so in the case above
    // the message ends with id/applock_button_3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
