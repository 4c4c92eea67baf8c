/*
 * Shows the view_activation_transfer_complete layout in the activation flow with no behavior of
 * its own; attach registers the fragment with the ActivationController through
 * setTransferCompleteFragment.
 */
package com.normetra.mobile.views.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.controllers.ActivationController;

public class ActivationTransferCompleteFragment extends ActivationAbstractBaseFragment
{

    public ActivationTransferCompleteFragment()
    {
    }


    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState)
    {
        final ViewGroup viewGroup = (ViewGroup) inflater.inflate(
                R.layout.view_activation_transfer_complete, container, false);

        // Bound even though no fields are annotated, so the inherited unbinder is set the same way
        // as in the other activation fragments.
        unbinder = ButterKnife.bind(this, viewGroup);

        return viewGroup;
    }


    @Override
    public void onForegrounded()
    {
    }


    @Override
    public void attach(ActivationController controller)
    {
        controller.setTransferCompleteFragment(this);
    }

}
