/*
 * Shows the opening page of base station setup, which asks whether the user already has a base
 * station. onCreateView inflates the shared page template and logs the get-started event, and
 * onViewCreated hides the keyboard and fills the template. Each of the two buttons passes the
 * choice to the base class's navigateToNextFragment, as PRIMARY or SECONDARY.
 */
package com.normetra.mobile.features.base_station_setup;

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
import com.normetra.mobile.utils.ui.UiUtils;

public class HasBaseStationFragment extends BaseStationSetupBaseFragment {
    private FragmentPageTemplateLayoutBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPageTemplateLayoutBinding.inflate(inflater, container, false);

        // The event is logged each time the view is created, not once per fragment instance.
        Analytics.logEvent(AnalyticsEvent.BS_Setup_Get_Started);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        UiUtils.hideKeyboard(requireContext());

        updateView();
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);

        closeAction.setVisible(true);
    }

    private void updateView() {
        binding.pageTemplate.initHeadlineView(R.string.has_base_station_headline);
        binding.pageTemplate.initMainIcon(R.drawable.il_base_station_ss3_full_white);
        binding.pageTemplate.initPrimaryActionButton(R.string.button_text_next);
        // The secondary button uses the tertiary style, and navigateToNextFragment decides where
        // each action type leads.
        binding.pageTemplate.initSecondaryActionButton(R.string.i_dont_have_a_base_station, SsButtonStyle.TERTIARY);
        binding.pageTemplate.setActionButtonClickListeners(
                view -> navigateToNextFragment(ActionType.PRIMARY),
                view -> navigateToNextFragment(ActionType.SECONDARY)
        );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the binding here keeps the fragment from holding the old view hierarchy after
        // its view is destroyed.
        binding = null;
    }
}
