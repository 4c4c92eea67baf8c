/*
 * Shows a page inviting the user to get a base station, with a headline, body, icon and a
 * link-styled shop button in the bottom section. Tapping the button logs an analytics event and
 * opens a store page, tagged with a campaign, in the browser. Unlike the other setup pages here,
 * it sets no label and no action buttons, and it does not override onBackPressClick, so the base
 * class handles back.
 */
package com.normetra.mobile.views.base_station_setup.manual;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.utils.UrlUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.ComponentUtility;
import com.normetra.mobile.utils.ui.UiUtils;

public class BaseStationUpsellFragment extends ManualBSSetupBaseFragment {

    @BindView(R.id.settings_info_page)
    protected PageTemplateLayout screen;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching, because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_settings_info_page, container, false);
        // Fills screen by id before onViewCreated calls initView, which depends on it.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiUtils.hideKeyboard(requireContext());
        initView();
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    private void initView() {
        screen.initHeadlineView(R.string.bs_upsell_headline);
        screen.initBodyView(R.string.bs_upsell_body);
        screen.initMainIcon(R.drawable.ic_basestation_full_white);
        // Runs after the icon is set, so the shop button is added once the page content is in
        // place.
        initShopButton();
    }

    private void initShopButton() {
        // Link-styled button for the bottom section, sized to its content and carrying a shopping
        // cart icon.
        MaterialButton shopButton = ComponentUtility.getNewMaterialButton(requireContext(), screen.getBottomSection(), SsButtonStyle.LINK);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        shopButton.setLayoutParams(layoutParams);
        // Centers the icon and label inside the button, while the layout gravity above centers the
        // button in its parent.
        shopButton.setGravity(Gravity.CENTER);
        shopButton.setText(R.string.get_a_base_station_underlined);
        shopButton.setIcon(UiUtils.getCompatVectorDrawable(requireContext(), R.drawable.ic_shopping_cart));
        shopButton.setOnClickListener(view -> onGetABaseStationClicked());
        screen.addViewToBottomSection(shopButton);
    }

    private void onGetABaseStationClicked() {
        Analytics.logEvent(AnalyticsEvent.BS_Setup_Shop_BS_Clicked);
        // The store address goes through UrlUtils.getFormattedCampaignUrl with the
        // app_setup_system campaign name, and the result opens in the browser using this
        // fragment's context.
        Utility.openUrlInBrowser(UrlUtils.getFormattedCampaignUrl("https://store.example/home-security-shop", "app_setup_system"), requireContext());
    }
}
