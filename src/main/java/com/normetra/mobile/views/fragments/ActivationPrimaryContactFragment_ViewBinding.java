/*
 * Binds the contact container and the add button to the fragment's fields. It also wires the add
 * and submit buttons to their handlers through debouncing listeners, which ignore a repeated click
 * that arrives before the previous one is handled. Both handlers take a Button, so the clicked
 * view is cast before each call. unbind nulls the fields and removes the listeners, and a second
 * call throws because the stored target has already been cleared.
 */
package com.normetra.mobile.views.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class ActivationPrimaryContactFragment_ViewBinding implements Unbinder {
  private ActivationPrimaryContactFragment target;

  private View addRowButtonView;

  private View submitFormsButtonView;

  @UiThread
  public ActivationPrimaryContactFragment_ViewBinding(
      final ActivationPrimaryContactFragment target, View source) {
    this.target = target;

    View view;
    target.viewContainer = Utils
        .findRequiredViewAsType(source, R.id.linearLayout_contact_input_list, "field 'viewContainer'", LinearLayout.class);
    // One lookup serves both the field and the listener; the description string names both so that
    // an error for a missing view points at each use.
    view = Utils.findRequiredView(source, R.id.button_add_primary_contact, "field 'addButton' and method 'addRowAndHideButton'");
    target.addButton = Utils.castView(view, R.id.button_add_primary_contact, "field 'addButton'", Button.class);
    addRowButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedListener) {
        // castParam converts the clicked View to a Button, and fails if the view is not a Button.
        target.addRowAndHideButton(Utils.castParam(clickedListener, "doClick", 0, "addRowAndHideButton", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.button_submit_primary_contacts, "method 'submitForms'");
    submitFormsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedListener) {
        target.submitForms(Utils.castParam(clickedListener, "doClick", 0, "submitForms", 0, Button.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fragment's fields be nulled after this.target has been cleared.
    ActivationPrimaryContactFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.viewContainer = null;
    target.addButton = null;

    // Removing the listeners stops these views from calling into the fragment after the bindings
    // are cleared.
    addRowButtonView.setOnClickListener(null);
    addRowButtonView = null;
    submitFormsButtonView.setOnClickListener(null);
    submitFormsButtonView = null;
  }
}
