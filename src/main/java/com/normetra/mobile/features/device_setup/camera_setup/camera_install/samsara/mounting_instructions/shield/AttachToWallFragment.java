/*
 * Shows the attach-to-wall step of the shield mounting instructions and moves on to the twist-cap
 * step when its primary action button is tapped. Both surface selection and the masonry step lead
 * here. The binding is created in onCreateView, wired in onViewCreated and released in
 * onDestroyView, so it can only be used between those calls.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.mounting_instructions.shield;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.databinding.FragmentShieldAttachToWallBinding;

public class AttachToWallFragment extends NavComponentBaseFragment {
    @SuppressWarnings("NullableProblems")
    private FragmentShieldAttachToWallBinding mBinding;

    //****************//
    //**  Lifecycle  **//
    //****************//

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentShieldAttachToWallBinding.inflate(inflater, container, false);

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The lambda hands off to onNextClicked. The null leaves the second action button with no
        // click handler on this screen.
        mBinding.contentView.setActionButtonClickListeners(v -> onNextClicked(), null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        
        // The fragment can outlive its view, for example on the back stack, so dropping the
        // binding lets the old view hierarchy be freed. A fresh binding is inflated when the view
        // is created again.
        mBinding = null;
    }

    //*********************************//
    //**  Action Bar / Toolbar Stuff **//
    //*********************************//

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    //*********************//
    //**  Navigation     **//
    //*********************//

    private void onNextClicked() {
        navController.navigate(R.id.action_attachToWallFragment_to_twistCapFragment);
    }
}
