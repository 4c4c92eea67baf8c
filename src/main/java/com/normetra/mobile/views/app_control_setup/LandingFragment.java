/*
 * Entry screen of the app control setup flow. It hides the page behind a progress bar, refreshes
 * the user through SsUserRepository, asks the shared view model which control state applies, and
 * fills the page to match. FULL_CONTROL and LIMITED_CONTROL both end with a Next button that leads
 * to the Wi-Fi fragment, and then reveal the page; LIMITED_CONTROL also adds an upgrade link.
 * UNKNOWN, which is also what a failed refresh produces, logs to Crashlytics, shows a toast and
 * opens the dashboard without revealing the page.
 */
package com.normetra.mobile.views.app_control_setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.network.yodaservice.common.SsUser;
import com.normetra.mobile.models.repositories.SsUserRepository;
import com.normetra.mobile.models.repositories.UserRepository;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.views.activities.WebUpgradeActivity;
import com.normetra.mobile.features.dashboard.DashboardActivity;

public class LandingFragment extends NavComponentBaseFragment {
    @BindView(R.id.settings_info_page) protected PageTemplateLayout screen;
    @BindView(R.id.progress_bar) protected ProgressBar progressBar;

    private AppControlSetupViewModel mViewModel;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_info_page_with_loading, container, false);
        setHasOptionsMenu(true);
        ButterKnife.bind(this, view);

        // Activity-scoped, so ConnectToWifiFragment later gets this same view model instance.
        mViewModel = new ViewModelProvider(requireActivity()).get(AppControlSetupViewModel.class);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiUtils.hideKeyboard(requireContext());
        refreshUserData();
    }

    private void refreshUserData() {
        // The page stays hidden until initView reveals it; only the FULL_CONTROL, LIMITED_CONTROL
        // and default paths do so.
        screen.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        // The callback can arrive after the view is gone, which is why initView checks getView
        // first.
        SsUserRepository.getInstance().updateUser(Utility.getUserId(requireContext()), new UserRepository.Listener() {
            public void onUserAvailable(SsUser user) {
                LandingFragment.this.onUserRefreshed(user);
            }

            public void onUserUnavailable() {
                FirebaseCrashlytics.getInstance().log("App Control Landing Fragment Failed To Get User");
                // A failed fetch is handled exactly like a user whose state cannot be determined.
                LandingFragment.this.initView(AppControlState.UNKNOWN);
            }
        });
    }

    private void onUserRefreshed(SsUser refreshedUser) {
        initView(mViewModel.getAppControlStateForSid(refreshedUser));
    }

    private void initView(AppControlState state) {
        // Stops a late repository callback from touching views after onDestroyView.
        if (getView() == null) {
            return;
        }
        switch (state) {
            case FULL_CONTROL:
                screen.initHeadlineView(R.string.app_full_control_setup_landing_headline);
                screen.initBodyView(R.string.app_full_control_setup_landing_body);
                screen.initMainIcon(R.drawable.ic_app_with_phone);
                break;
            case LIMITED_CONTROL:
                screen.initHeadlineView(R.string.app_limited_control_setup_landing_headline);
                // The body is emptied first, then addLinkedText is given the body view, the
                // message and the "upgrade" label, with a click that starts the upgrade flow.
                screen.initBodyView("");
                UiUtils.addLinkedText(requireContext(), screen.getBodyView(), getString(R.string.app_limited_control_setup_landing_body),
                                getString(R.string.upgrade), view -> launchUpgradeFlow());
                screen.initMainIcon(R.drawable.ic_limited_app_with_phone);
                break;
            case UNKNOWN:
                FirebaseCrashlytics.getInstance().recordException(new Throwable("App Control Landing Fragment Unknown State"));
                Toast.makeText(requireContext(), R.string.generic_error_message, Toast.LENGTH_SHORT).show();
                // The return below skips the button setup and the reveal, so the progress bar
                // stays up while the dashboard opens.
                navigateToDashboard();
                return;
            // Any other state falls through to the shared button setup without setting a headline,
            // body or icon.
            default:
                break;
        }
        screen.initPrimaryActionButton(R.string.button_text_next);
        // The second listener is null, so only the primary Next button gets an action.
        screen.setActionButtonClickListeners(view -> navigateToWiFiConnectFragment(), null);

        progressBar.setVisibility(View.GONE);
        screen.setVisibility(View.VISIBLE);
    }

    private void navigateToWiFiConnectFragment() {
        navController.navigate(R.id.action_appControlSetupLandingFragment_to_appControlConnectToWifiFragment);
    }

    private void launchUpgradeFlow() {
        // The cast needs the host activity to be an SSSimpleBaseActivity; any other host throws
        // ClassCastException. The string passed in labels where the upgrade was started from.
        startActivity(WebUpgradeActivity.create((SSSimpleBaseActivity) requireActivity(), "App_Control_Setup"));
    }

    private void navigateToDashboard() {
        startActivity(DashboardActivity.createNew(requireContext()));
    }

    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    @Override
    protected boolean onBackPressClick() {
        // Back is consumed here too, so the user leaves through the close action instead.
        return true; //no back press, do nothing
    }
}
