/*
 * Shows the twist-cap step of the shield mounting instructions, reached from attach-to-wall, and
 * moves to the final mount-camera step when its primary button is tapped. It follows the same
 * binding lifecycle as the other screens: inflate in onCreateView, wire in onViewCreated, clear in
 * onDestroyView.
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
import com.normetra.mobile.databinding.FragmentShieldTwistCapBinding;

public class TwistCapFragment extends NavComponentBaseFragment {
    @SuppressWarnings("NullableProblems")
    private FragmentShieldTwistCapBinding mBinding;

    //****************//
    //**  Lifecycle  **//
    //****************//

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentShieldTwistCapBinding.inflate(inflater, container, false);

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only the primary action is wired; the null leaves the second button with no handler.
        mBinding.contentView.setActionButtonClickListeners(v -> onNextClicked(), null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        
        // Reset so the fragment keeps no reference to a torn-down view. Any code that touches
        // mBinding after this point would hit null.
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
        navController.navigate(R.id.action_twistCapFragment_to_mountCameraFragment);
    }
}
