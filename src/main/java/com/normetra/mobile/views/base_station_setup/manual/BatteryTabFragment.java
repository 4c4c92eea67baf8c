/*
 * Shows the battery tab page of manual base station setup, which asks the user to pull out the tab
 * before going on. Its only action is Next, which passes PRIMARY to navigateToNextFragment. The
 * close action is made visible when the menu is prepared.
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
import com.normetra.mobile.utils.ui.UiUtils;

public class BatteryTabFragment extends ManualBSSetupBaseFragment {

    @BindView(R.id.settings_info_page)
    protected PageTemplateLayout screen;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching, because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_settings_info_page, container, false);
        // Fills screen by id; initView in onViewCreated depends on this having run.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hides the soft keyboard when this page appears.
        UiUtils.hideKeyboard(requireContext());
        initView();
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    @Override
    protected boolean onBackPressClick() {
        // remove back press for this fragment
        return true;
    }

    private void initView() {
        screen.initLabelView(R.string.base_station_setup);
        screen.initHeadlineView(R.string.pull_out_the_battery_tab);
        screen.initBodyView(R.string.this_will_wake_up_your_base_station);
        screen.initMainIcon(R.drawable.ic_base_station_battery_tab);
        screen.initPrimaryActionButton(R.string.button_text_next);
        // No secondary listener is given because the page has a single Next button.
        screen.setActionButtonClickListeners(view -> navigateToNextFragment(ActionType.PRIMARY), null);
    }
}
