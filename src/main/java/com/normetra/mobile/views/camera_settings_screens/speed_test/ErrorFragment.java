/*
 * Shows an error page for the speed test, chosen from the UI state held by the activity-scoped
 * WifiSpeedTestViewModel. onCreateView builds a bare PageTemplateLayout and keeps it in screen,
 * and onViewCreated then reads the state and fills that layout, so screen must exist before
 * initViewForError runs. Each of the three handled states offers a try-again button that returns
 * to the connection check. The offline and in-use pages also add a link-style button that opens a
 * matching help article in the browser.
 */
package com.normetra.mobile.views.camera_settings_screens.speed_test;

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
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.utils.UrlUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.UiUtils;

/**
 * Fragment to display connection check error text for the Wi-Fi Speed Test.
 */
public class ErrorFragment extends NavComponentBaseFragment {

    /**
     * Page layout created in onCreateView and filled by initViewForError. It stays null until
     * onCreateView runs.
     */
    private PageTemplateLayout screen;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        screen = new PageTemplateLayout(requireContext());
        // Opting into the options menu makes onPrepareOptionsMenu run, which is where the close
        // action is made visible.
        setHasOptionsMenu(true);
        return screen;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiUtils.hideKeyboard(requireContext());

        // Instantiate the WifiSpeedTestViewModel as the activity scope
        WifiSpeedTestViewModel model = new ViewModelProvider(requireActivity()).get(WifiSpeedTestViewModel.class);
        // The model comes from the activity's ViewModelProvider, so this reads the state held by
        // the instance shared with the other fragments of this activity, not a fresh default.
        initViewForError(model.getWifiSpeedTestUIState());
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // closeAction is inherited from the base fragment and is only made visible here, on this
        // screen's menu.
        closeAction.setVisible(true);
    }

    private void initViewForError(WifiSpeedTestUIState wifiSpeedTestUIState) {
        // Shared by all three cases: try again always navigates back to the connection check
        // screen.
        View.OnClickListener primaryActionListener = v -> navigateToCheckConnectionFragment();
        View.OnClickListener secondaryActionListener;
        // Any other state falls to default and leaves screen unfilled.
        switch (wifiSpeedTestUIState) {
            case SOMETHING_WENT_WRONG:
                screen.initHeadlineView(R.string.something_went_wrong_ellipse);
                screen.initBodyView(R.string.please_try_again_later);
                screen.initMainIcon(R.drawable.ic_something_went_wrong);
                screen.initPrimaryActionButton(R.string.try_again_button_text);
                // The secondary listener is null because this case creates no secondary button.
                screen.setActionButtonClickListeners(primaryActionListener, null);
                break;
            case CAMERA_OFFLINE:
                secondaryActionListener = v -> onCameraOfflineHelpClicked();
                screen.initHeadlineView(R.string.camera_is_offline);
                screen.initBodyView(R.string.speed_test_camera_offline_body);
                screen.initMainIcon(R.drawable.ic_camera_offline_error);
                screen.initPrimaryActionButton(R.string.try_again_button_text);
                // Learn more is styled as a link and opens the help article for this particular
                // error.
                screen.initSecondaryActionButton(R.string.underline_learn_more, SsButtonStyle.LINK);
                screen.setActionButtonClickListeners(primaryActionListener, secondaryActionListener);
                break;
            case CAMERA_IN_USE:
                secondaryActionListener = v -> onCameraInUseHelpClicked();
                screen.initHeadlineView(R.string.speed_test_camera_in_use_headline);
                screen.initBodyView(R.string.speed_test_camera_in_use_body);
                screen.initMainIcon(R.drawable.ic_camera_in_use);
                screen.initPrimaryActionButton(R.string.try_again_button_text);
                screen.initSecondaryActionButton(R.string.underline_learn_more, SsButtonStyle.LINK);
                screen.setActionButtonClickListeners(primaryActionListener, secondaryActionListener);
                break;
            default:
                break;
        }
    }

    private void navigateToCheckConnectionFragment() {
        // Returns to the connection check screen so the test can be run again.
        navController.navigate(R.id.action_connectionCheckErrorFragment_to_connectionCheckFragment);
    }

    private void onCameraOfflineHelpClicked() {
        // The article address is wrapped with a campaign tag by UrlUtils before it opens in the
        // browser. Both help handlers use the same tag.
        Utility.openUrlInBrowser(UrlUtils.getFormattedCampaignUrl(
                "https://support.example/hc/en-us/articles/360035378792-What-does-Camera-Disconnected-mean-", "conn-str-report"), requireContext());
    }

    private void onCameraInUseHelpClicked() {
        Utility.openUrlInBrowser(UrlUtils.getFormattedCampaignUrl(
                "https://support.example/hc/en-us/articles/360039291431-What-does-Camera-In-Use-mean-", "conn-str-report"), requireContext());
    }
}
