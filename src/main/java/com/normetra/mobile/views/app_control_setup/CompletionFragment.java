/*
 * Final setup screen. It reads the current user and asks the shared view model for the app-control
 * level for the flow's sid. It then shows the matching completion message and a button that opens
 * the dashboard. An UNKNOWN level is recorded to Crashlytics, shown as a generic error toast, and
 * sends the user straight to the dashboard without building the rest of the page. Back presses are
 * consumed and the close action is shown.
 */
package com.normetra.mobile.views.app_control_setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.network.yodaservice.common.SsUser;
import com.normetra.mobile.models.repositories.SsUserRepository;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.features.dashboard.DashboardActivity;

public class CompletionFragment extends NavComponentBaseFragment {

    @BindView(R.id.settings_info_page)
    protected PageTemplateLayout screen;
    /**
     * Activity-scoped, so it carries the sid set by AppControlSetupActivity.
     */
    private AppControlSetupViewModel mViewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_info_page, container, false);
        ButterKnife.bind(this, view);
        // Assigned in onCreateView so it is ready before onViewCreated uses it.
        mViewModel = new ViewModelProvider(requireActivity()).get(AppControlSetupViewModel.class);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiUtils.hideKeyboard(requireContext());
        // getAppControlStateForSid calls a method on this user, so the repository must return a
        // non-null user here.
        SsUser user = SsUserRepository.getInstance().getUser();
        initView(mViewModel.getAppControlStateForSid(user));
    }

    private void initView(AppControlState appControlState) {
        screen.initHeadlineView(R.string.youre_all_set);
        switch (appControlState) {
            case FULL_CONTROL: {
                screen.initBodyView(R.string.app_full_control_completion_body);
                break;
            }
            case LIMITED_CONTROL: {
                screen.initBodyView(R.string.app_limited_control_completion_body);
                break;
            }
            case UNKNOWN: {
                FirebaseCrashlytics.getInstance().recordException(new Throwable("App Control Completion Fragment Unknown State"));
                Toast.makeText(requireContext(), R.string.generic_error_message, Toast.LENGTH_SHORT).show();
                navigateToDashboard();
                // Returning skips the icon and button setup. The dashboard is started, but this
                // fragment is not finished here.
                return;
            }
        }
        screen.initMainIcon(R.drawable.ic_app_control_setup_complete);
        screen.initPrimaryActionButton(R.string.button_text_next);
        // Only the primary button gets a listener; null is passed for the second.
        screen.setActionButtonClickListeners(v -> navigateToDashboard(), null);
    }

    private void navigateToDashboard() {
        startActivity(DashboardActivity.createNew(requireContext()));
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    @Override
    protected boolean onBackPressClick() {
        // Consumes back presses, so the user cannot step back into the flow from this screen.
        return true;
    }
}
