/*
 * Shows a page saying an internet connection is required, with an Activate button that starts an
 * activation request through the shared view model. A blocking please-wait dialog stays up while
 * the request runs. On success the result goes to navigate, and on failure an error toast is
 * shown. onActivityResult handles a separate result: it either moves on to the keypad finish step
 * or closes the activity. The viewed and clicked analytics events carry a flag saying whether a
 * preactivation is pending.
 */
package com.normetra.mobile.features.base_station_setup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.databinding.FragmentPageTemplateLayoutBinding;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.utils.ui.DialogUtils;
import com.normetra.mobile.utils.ui.UiUtils;

public class InternetRequiredFragment extends BaseStationSetupBaseFragment {
    private FragmentPageTemplateLayoutBinding binding;
    /**
     * Kept so that onDestroyView can dismiss the dialog if it is still showing when the view goes
     * away.
     */
    private Dialog mProgressDialog;

    private static final String HAS_PREACTIVATION_KEY = "hasPreactivation";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPageTemplateLayoutBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        UiUtils.hideKeyboard(requireContext());

        logInternetRequiredAnalytics(AnalyticsEvent.BS_Setup_Connection_Req_Viewed);

        initView();
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);

        closeAction.setVisible(true);
    }

    private void initView() {
        binding.pageTemplate.initLabelView(R.string.base_station_setup);
        binding.pageTemplate.initHeadlineView(R.string.internet_required_headline);
        binding.pageTemplate.initBodyView(R.string.internet_required_body);
        binding.pageTemplate.initMainIcon(R.drawable.ic_cell_tower);
        binding.pageTemplate.initPrimaryActionButton(R.string.activate, SsButtonStyle.PRIMARY);

        // Only a primary listener is set; the secondary slot gets null because this page has no
        // secondary button.
        binding.pageTemplate.setActionButtonClickListeners(view -> {
            launchActivationFlow();
        }, null);
    }

    private void launchActivationFlow() {
        // The dialog is built with a null title and the please-wait message, and it is shown
        // before the request is made.
        Dialog progressDialog = DialogUtils.createBlockerDialog(requireContext(), null,
                getString(R.string.please_wait));

        logInternetRequiredAnalytics(AnalyticsEvent.BS_Setup_Connection_Req_Activate_Clicked);
        Analytics.logEvent(AnalyticsEvent.BS_Setup_Primary_Action, getAnalyticsBundle());

        progressDialog.show();
        mProgressDialog = progressDialog;
        mBaseStationSetupViewModel.internetRequiredActivationClicked().whenComplete((res, error) -> {
            // The callback can arrive after the fragment is detached, and requireContext throws
            // once detached. The isAdded check therefore skips dismissing, navigating and the
            // toast in that case.
            if (isAdded()) {
                progressDialog.dismiss();
                if (error == null) {
                    //Activation request complete
                    navigate(res);
                } else {
                    //Activation request failed
                    UiUtils.showErrorToasts(requireContext());
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1023 is handled; any other code gets nothing beyond the superclass
        // call above.
        if (requestCode == 1023) {
            if (resultCode == Activity.RESULT_OK) {
                //Activation successful. Continue with the keypad.
                navController.navigate(R.id.action_internetRequiredFragment_to_finishWithKeypadFragment);
            } else {
                //Activation failed or was cancelled. Blocker.
                requireActivity().finish();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing here stops a dialog that is still showing from outliving the view it was
        // created for.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        binding = null;
    }

    /**
     * Builds a fresh Bundle on each call and reads the pending-preactivation flag at that moment.
     * So the viewed and clicked events can report different values if the flag changes in between.
     */
    private void logInternetRequiredAnalytics(AnalyticsEvent internetRequiredAnalytics) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(HAS_PREACTIVATION_KEY, mBaseStationSetupViewModel.hasPendingPreactivation());
        Analytics.logEvent(internetRequiredAnalytics, bundle);
    }
}
