/*
 * Shows a choice between creating a new location and transferring an existing subscription, and
 * hands that choice to the ActivationController. When the view is created, the fragment asks the
 * controller for its subscription wrapper. If there is nothing to transfer, or the flow comes from
 * an installation, it calls testEntryOrPlan and then pops the navigation stack. Both click
 * handlers set the transfer flag before moving to the choose-location step.
 */
package com.normetra.mobile.views.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normetra.mobile.R;
import com.normetra.mobile.controllers.ActivationController;
import com.normetra.mobile.data.model.WrapSubscription;

public class ActivationCreateOrTransferFragment extends ActivationAbstractBaseFragment {

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater,
                             @Nullable ViewGroup viewGroup,
                             @Nullable Bundle bundle) {
        ViewGroup returnView =
                (ViewGroup) layoutInflater.inflate(R.layout.view_activation_create_or_transfer_location, viewGroup, false);
        unbinder = ButterKnife.bind(this, returnView);
        WrapSubscription wrapSubscription = getController().getWrapSubscription();
        // A null wrapper and an empty subscription list both mean there is nothing to transfer.
        // The null check comes first, so getSubscriptions is never called on null.
        if (wrapSubscription == null || wrapSubscription.getSubscriptions().size() == 0) {
            getController().testEntryOrPlan();
            getController().popNavigationStack();
        } else {
            //Even if there is a subscription, if its from an installation, then still pop nav
            if (getController().isFromInstallation()) {
                getController().testEntryOrPlan();
                getController().popNavigationStack();
            }
        }
        return returnView;

    }

    @OnClick(R.id.constraintLayout_create_new_location_button)
    public void createNewSubscription() {
      // user is creating new abode
        getController().setTransferExistingSubscription(false);
        // The flag is set before navigating, so the choose-location step reads the value chosen
        // here.
        getController().moveToChooseLocationFragment();
    }

    @OnClick(R.id.constraintLayout_transfer_existing_subscription_button)
    public void transferExistingSubscription(View view) {
      // user is attempting to transfer existing abode
        getController().setTransferExistingSubscription(true);
        getController().moveToChooseLocationFragment();
    }

    @Override
    public void attach(@NonNull ActivationController controller) {
        // Registers this fragment with the controller, which then drives its navigation.
        controller.setNewOrTransferFragment(this);
    }

    @Override
    public void onForegrounded() {

    }
}
