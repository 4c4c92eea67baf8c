/*
 * Screen shown when the base station cannot be reached. It explains the problem, offers a link to
 * call customer support, and runs the shared Wi-Fi check while it is visible. A successful check
 * moves on to the master PIN module. A failed one shows an error toast and goes back. The check
 * starts in onStart and is stopped in onStop, after its observer is removed, so it runs only while
 * the fragment is started.
 */
package com.normetra.mobile.views.app_control_setup;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.enums.SsTextStyle;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.ComponentUtility;
import com.normetra.mobile.utils.ui.UiUtils;

public class BaseStationNotConnectedFragment extends NavComponentBaseFragment {

    @BindView(R.id.settings_info_page)
    protected PageTemplateLayout screen;

    /**
     * Kept so onStop can detach the observer from the same LiveData that onStart attached it to.
     */
    private LiveData<Boolean> checkLiveData;
    /**
     * A single observer instance is kept so removeObserver can match the one that was added.
     */
    private Observer<Boolean> checkWifiObserver = connected -> BaseStationNotConnectedFragment.this.onWifiCheckCompleted(connected);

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
        UiUtils.hideKeyboard(requireContext());
        initView();
    }

    private void initView() {
        screen.initHeadlineView(R.string.cant_connect_to_your_base_station);
        screen.initBodyView(R.string.app_control_bs_not_connected_body);
        screen.initMainIcon(R.drawable.ic_keypad_bs_not_connected);

        // The bottom text is built in code, centered, with only its bottom padding replaced by the
        // padding_20 dimension.
        TextView bottomTextView = ComponentUtility.getNewTextView(requireContext(), screen.getBottomSection(), SsTextStyle.TITLE_TWO);
        bottomTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        bottomTextView.setPadding(
                bottomTextView.getPaddingStart(),
                bottomTextView.getPaddingTop(),
                bottomTextView.getPaddingEnd(),
                (int) getResources().getDimension(R.dimen.padding_20)
        );

        String prompt = getString(R.string.want_to_speak_with_someone);
        String linkText = getString(R.string.call_us);
        UiUtils.addLinkedText(
                requireContext(),
                bottomTextView,
                prompt,
                linkText,
                v -> callCustomerSupport()
        );
        screen.addViewToBottomSection(bottomTextView);
    }

    private void callCustomerSupport() {
        Utility.callServiceNumber(requireActivity(), Utility.PhoneNumber.CUSTOMER_SUPPORT);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Taken from the activity scope, so it already holds the sid and manager that
        // AppControlSetupActivity set.
        AppControlSetupViewModel viewModel = new ViewModelProvider(requireActivity()).get(AppControlSetupViewModel.class);
        // Each onStart begins a new check with a new LiveData, so returning to this screen checks
        // again instead of reusing an old result.
        checkLiveData = viewModel.checkBaseStationConnectedToWifi();
        checkLiveData.observe(this, checkWifiObserver);
    }

    @Override
    public void onStop() {
        super.onStop();
        AppControlSetupViewModel viewModel = new ViewModelProvider(requireActivity()).get(AppControlSetupViewModel.class);
        // The observer is removed before the check is stopped, so any value posted afterwards is
        // not delivered to this fragment.
        checkLiveData.removeObserver(checkWifiObserver);
        viewModel.stopBaseStationConnectedToWifiCheck();
    }

    private void onWifiCheckCompleted(boolean connected) {
        if (connected) {
            navigateToMasterPinModule();
        } else {
            Toast.makeText(requireContext(), R.string.generic_error_message, Toast.LENGTH_SHORT).show();
            // Calls the base class's back handling directly, because this class's own override
            // only consumes the press.
            super.onBackPressClick();
        }
    }

    private void navigateToMasterPinModule() {
        navController.navigate(R.id.action_appControlBaseStationNotConnectedFragment_to_masterPinModule);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // closeAction comes from the base fragment and is shown here so the user can leave the
        // flow.
        closeAction.setVisible(true);
    }

    @Override
    protected boolean onBackPressClick() {
        // Returning true consumes the back press without navigating.
        return true;
    }
}
