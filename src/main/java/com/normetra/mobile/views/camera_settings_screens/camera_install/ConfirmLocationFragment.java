/*
 * Shows the model and subscription held by the shared CameraInstallViewModel so the user can
 * confirm the install location or pick another one. Confirming records the chosen sid and asks the
 * view model for the step after CONFIRM_LOCATION with the PRIMARY action. Choosing another
 * location asks with SECONDARY and records no sid. navigateForward turns the returned step into
 * one of four navigation actions.
 */
package com.normetra.mobile.views.camera_settings_screens.camera_install;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.views.CameraInstallConfirmLocationScreen;

public class ConfirmLocationFragment extends NavComponentBaseFragment {
    private CameraInstallConfirmLocationScreen screen;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screen = new CameraInstallConfirmLocationScreen(requireContext());
        setHasOptionsMenu(true);
        return screen;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        UiUtils.hideKeyboard(requireContext());

        CameraInstallViewModel viewModel = new ViewModelProvider(requireActivity()).get(CameraInstallViewModel.class);
        // The screen is filled from values set on earlier steps of the flow, read from the
        // activity-scoped view model.
        screen.initViewWithData(viewModel.getModel(), viewModel.getSubscription());
        screen.setClickActions(new CameraInstallConfirmLocationScreen.ClickAction() {
            @Override
            public void onConfirm(String sid) {
                // The sid is kept in two places, on this fragment through the inherited
                // setCurrentSid and in the view model, and both are set before the next step is
                // chosen.
                ConfirmLocationFragment.this.setCurrentSid(sid);

                viewModel.setSid(sid);
                CameraInstallScreen screen = viewModel.getNextScreenToNavigateTo(CameraInstallScreen.CONFIRM_LOCATION, CameraInstallViewModel.ActionType.PRIMARY);
                navigateForward(screen);
            }

            @Override
            public void onClickOther() {
                // This path stores no sid before asking for the next step.
                CameraInstallScreen screen = viewModel.getNextScreenToNavigateTo(CameraInstallScreen.CONFIRM_LOCATION, CameraInstallViewModel.ActionType.SECONDARY);
                navigateForward(screen);
            }
        });
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    private void navigateForward(CameraInstallScreen screen) {
        // Steps outside these four cases match nothing and leave the user on this screen.
        switch (screen) {
            case CHOOSE_LOCATION:
                navController.navigate(R.id.action_confirmLocationFragment_to_chooseLocationFragment);
                break;
            case NEW_LOCATION:
                navController.navigate(R.id.action_confirmLocationFragment_to_newLocationFragment);
                break;
            case SELECT_WIFI:
                navController.navigate(R.id.action_confirmLocationFragment_to_selectWifiFragment);
                break;
            case CHECK_VERSION:
                navController.navigate(R.id.action_confirmLocationFragment_to_checkVersionFragment);
                break;
        }
    }
}
