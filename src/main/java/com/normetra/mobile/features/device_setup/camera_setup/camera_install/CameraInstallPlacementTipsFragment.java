/*
 * Shows placement tips for the chosen camera model, and its single action button moves on to the
 * next install step. If the shared CameraInstallViewModel is in test-and-name mode, a click first
 * asks it to leave that mode. The click then waits on the test-and-name state LiveData until it
 * reports INACTIVE before navigating. Otherwise it navigates at once, to the destination the view
 * model gives for PLACEMENT_TIPS with the PRIMARY action.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.data.network.manager.add_device.TestAndNameState;
import com.normetra.mobile.di.FragmentViewModelCompatKt;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.views.CameraInstallPlacementTipsScreen;

public class CameraInstallPlacementTipsFragment extends NavComponentBaseFragment {
    @Nullable
    private CameraInstallPlacementTipsScreen mScreen;

    @Nullable
    private CameraInstallViewModel viewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mScreen = new CameraInstallPlacementTipsScreen(requireContext());
        return mScreen;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Also stored in the field, because actionButtonClicked runs later and reads the field,
        // not this local.
        CameraInstallViewModel viewModel = this.viewModel = FragmentViewModelCompatKt.getActivityViewModel(this, CameraInstallViewModel.class);
        mScreen.initViewWithModel(viewModel.getModel());
        mScreen.setActionButtonClickListeners(view1 -> {
            if (viewModel.isInTestAndNameMode()) {
                // Clearing earlier observers keeps repeated clicks from stacking observers that
                // would each navigate on INACTIVE.
                viewModel.getTestAndNameState().removeObservers(getViewLifecycleOwner());
                // Observing before exitTestAndNameMode means the switch to INACTIVE that it
                // triggers is seen. If the state is already INACTIVE, LiveData delivers it when
                // observation starts, and navigation happens right away.
                viewModel.getTestAndNameState().observe(getViewLifecycleOwner(), testAndNameState -> {
                    if(testAndNameState == TestAndNameState.INACTIVE) {
                        actionButtonClicked();
                    }
                });
                viewModel.exitTestAndNameMode();
            } else {
                actionButtonClicked();
            }
        }, null);
    }

    private void actionButtonClicked() {
        CameraInstallScreen destination =
                viewModel.getNextScreenToNavigateTo(CameraInstallScreen.PLACEMENT_TIPS, CameraInstallViewModel.ActionType.PRIMARY);
        navigateForward(destination);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    /**
     * Only FINISH_INSTALLATION navigates. Any other destination leaves the user on this screen.
     */
    private void navigateForward(@NonNull CameraInstallScreen destination) {
        switch (destination) {
            case FINISH_INSTALLATION:
                navController.navigate(R.id.action_cameraInstallPlacementTips_to_finishInstallationFragment);
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean onBackPressClick() {
        return true;
    }
}
