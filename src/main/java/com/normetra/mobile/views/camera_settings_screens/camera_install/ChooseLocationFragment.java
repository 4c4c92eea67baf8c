/*
 * Lets the user choose where the camera is installed. The screen is filled from the shared model
 * and the current user value, and each location row reports its sid. That sid is recorded both
 * through the base class's setCurrentSid and on the view model before the next screen is
 * requested. The new-location row requests a secondary action instead. navigateForward maps the
 * answer to the new-location, Wi-Fi selection or version-check screen.
 */
package com.normetra.mobile.views.camera_settings_screens.camera_install;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.network.yodaservice.common.SsUser;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.views.camera_settings_screens.CameraInstallChooseLocationScreen;

public class ChooseLocationFragment extends NavComponentBaseFragment {

    private CameraInstallChooseLocationScreen screen;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        screen = new CameraInstallChooseLocationScreen(requireContext());
        setHasOptionsMenu(true);
        return screen;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiUtils.hideKeyboard(requireContext());
        final CameraInstallViewModel viewModel = new ViewModelProvider(requireActivity()).get(CameraInstallViewModel.class);
        // getValue() returns null if the user LiveData has no value yet; in that case the cast
        // passes null on to the screen.
        screen.initViewsWithData(viewModel.getModel(), (SsUser) viewModel.getUser().getValue());
        screen.setClickAction(new CameraInstallChooseLocationScreen.ClickAction() {
            @Override
            public void onClickLocationRow(String sid) {
                // The base class and the view model both hold the selected sid before the view
                // model picks the next screen.
                setCurrentSid(sid);
                viewModel.setSid(sid);
                final CameraInstallScreen nextScreen = viewModel.getNextScreenToNavigateTo(CameraInstallScreen.CHOOSE_LOCATION, CameraInstallViewModel.ActionType.PRIMARY);
                navigateForward(nextScreen);
            }

            @Override
            public void onClickNewLocation() {
                final CameraInstallScreen nextScreen = viewModel.getNextScreenToNavigateTo(CameraInstallScreen.CHOOSE_LOCATION, CameraInstallViewModel.ActionType.SECONDARY);
                navigateForward(nextScreen);
            }
        });
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    /**
     * Answers other than the three listed cases are ignored, and the user stays on the list.
     */
    private void navigateForward(CameraInstallScreen screen) {
        switch (screen) {
            case NEW_LOCATION:
                navController.navigate(R.id.action_chooseLocationFragment_to_newLocationFragment);
                break;

            case SELECT_WIFI:
                navController.navigate(R.id.action_chooseLocationFragment_to_selectWifiFragment);
                break;

            case CHECK_VERSION:
                navController.navigate(R.id.action_chooseLocationFragment_to_checkVersionFragment);
                break;

            default:
                break;
        }
    }

}
