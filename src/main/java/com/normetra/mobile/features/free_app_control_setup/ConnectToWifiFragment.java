/*
 * Asks the user to connect the base station to Wi-Fi and keeps checking while the screen is
 * visible. On each onStart it starts a new check through the shared view model and observes its
 * LiveData; onStop removes the observer and stops the check. A true result moves to the master PIN
 * module. A false result shows a generic error and runs the base class's back behaviour.
 */
package com.normetra.mobile.features.free_app_control_setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.databinding.FragmentPageTemplateLayoutBinding;
import com.normetra.mobile.utils.ui.UiUtils;

import org.koin.android.compat.SharedViewModelCompat;

public class ConnectToWifiFragment extends NavComponentBaseFragment {

    private FragmentPageTemplateLayoutBinding binding;
    /**
     * The latest check's LiveData, kept so onStop removes the observer from the same instance.
     */
    private LiveData<Boolean> checkLiveData;
    /**
     * A single observer instance, so removeObserver matches the one added in onStart.
     */
    private Observer<Boolean> checkWifiObserver = this::onWifiCheckCompleted;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPageTemplateLayoutBinding.inflate(inflater, container, false);
        // Enables the options menu so onPrepareOptionsMenu runs and shows the close action.
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiUtils.hideKeyboard(requireContext());
        initView();
    }

    private void initView() {
        binding.pageTemplate.initHeadlineView(R.string.app_control_setup_wifi_headline);
        binding.pageTemplate.initBodyView(R.string.app_control_setup_wifi_body);
        binding.pageTemplate.initMainIcon(R.drawable.il_keypad_wifi_connected);
    }

    @Override
    public void onStart() {
        super.onStart();
        AppControlSetupViewModel appControlSetupViewModel = SharedViewModelCompat.getSharedViewModel(this, AppControlSetupViewModel.class);

        // Each start begins a new check, for example after the app returns to the foreground.
        checkLiveData  = appControlSetupViewModel.checkBaseStationConnectedToWifi();
        checkLiveData.observe(this, checkWifiObserver);
    }

    @Override
    public void onStop() {
        super.onStop();

        AppControlSetupViewModel appControlSetupViewModel = SharedViewModelCompat.getSharedViewModel(this, AppControlSetupViewModel.class);
        // The observer is removed before the check is stopped, so no result is handled while
        // stopped.
        checkLiveData.removeObserver(checkWifiObserver);
        appControlSetupViewModel.stopBaseStationConnectedToWifiCheck();
    }

    /**
     * The Boolean from LiveData is unboxed here.
     */
    private void onWifiCheckCompleted(boolean isConnected) {
        if (isConnected) {
            navigateToMasterPinModule();
        } else {
            Toast.makeText(requireContext(), R.string.generic_error_message, Toast.LENGTH_SHORT).show();
            // Calls the base class's back behaviour, because this class's override does nothing.
            super.onBackPressClick();
        }
    }

    private void navigateToMasterPinModule() {
        navController.navigate(R.id.action_appControlConnectToWifiFragment_to_masterPinModule);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    /**
     * Returns true with no action, so back presses routed here keep the user on this screen.
     */
    @Override
    protected boolean onBackPressClick() {
        return true;
    }
}
