/*
 * Wires the two option buttons of the create-or-transfer layout to the fragment's click handlers,
 * and removes those listeners in unbind. Each listener is a DebouncingOnClickListener, which
 * ignores a repeated click that arrives before the previous one has been handled, so a quick
 * double tap cannot navigate twice. The button views are kept only so that unbind can reach them.
 */
package com.normetra.mobile.views.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class ActivationCreateOrTransferFragment_ViewBinding implements Unbinder {
  private ActivationCreateOrTransferFragment target;

  /**
   * Kept only so that unbind can detach the click listener.
   */
  private View createNewLocationButtonView;

  private View transferExistingSubscriptionButtonView;

  @UiThread
  public ActivationCreateOrTransferFragment_ViewBinding(
      final ActivationCreateOrTransferFragment target, View source) {
    this.target = target;

    View view;
    createNewLocationButtonView = Utils
        .findRequiredView(source, R.id.constraintLayout_create_new_location_button, "method 'createNewSubscription'");
    createNewLocationButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedListener) {
        // createNewSubscription takes no argument, so the clicked view is dropped here.
        target.createNewSubscription();
      }
    });
    view = Utils.findRequiredView(source, R.id.constraintLayout_transfer_existing_subscription_button, "method 'transferExistingSubscription'");
    transferExistingSubscriptionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedListener) {
        // The transfer handler takes the clicked view, so it is passed through unchanged.
        target.transferExistingSubscription(clickedListener);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    // Removing the listeners stops the buttons from calling into the fragment after the bindings
    // are cleared.
    createNewLocationButtonView.setOnClickListener(null);
    createNewLocationButtonView = null;
    transferExistingSubscriptionButtonView.setOnClickListener(null);
    transferExistingSubscriptionButtonView = null;
  }
}
