/*
 * The first question of manual setup, asking whether the user has a base station. It shows a
 * headline, an icon and two buttons on the shared template, and blocks BACK. Both buttons go
 * through the base class's navigateToNextFragment, passing PRIMARY or SECONDARY, and the base
 * class decides where each one leads.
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
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.utils.ui.UiUtils;

/**
 * A simple {@link Fragment} subclass.
 */
public class HasBaseStationFragment extends ManualBSSetupBaseFragment {
    @BindView(R.id.settings_info_page) protected PageTemplateLayout screen;

    /**
     * Public no-argument constructor, which the framework needs in order to recreate the fragment.
     */
    public HasBaseStationFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_settings_info_page, container, false);
        // Fills the screen field before initView uses it.
        ButterKnife.bind(this, mainView);
        return mainView;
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
        // The close action stays visible because BACK is blocked.
        closeAction.setVisible(true);
    }

    private void initView() {
        screen.initHeadlineView(R.string.has_base_station_headline);
        screen.initMainIcon(R.drawable.ic_basestation_full_white);
        screen.initPrimaryActionButton(R.string.lets_go);
        screen.initSecondaryActionButton(R.string.i_dont_have_a_base_station, SsButtonStyle.TERTIARY);
        screen.setActionButtonClickListeners(v -> navigateToNextFragment(ActionType.PRIMARY),
                v -> navigateToNextFragment(ActionType.SECONDARY));
    }

    @Override
    protected boolean onBackPressClick() {
        // prevent BACK while this screen is visible
        return true;
    }
}
