/*
 * A fixed setup page on the shared info layout with a label, headline, body, icon and a single OK
 * button. OK moves on via navigateToNextFragment with PRIMARY, and the close action is made
 * visible. Unlike its sibling pages, this one does not override onBackPressClick, so the base
 * class's back handling applies unchanged.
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

public class SetUpDevicesFragment extends ManualBSSetupBaseFragment {

    @BindView(R.id.settings_info_page)
    protected PageTemplateLayout screen;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_info_page, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // No input on this page, so any open soft keyboard is hidden.
        UiUtils.hideKeyboard(requireContext());
        initView();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    private void initView() {
        screen.initLabelView(R.string.devices_and_monitoring);
        screen.initHeadlineView(R.string.set_up_devices_headline);
        screen.initBodyView(R.string.set_up_devices_body);
        screen.initMainIcon(R.drawable.ic_keypad_white);
        screen.initPrimaryActionButton(R.string.ok);
        // Only the primary action is wired; the null second argument leaves no secondary action.
        screen.setActionButtonClickListeners(
                (v) -> navigateToNextFragment(ManualBSSetupBaseFragment.ActionType.PRIMARY),
                null
        );
    }
}
