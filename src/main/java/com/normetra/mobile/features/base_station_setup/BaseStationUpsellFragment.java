/*
 * Shows a page-template screen with a headline, a body and a base station illustration, plus one
 * centered link button that opens a store page in the browser. It sets no primary or secondary
 * action button and never calls navigateToNextFragment; the close action and back press handling
 * inherited from the base class stay available.
 */
package com.normetra.mobile.features.base_station_setup;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.databinding.FragmentPageTemplateLayoutBinding;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.ui_library.utils.ComponentUtility;
import com.normetra.mobile.utils.UrlUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.UiUtils;

public class BaseStationUpsellFragment extends BaseStationSetupBaseFragment {

    /**
     * Non-null only from onCreateView until onDestroyView clears it.
     */
    private FragmentPageTemplateLayoutBinding binding;

    public BaseStationUpsellFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPageTemplateLayoutBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }


    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        UiUtils.hideKeyboard(requireContext());
        initView();
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    /*
     * ====================================================================================================
     * View init
     * ===================================================================================================
     */

    private void initView() {
        // No label view is set here, unlike the connection success screen.
        initBody();
        initIcon();

        initShopButton();
    }

    private void initBody() {
        binding.pageTemplate.initHeadlineView(R.string.bs_upsell_headline);
        binding.pageTemplate.initBodyView(R.string.bs_upsell_body);
    }

    private void initIcon() {
        binding.pageTemplate.initMainIcon(R.drawable.il_base_station_ss3_full_white);
    }

    private void initShopButton() {
        // The button is built in code instead of through the template's action button slots, and
        // it joins the layout only through addViewToBottomSection below.
        MaterialButton materialButton = ComponentUtility.getNewMaterialButton(requireContext(), binding.pageTemplate.getBottomSection(), SsButtonStyle.LINK);

        // Wrap-content size and center gravity keep the link centered; these params assume a
        // LinearLayout parent.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;

        materialButton.setLayoutParams(layoutParams);
        materialButton.setGravity(Gravity.CENTER);
        materialButton.setText(R.string.get_a_base_station_underlined);
        materialButton.setIcon(UiUtils.getCompatVectorDrawable(requireContext(), R.drawable.ic_shopping_cart));
        materialButton.setOnClickListener((view) -> onGetABaseStationClicked());

        binding.pageTemplate.addViewToBottomSection(materialButton);
    }

    /*
     * ====================================================================================================
     * Core Button Press Intent
     * ===================================================================================================
     */

    private void onGetABaseStationClicked() {
        // This event carries no screen bundle, unlike the base class events that use
        // getAnalyticsBundle.
        Analytics.logEvent(AnalyticsEvent.BS_Setup_Shop_BS_Clicked);
        // The store address is tagged with the app_setup_system campaign before the browser opens
        // it.
        Utility.openUrlInBrowser(UrlUtils.getFormattedCampaignUrl("https://store.example/home-security-shop", "app_setup_system"), requireContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
