/*
 * First setup screen. It hides the page behind a progress bar while the shared view model
 * refreshes user data, then fills the page for the published control level. FULL_CONTROL and
 * LIMITED_CONTROL show their own text and icon and a Next button to the Wi-Fi screen; limited also
 * gets an upgrade link. UNKNOWN is recorded to Crashlytics, shown as a generic error, and sends
 * the user to the dashboard.
 */
package com.normetra.mobile.features.free_app_control_setup;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.databinding.FragmentPageTemplateLayoutWithLoadingBinding;
import com.normetra.mobile.views.activities.WebUpgradeActivity;
import com.normetra.mobile.features.dashboard.DashboardActivity;
import com.normetra.mobile.utils.ui.SpannableStringBuilder;
import com.normetra.mobile.utils.ui.UiUtils;

import java.util.Objects;

import org.koin.android.compat.SharedViewModelCompat;

public class LandingFragment extends NavComponentBaseFragment {

    private AppControlSetupViewModel mViewModel;
    private FragmentPageTemplateLayoutWithLoadingBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPageTemplateLayoutWithLoadingBinding.inflate(inflater, container, false);
        setHasOptionsMenu(true);
        mViewModel = SharedViewModelCompat.getSharedViewModel(this, AppControlSetupViewModel.class);
        // Tied to the view lifecycle, so it stops after onDestroyView. Because the LiveData lives
        // in the shared view model, a state already present is delivered again when a new view
        // starts.
        mViewModel.getAppControlStateLiveData().observe(getViewLifecycleOwner(), this::initView);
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

        // The page stays hidden until a state arrives.
        binding.pageTemplate.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.VISIBLE);

        // Every view creation triggers a new load; the result reaches initView through the
        // observer.
        mViewModel.loadAppControlState();
    }

    private void initView(AppControlState appControlState) {
        switch (appControlState) {
            case FULL_CONTROL:
                binding.pageTemplate.initHeadlineView(R.string.app_full_control_setup_landing_headline);
                binding.pageTemplate.initBodyView(R.string.app_full_control_setup_landing_body);
                binding.pageTemplate.initMainIcon(R.drawable.il_dashboard_control_full);
                break;
            case LIMITED_CONTROL:
                binding.pageTemplate.initHeadlineView(R.string.app_limited_control_setup_landing_headline);
                // Sets an empty body first so getBodyView has a view to hold the linked text.
                // requireNonNull fails at once if it does not.
                binding.pageTemplate.initBodyView("");
                TextView bodyView = Objects.requireNonNull(binding.pageTemplate.getBodyView());
                // The limited-control body gets the upgrade text as a link that starts the upgrade
                // flow.
                bodyView.setText(
                        new SpannableStringBuilder(requireContext(), R.string.app_limited_control_setup_landing_body)
                                .addLinkedText(bodyView, R.string.upgrade, v -> launchUpgradeFlow())
                                .build()
                );
                binding.pageTemplate.initMainIcon(R.drawable.il_dashboard_control_limited);
                break;
            // The early return leaves the progress bar showing and the page hidden while the
            // dashboard starts.
            case UNKNOWN:
                FirebaseCrashlytics.getInstance().recordException(new Throwable("App Control Landing Fragment Unknown State"));
                Toast.makeText(requireContext(), R.string.generic_error_message, Toast.LENGTH_SHORT).show();
                navigateToDashboard();
                return;
        }
        binding.pageTemplate.initPrimaryActionButton(R.string.button_text_next);
        binding.pageTemplate.setActionButtonClickListeners(view1 -> navigateToWiFiConnectFragment(), null);
        
        // The progress bar is swapped for the page only after the content and button are set.
        binding.progressBar.setVisibility(View.GONE);
        binding.pageTemplate.setVisibility(View.VISIBLE);
    }

    private void navigateToWiFiConnectFragment() {
        navController.navigate(R.id.action_appControlSetupLandingFragment_to_appControlConnectToWifiFragment);
    }

    private void launchUpgradeFlow() {
        // The cast requires the host activity to be an SSSimpleBaseActivity; the fixed string is
        // passed unchanged to the upgrade activity factory.
        startActivity(WebUpgradeActivity.create((SSSimpleBaseActivity) requireActivity(), "App_Control_Setup"));
    }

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
