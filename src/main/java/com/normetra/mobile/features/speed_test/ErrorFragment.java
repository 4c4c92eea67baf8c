/*
 * Shows the speed-test error page for one of three failure states read from the shared
 * WifiSpeedTestViewModel. That view model also supplies the camera icon and the secondary button
 * label. The page is a PageTemplateLayout whose primary button retries by navigating back to the
 * connection check. Its secondary button passes the error state to the shared NavigationViewModel.
 * The close action is made visible in the options menu.
 */
package com.normetra.mobile.features.speed_test;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.core.NavigationViewModel;
import com.normetra.mobile.core.models.DisplayLevel;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.utils.ui.UiUtils;

import org.koin.android.compat.SharedViewModelCompat;

public class ErrorFragment extends NavComponentBaseFragment {

    private PageTemplateLayout screen;

    private NavigationViewModel navigationViewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screen = new PageTemplateLayout(requireContext());
        setHasOptionsMenu(true);
        return screen;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiUtils.hideKeyboard(requireContext());
        // Fetched before initViewForError because the secondary listener built there reads this
        // field when the button is clicked.
        navigationViewModel = SharedViewModelCompat.getSharedViewModel(this, NavigationViewModel.class);
        WifiSpeedTestViewModel wifiSpeedTestViewModel = SharedViewModelCompat.getSharedViewModel(this, WifiSpeedTestViewModel.class);
        initViewForError(
                wifiSpeedTestViewModel.getWifiSpeedTestUIState(),
                wifiSpeedTestViewModel.getCameraIconState(),
                wifiSpeedTestViewModel.getErrorSecondaryButtonText());
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // closeAction comes from the base fragment; this callback only runs because onCreateView
        // calls setHasOptionsMenu(true).
        closeAction.setVisible(true);
    }

    /**
     * Label, background, icon and both button texts are set for every state. Headline, body and
     * click listeners are set only for the three handled states, so any other value leaves the
     * buttons without the listeners built here.
     */
    private void initViewForError(WifiSpeedTestUIState state, int icon, int buttonStringResId) {
        View.OnClickListener primaryListener = v -> navigateToCheckConnectionFragment();
        View.OnClickListener secondaryListener = getSecondaryButtonListener(state);

        screen.initLabelView(R.string.error_text, DisplayLevel.ALERT);
        screen.setBackgroundResource(com.normetra.mobile.compose_ui.R.color.bgPage);
        screen.initMainIcon(icon);
        screen.initPrimaryActionButton(R.string.try_again_button_text);
        screen.initSecondaryActionButton(getString(buttonStringResId), SsButtonStyle.LINK);

        switch (state) {
            case SOMETHING_WENT_WRONG:
                screen.initHeadlineView(R.string.something_went_wrong);
                screen.initBodyView(R.string.speed_test_camera_something_wrong);
                screen.setActionButtonClickListeners(primaryListener, secondaryListener);
                break;
            case CAMERA_OFFLINE:
                screen.initHeadlineView(R.string.camera_is_offline);
                screen.initBodyView(R.string.speed_test_camera_offline_body);
                screen.setActionButtonClickListeners(primaryListener, secondaryListener);
                break;
            case CAMERA_IN_USE:
                screen.initHeadlineView(R.string.speed_test_camera_in_use_headline);
                screen.initBodyView(R.string.speed_test_camera_in_use_body);
                screen.setActionButtonClickListeners(primaryListener, secondaryListener);
                break;
        }
    }

    private void navigateToCheckConnectionFragment() {
        navController.navigate(R.id.action_connectionCheckErrorFragment_to_connectionCheckFragment);
    }

    /**
     * Captures the error state so that a click passes it to NavigationViewModel.signal together
     * with this destination's id.
     */
    private View.OnClickListener getSecondaryButtonListener(WifiSpeedTestUIState errorState) {
        return v -> navigationViewModel.signal(R.id.connectionCheckErrorFragment, errorState);
    }
}
