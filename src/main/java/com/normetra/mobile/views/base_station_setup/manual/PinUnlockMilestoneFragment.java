/*
 * A setup page whose texts and buttons come from its own layout rather than from code. The
 * fragment only binds screen and wires the two action buttons. The primary button moves on via
 * navigateToNextFragment with PRIMARY. The secondary button logs an analytics event carrying the
 * base class's bundle and then asks for confirmation before leaving setup.
 */
package com.normetra.mobile.views.base_station_setup.manual;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.utils.ui.UiUtils;

public class PinUnlockMilestoneFragment extends ManualBSSetupBaseFragment {

    @BindView(R.id.settings_info_page)
    protected PageTemplateLayout screen;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Unlike its sibling pages, this inflates a dedicated layout, so no label, headline or
        // button text is set in code. That layout must still contain settings_info_page, or
        // binding fails.
        View view = inflater.inflate(R.layout.manual_pin_unlock_milestone_view, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiUtils.hideKeyboard(requireContext());
        initView();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Makes the inherited close action visible on this page.
        closeAction.setVisible(true);
    }

    private void initView() {
        screen.setActionButtonClickListeners(
                (v) -> navigateToNextFragment(ManualBSSetupBaseFragment.ActionType.PRIMARY),
                (v) -> {
                    Analytics.logEvent(AnalyticsEvent.BS_Setup_Secondary_Action, getAnalyticsBundle());
                    displayExitSetupConfirmation();
                }
        );
    }

    @Override
    protected boolean onBackPressClick() {
        // Returns true unconditionally; the base class gives that result its meaning.
        return true;
    }
}
