/*
 * Shows the masonry-wall step of the shield mounting instructions and leads on to the
 * attach-to-wall step. It is reached when stone, brick or stucco is chosen on the surface
 * selection screen. Here the binding's root view itself carries the action buttons, so listeners
 * are set on getRoot() rather than on a child content view.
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
import com.normetra.mobile.databinding.FragmentShieldMasonryWallMountingBinding;

public class MasonryWallMountingFragment extends NavComponentBaseFragment {
    @SuppressWarnings("NullableProblems")
    private FragmentShieldMasonryWallMountingBinding mBinding;

    //****************//
    //**  Lifecycle  **//
    //****************//

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentShieldMasonryWallMountingBinding.inflate(inflater, container, false);

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only the primary button gets a handler. Passing null leaves the second one without a
        // click action.
        mBinding.getRoot().setActionButtonClickListeners(v -> onNextClicked(), null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cleared so that the destroyed view is not held while the fragment waits on the back
        // stack.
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
        navController.navigate(R.id.action_masonryWallMountingFragment_to_attachToWallFragment);
    }
}
