/*
 * Binds seven MaterialButtons of layout ss_multi_toggle_button_group after merging that layout
 * into a caller-supplied parent, which then serves as the binding's root. inflate attaches the
 * views to the parent and passes the parent to bind. bind resolves the buttons one at a time. It
 * returns a binding only when all seven exist, and otherwise throws a NullPointerException
 * carrying the resource name of the first button missing.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;

public final class SsMultiToggleButtonGroupBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * The seven button fields are declared, passed and checked in alphabetical order of their names
   * (five, four, one, seven, six, three, two), not in numeric order.
   */
  @NonNull
  public final MaterialButton optionFive;

  @NonNull
  public final MaterialButton optionFour;

  @NonNull
  public final MaterialButton optionOne;

  @NonNull
  public final MaterialButton optionSeven;

  @NonNull
  public final MaterialButton optionSix;

  @NonNull
  public final MaterialButton optionThree;

  @NonNull
  public final MaterialButton optionTwo;

  private SsMultiToggleButtonGroupBinding(@NonNull View rootView,
      @NonNull MaterialButton optionFive, @NonNull MaterialButton optionFour,
      @NonNull MaterialButton optionOne, @NonNull MaterialButton optionSeven,
      @NonNull MaterialButton optionSix, @NonNull MaterialButton optionThree,
      @NonNull MaterialButton optionTwo) {
    this.rootView = rootView;
    this.optionFive = optionFive;
    this.optionFour = optionFour;
    this.optionOne = optionOne;
    this.optionSeven = optionSeven;
    this.optionSix = optionSix;
    this.optionThree = optionThree;
    this.optionTwo = optionTwo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SsMultiToggleButtonGroupBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are attached to parent, and the returned view is ignored because bind is
    // given parent directly.
    inflater.inflate(R.layout.ss_multi_toggle_button_group, parent);
    return bind(parent);
  }

  @NonNull
  public static SsMultiToggleButtonGroupBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // Lookups follow the alphabetical order, and that order decides what is reported: with
      // option_one and option_two both absent, option_five and option_four pass, then option_one
      // fails and breaks out, so only option_one is named.
      id = R.id.option_five;
      MaterialButton optionFive = ViewBindings.findChildViewById(rootView, id);
      if (optionFive == null) {
        break missingId;
      }

      id = R.id.option_four;
      MaterialButton optionFour = ViewBindings.findChildViewById(rootView, id);
      if (optionFour == null) {
        break missingId;
      }

      id = R.id.option_one;
      MaterialButton optionOne = ViewBindings.findChildViewById(rootView, id);
      if (optionOne == null) {
        break missingId;
      }

      id = R.id.option_seven;
      MaterialButton optionSeven = ViewBindings.findChildViewById(rootView, id);
      if (optionSeven == null) {
        break missingId;
      }

      id = R.id.option_six;
      MaterialButton optionSix = ViewBindings.findChildViewById(rootView, id);
      if (optionSix == null) {
        break missingId;
      }

      id = R.id.option_three;
      MaterialButton optionThree = ViewBindings.findChildViewById(rootView, id);
      if (optionThree == null) {
        break missingId;
      }

      id = R.id.option_two;
      MaterialButton optionTwo = ViewBindings.findChildViewById(rootView, id);
      if (optionTwo == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views, so every public field of the
      // binding is set.
      return new SsMultiToggleButtonGroupBinding(rootView, optionFive, optionFour, optionOne,
          optionSeven, optionSix, optionThree, optionTwo);
    }
    // The ID left in id is turned into its package:type/entry name, so the message ends in
    // something like id/option_one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
