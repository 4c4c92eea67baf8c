/*
 * Shows a static Wi-Fi info page while it asks the activity-scoped AppControlSetupViewModel
 * whether the base station is connected to Wi-Fi, then acts on the answer. The check starts in
 * onStart, which takes a fresh LiveData from the view model and observes it. It ends in onStop,
 * which removes that observer and tells the view model to stop checking. The checkLiveData field
 * links the two calls, so onStop depends on onStart having run first. A true result moves on to
 * the master PIN module; false shows an error toast and runs the base class's back handling.
 */
package com.normetra.mobile.views.app_control_setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.utils.ui.UiUtils;

public class ConnectToWifiFragment extends NavComponentBaseFragment {
    @BindView(R.id.settings_info_page) protected PageTemplateLayout screen;

    private LiveData<Boolean> checkLiveData;
    /**
     * Kept in a field so that onStop can remove the very instance that onStart registered; a new
     * method reference would not match it.
     */
    private Observer<Boolean> checkWifiObserver = this::onWifiCheckCompleted;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_settings_info_page, container, false);
        // Needed so that onPrepareOptionsMenu runs and can show the close action.
        setHasOptionsMenu(true);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiUtils.hideKeyboard(requireContext());
        initView();
    }

    private void initView() {
        screen.initHeadlineView(R.string.app_control_setup_wifi_headline);
        screen.initBodyView(R.string.app_control_setup_wifi_body);
        screen.initMainIcon(R.drawable.ic_app_control_keypad_wifi);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Scoping the provider to the activity gives the same view model instance that
        // LandingFragment uses. The check is requested again on every start, so coming back from
        // the background restarts it.
        checkLiveData = new ViewModelProvider(requireActivity()).get(AppControlSetupViewModel.class).checkBaseStationConnectedToWifi();
        checkLiveData.observe(this, checkWifiObserver);
    }

    @Override
    public void onStop() {
        super.onStop();
        AppControlSetupViewModel viewModel = new ViewModelProvider(requireActivity()).get(AppControlSetupViewModel.class);
        // Uses the LiveData stored in onStart; if onStart had not run, this field would be null.
        checkLiveData.removeObserver(checkWifiObserver);
        viewModel.stopBaseStationConnectedToWifiCheck();
    }

    private void onWifiCheckCompleted(boolean connectedToWifi) {
        if (connectedToWifi) {
            navigateToMasterPinModule();
        } else {
            Toast.makeText(requireContext(), R.string.generic_error_message, Toast.LENGTH_SHORT).show();
            // Calls the base class's handler directly, because this class's own override does
            // nothing.
            super.onBackPressClick();
        }
    }

    private void navigateToMasterPinModule() {
        navController.navigate(R.id.action_appControlConnectToWifiFragment_to_masterPinModule);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // closeAction comes from the base class; it is the visible way out, since back presses are
        // swallowed.
        closeAction.setVisible(true);
    }

    @Override
    protected boolean onBackPressClick() {
        // Returning true marks the back press as handled, so it has no effect here.
        return true; //no back press, do nothing
    }
}
