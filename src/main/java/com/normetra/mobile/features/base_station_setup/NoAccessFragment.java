/*
 * Shows the base station setup no-access page, with the selected serial number and a contact link
 * that calls onboarding support. The primary button logs the user out and then abandons setup. The
 * secondary button continues as a SECONDARY action, and back presses are intercepted.
 */
package com.normetra.mobile.features.base_station_setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.databinding.ManualNoAccessViewBinding;
import com.normetra.mobile.utils.HelpUtilKt;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.UiUtils;

import java.util.Objects;

public class NoAccessFragment extends BaseStationSetupBaseFragment {
    /**
     * Protected, so subclasses can reach the binding, for example from an override of
     * initSerialNumberHelperViews.
     */
    protected ManualNoAccessViewBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ManualNoAccessViewBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        UiUtils.hideKeyboard(requireContext());

        Analytics.logEvent(AnalyticsEvent.BS_Setup_No_Access_Viewed);

        initView();
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);

        closeAction.setVisible(true);
    }

    private void initView() {
        initBodyLink();
        initSerialNumberHelperViews();
        binding.pageTemplate.setActionButtonClickListeners(
                view -> Utility.logoutFuture(requireContext(), true).thenRun(this::abandonSetup),
                view -> navigateToNextFragment(ActionType.SECONDARY));
    }

    private void initBodyLink() {
        // requireNonNull throws at once if the template has no body view, rather than failing
        // later inside the link builder.
        TextView bodyView = Objects.requireNonNull(binding.pageTemplate.getBodyView());
        bodyView.setText(HelpUtilKt.buildContactTextLink(requireContext(), bodyView,
                R.string.no_access_bs_body,
                (View view) -> callCustomerSupport()));
    }

    protected void initSerialNumberHelperViews(){
        // Displays whatever serial the view model currently holds as selected.
        binding.serialValueView.setText(mBaseStationSetupViewModel.getSelectedSerial());
    }

    private void callCustomerSupport() {
        Analytics.logEvent(AnalyticsEvent.BS_Setup_Call_Us_Clicked, getAnalyticsBundle());
        Utility.callServiceNumber(requireActivity(), Utility.PhoneNumber.ONBOARDING_SUPPORT);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    protected boolean onBackPressClick() {
        return true;
    }
}
