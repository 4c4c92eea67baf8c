/*
 * Shown when the master PIN step reports the base station as not connected. It explains the
 * problem and offers a link that calls customer support. On each onStart it asks the shared view
 * model for a new Wi-Fi check and observes it; onStop removes the observer and stops the check. A
 * true result returns to the master PIN module. A false result shows a generic error and runs the
 * base class's back behaviour.
 */
package com.normetra.mobile.features.free_app_control_setup;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.databinding.FragmentPageTemplateLayoutBinding;
import com.normetra.mobile.ui_library.enums.SsTextStyle;
import com.normetra.mobile.ui_library.utils.ComponentUtility;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.SpannableStringBuilder;
import com.normetra.mobile.utils.ui.UiUtils;

import org.koin.android.compat.SharedViewModelCompat;

public class BaseStationNotConnectedFragment extends NavComponentBaseFragment {

    private FragmentPageTemplateLayoutBinding binding;
    /**
     * The LiveData of the latest check, kept so onStop removes the observer from the same instance
     * it was added to.
     */
    private LiveData<Boolean> checkLiveData;
    /**
     * A single observer instance, so removeObserver matches the one passed to observe.
     */
    private Observer<Boolean> checkWifiObserver = this::onWifiCheckCompleted;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPageTemplateLayoutBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiUtils.hideKeyboard(requireContext());
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view is gone, so the binding is dropped to avoid holding it.
        binding = null;
    }

    private void initView() {
        binding.pageTemplate.initHeadlineView(R.string.cant_connect_to_your_base_station);
        binding.pageTemplate.initBodyView(R.string.app_control_bs_not_connected_body);
        binding.pageTemplate.initMainIcon(R.drawable.ic_keypad_bs_not_connected);
        // Creates a TITLE_TWO text view sized for the template's bottom section. It is added to
        // that section below.
        TextView callCustomerSupportView = ComponentUtility.getNewTextView(requireContext(), binding.pageTemplate.getBottomSection(), SsTextStyle.TITLE_TWO);
        callCustomerSupportView.setGravity(Gravity.CENTER);
        // Keeps the existing start, top and end padding and sets only the bottom padding to
        // padding_20.
        callCustomerSupportView.setPadding(
                callCustomerSupportView.getPaddingStart(),
                callCustomerSupportView.getPaddingTop(),
                callCustomerSupportView.getPaddingEnd(),
                (int) getResources().getDimension(R.dimen.padding_20)
        );

        String wantToSpeakWithSomeone = getString(R.string.want_to_speak_with_someone);
        String callUs = getString(R.string.call_us);

        // The call-us text becomes a link inside the want-to-speak text, and tapping it dials
        // customer support.
        callCustomerSupportView.setText(new SpannableStringBuilder(requireContext(), wantToSpeakWithSomeone)
                .addLinkedText(callCustomerSupportView, callUs, v -> callCustomerSupport())
                .build());
        binding.pageTemplate.addViewToBottomSection(callCustomerSupportView);

    }

    private void callCustomerSupport() {
        Utility.callServiceNumber(requireActivity(), Utility.PhoneNumber.CUSTOMER_SUPPORT);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resolves the view model shared at activity scope, so this is the same instance the other
        // setup fragments use.
        AppControlSetupViewModel appControlSetupViewModel = SharedViewModelCompat.getSharedViewModel(this, AppControlSetupViewModel.class);

        // A new check on every start, so returning to this screen retries the connection check.
        checkLiveData  = appControlSetupViewModel.checkBaseStationConnectedToWifi();
        // Observed with the fragment itself as owner, and removed by hand in onStop.
        checkLiveData.observe(this, checkWifiObserver);
    }

    @Override
    public void onStop() {
        super.onStop();

        AppControlSetupViewModel appControlSetupViewModel = SharedViewModelCompat.getSharedViewModel(this, AppControlSetupViewModel.class);
        // Detaches first, so a result that comes in while stopped does not navigate, and then
        // stops the running check.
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
            // Calls the base class's back behaviour directly, because this class's own override
            // does nothing.
            super.onBackPressClick();
        }
    }

    private void navigateToMasterPinModule() {
        navController.navigate(R.id.action_appControlBaseStationNotConnectedFragment_to_masterPinModule);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // closeAction comes from the base class; it is shown on this screen.
        closeAction.setVisible(true);
    }

    /**
     * Returns true with no action, so back presses routed here do not leave the screen.
     */
    @Override
    protected boolean onBackPressClick() {
        return true;
    }
}
