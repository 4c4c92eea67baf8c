/*
 * Final setup screen. It reads the control level already loaded into the shared view model, once,
 * and shows the matching completion text with a Next button to the dashboard. A missing or UNKNOWN
 * state is recorded to Crashlytics, shown as a generic error, and sends the user straight to the
 * dashboard.
 */
package com.normetra.mobile.features.free_app_control_setup;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.databinding.FragmentPageTemplateLayoutBinding;
import com.normetra.mobile.features.dashboard.DashboardActivity;
import com.normetra.mobile.utils.ui.UiUtils;

import org.koin.android.compat.SharedViewModelCompat;

public class CompletionFragment extends NavComponentBaseFragment {

    private AppControlSetupViewModel mViewModel;
    private FragmentPageTemplateLayoutBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPageTemplateLayoutBinding.inflate(inflater, container, false);
        // Fetched in onCreateView so that onViewCreated can read the state.
        mViewModel = SharedViewModelCompat.getSharedViewModel(this, AppControlSetupViewModel.class);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The binding is cleared before the base teardown runs.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiUtils.hideKeyboard(requireContext());
        // A one-time read, not an observation. It gets whatever loadAppControlState last published
        // earlier in the flow, or null if nothing was loaded.
        AppControlState appControlState = mViewModel.getAppControlStateLiveData().getValue();
        initView(appControlState);
    }

    private void initView(AppControlState appControlState) {
        binding.pageTemplate.initHeadlineView(R.string.youre_all_set);
        // Null is mapped to UNKNOWN, because a switch on a null enum throws.
        if (appControlState == null) appControlState = AppControlState.UNKNOWN;
        switch (appControlState) {
            case FULL_CONTROL:
                binding.pageTemplate.initBodyView(R.string.app_full_control_completion_body);
                break;
            case LIMITED_CONTROL:
                binding.pageTemplate.initBodyView(R.string.app_limited_control_completion_body);
                break;
            // Returns early, so the icon and button are never set while the dashboard starts.
            case UNKNOWN:
                FirebaseCrashlytics.getInstance().recordException(new Throwable("App Control Completion Fragment Unknown State"));
                Toast.makeText(requireContext(), R.string.generic_error_message, Toast.LENGTH_SHORT).show();
                navigateToDashboard();
                return;
        }
        binding.pageTemplate.initMainIcon(R.drawable.il_base_station_ss3_online);
        binding.pageTemplate.initPrimaryActionButton(R.string.button_text_next);
        // The primary button opens the dashboard; no secondary listener is set.
        binding.pageTemplate.setActionButtonClickListeners(v -> navigateToDashboard(), null);
    }

    /**
     * Starts the dashboard without finishing the hosting activity.
     */
    private void navigateToDashboard() {
        Intent intent = DashboardActivity.createNew(requireContext());
        startActivity(intent);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    /**
     * Back presses routed here are consumed and do nothing.
     */
    @Override
    protected boolean onBackPressClick() {
        return true;
    }

}
