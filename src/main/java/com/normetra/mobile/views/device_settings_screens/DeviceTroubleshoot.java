/*
 * Shows a troubleshooting panel for a device error or a low battery. The view starts hidden. show
 * fills the title and two descriptions for the chosen type, turns the support number inside the
 * second description into a link that calls customer support, and makes the panel visible. The
 * order-batteries button is shown only for low battery and opens the shop page for the user's base
 * station through a view intent.
 */
package com.normetra.mobile.views.device_settings_screens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normetra.mobile.R;
import com.normetra.mobile.utils.RegionUtility;
import com.normetra.mobile.utils.UrlUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.Vars;
import com.normetra.mobile.utils.UiUtils;
import com.normetra.mobile.features.settings.devices.DeviceSettingsBaseActivity;

import org.apache.commons.lang.WordUtils;

public class DeviceTroubleshoot extends ScrollView {

    @BindView(R.id.title_view) protected TextView title;
    @BindView(R.id.description_text1) protected TextView description1;
    @BindView(R.id.description_text2) protected TextView description2;
    @BindView(R.id.order_batteries_button) protected Button orderBatteries;

    /**
     * Set in init only for a DeviceSettingsBaseActivity host. show and the order-batteries click
     * read the user from it, so both need it set.
     */
    private DeviceSettingsBaseActivity parentActivity;

    public enum TroubleshootType {
        DEVICE_ERROR, LOW_BATTERY
    }

    /**
     * Builds the shop link from the base station version of the current sid and tags it with the
     * campaign value app_shop_sensors. It then hands the link to whatever activity can view the
     * URI.
     */
    @OnClick(R.id.order_batteries_button)
    protected void onClickOrderBatteries() {
        String urlString = UrlUtils.getFormattedCampaignUrl(RegionUtility.getShopSensorsUrl(
                parentActivity.getSsUser().getBaseStationVersion(parentActivity.getCurrentSid())), "app_shop_sensors");
        Intent viewIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(urlString));
        getContext().startActivity(viewIntent);
    }

    public DeviceTroubleshoot(Context context) {
        super(context);
        init();
    }

    public DeviceTroubleshoot(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DeviceTroubleshoot(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    // Initiate customView components
    private void init() {
        inflate(getContext(), R.layout.device_settings_troubleshoot_view, this);

        // Outside the layout editor, the panel binds its views, finds its host and hides itself
        // until show is called.
        if (!this.isInEditMode()) {
            ButterKnife.bind(this);

            Activity context = (Activity) getContext();
            if (context instanceof DeviceSettingsBaseActivity) {
                this.parentActivity = (DeviceSettingsBaseActivity) getContext();
            }

            setVisibility(View.GONE);
        }
    }

    /**
     * Support hours and days come from region-specific string resources chosen by the user's
     * country. For both types they fill the second description together with the phone number.
     */
    public void show(TroubleshootType type) {
        Resources res = getResources();

        String phoneNumber = Vars.CUSTOMER_SUPPORT_PHONE_NUMBER;
        String supportHours = res.getString(RegionUtility.getRegionSpecificSupportHours(parentActivity.getSsUser().getCountry()));
        String supportDays = res.getString(RegionUtility.getRegionSpecificSupportDays(parentActivity.getSsUser().getCountry()));

        switch (type) {
            case DEVICE_ERROR:
                title.setText(R.string.device_error_text);
                description1.setText(R.string.device_error_description1);

                String phoneNumberReplacedDescription = res.getString(R.string.device_error_description2, phoneNumber, supportHours, supportDays);
                View.OnClickListener deviceErrorLinkListener = v -> Utility.callServiceNumber(parentActivity, Utility.PhoneNumber.CUSTOMER_SUPPORT);
                UiUtils.addLinkedText(getContext(), description2, phoneNumberReplacedDescription, phoneNumber, deviceErrorLinkListener);
                orderBatteries.setVisibility(View.GONE);
                break;
            case LOW_BATTERY:
                // capitalizeFully upper-cases the first letter of each word and lowers the rest,
                // so "low battery" becomes "Low Battery".
                title.setText(WordUtils.capitalizeFully(res.getString(R.string.low_battery_text)));
                description1.setText(R.string.low_battery_description1);

                String phoneNumberReplacedDescription2 = res.getString(R.string.low_battery_description2, Vars.CUSTOMER_SUPPORT_PHONE_NUMBER, supportHours, supportDays);
                View.OnClickListener lowBatteryLinkListener = v -> Utility.callServiceNumber(parentActivity, Utility.PhoneNumber.CUSTOMER_SUPPORT);
                UiUtils.addLinkedText(getContext(), description2, phoneNumberReplacedDescription2, phoneNumber, lowBatteryLinkListener);
                // Only the low-battery case shows the button. The device-error case hides it
                // again, so a panel reused for either type shows the right state.
                orderBatteries.setVisibility(View.VISIBLE);
                break;
        }

        setVisibility(View.VISIBLE);
    }
}
