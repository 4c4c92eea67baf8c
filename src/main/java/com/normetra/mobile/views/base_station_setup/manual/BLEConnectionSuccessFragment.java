/*
 * Shows the connected page of manual base station setup, with an animated illustration, a check
 * connection button and a Next button. initView takes the illustration's background as an
 * AnimationDrawable once. animateIllustration restarts it on creation and on each check tap. A
 * check tap also asks the setup view model to send a check connection message and logs an
 * analytics event. Next passes PRIMARY to navigateToNextFragment, and the close action is made
 * visible when the menu is prepared.
 */
package com.normetra.mobile.views.base_station_setup.manual;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.utils.ui.ComponentUtility;
import com.normetra.mobile.utils.ui.UiUtils;

public class BLEConnectionSuccessFragment extends ManualBSSetupBaseFragment {

    @BindView(R.id.settings_info_page)
    protected PageTemplateLayout screen;
    /**
     * Set in initView from the main icon's background; animateIllustration needs initView to have
     * run first.
     */
    private AnimationDrawable mAnimationDrawable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_info_page, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiUtils.hideKeyboard(requireContext());
        // Must follow initView, which stores the drawable this call restarts.
        initView();
        animateIllustration();
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    private void initView() {
        screen.initLabelView(R.string.base_station_setup);
        screen.initHeadlineView(R.string.base_station_connected_exclam);
        // The body string is parsed as HTML, so its markup shows as styled text.
        screen.initBodyView(Html.fromHtml(getString(R.string.tap_check_connection_body_html_fmt)));
        screen.initMainIcon(R.drawable.il_ble_confirm_connection);
        // The main icon must be set first so its background exists, and the cast requires that
        // background to be an animation list drawable.
        mAnimationDrawable = (AnimationDrawable) screen.getMainIcon().getBackground();
        screen.setProcessingComplete(true);
        initCheckConnectionButton();

        screen.initPrimaryActionButton(R.string.button_text_next);
        // Only a primary listener is given because this page offers just Next.
        screen.setActionButtonClickListeners(view -> navigateToNextFragment(ActionType.PRIMARY), null);
    }

    private void animateIllustration() {
        // Stopping first makes start replay from the first frame, because start has no effect
        // while the animation is already running.
        mAnimationDrawable.stop();
        mAnimationDrawable.start();
    }

    private void initCheckConnectionButton() {
        // Builds a pill-styled button, wrap-sized and centered with a padding_20 top margin, and
        // appends it to the center section below whatever that section already holds.
        MaterialButton checkConnectionButton = ComponentUtility.getNewMaterialButton(requireContext(), screen.getCenterSection(), SsButtonStyle.PILL_SLATE_BASE_10_PERCENT);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.padding_20), 0, 0);
        layoutParams.gravity = Gravity.CENTER;
        checkConnectionButton.setLayoutParams(layoutParams);
        checkConnectionButton.setText(R.string.check_connection);
        checkConnectionButton.setOnClickListener(view -> sendCheckConnectionMessage());
        screen.addViewToCenterSection(checkConnectionButton);
    }

    private void sendCheckConnectionMessage() {
        // Each tap sends a new check message and replays the illustration, so repeated taps each
        // restart the animation from its first frame.
        mManualBSSetupViewModel.sendCheckConnectionMessage();
        animateIllustration();
        Analytics.logEvent(AnalyticsEvent.BS_Setup_BLE_Check_Connection_Clicked);
    }

    @Override
    protected boolean onBackPressClick() {
        // remove back press for this fragment
        return true;
    }
}
