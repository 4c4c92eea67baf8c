/*
 * Onboarding card that asks the user to connect the system to Wi-Fi. Its button opens a dialog and
 * logs a click. From the dialog the user can start the Wi-Fi setup screen, record that the prompt
 * was acknowledged, or just close it. Each analytics event carries the "connect_to_wifi"
 * onboarding name and the "card" view label.
 */
package com.normetra.mobile.views.dashboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;

import androidx.appcompat.app.AlertDialog;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.ui_library.custom.card_views.OnboardingReminderCardView;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.features.dashboard.onboarding.connect_wifi.ConnectWifiDialog;
import com.normetra.mobile.features.wifi_networks_setup.WifiNetworksSetupActivity;

public class ConnectWifiOnboardingCardView extends OnboardingReminderCardView
        implements OnboardingPromptView.OnboardingPrompt {

    public ConnectWifiOnboardingCardView(Context context) {
        super(context);
        init();
    }

    public ConnectWifiOnboardingCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setTitle(R.string.connect_wifi_onboarding_body);
        setPrimaryButtonText(R.string.connect_wifi_onboarding_action);
        setPrimaryButtonClickListener(view -> {
            showDialogMessage();
            logAnalytics(AnalyticsEvent.Onboarding_Clicked);
        });
    }

    @Override
    public void displayOnboardingPrompt() {
        logAnalytics(AnalyticsEvent.Onboarding_Viewed);
        displayMainCard();
    }

    private void showDialogMessage() {
        ConnectWifiDialog connectWifiDialog = new ConnectWifiDialog(getContext());
        AlertDialog.Builder adb = UiUtils.getDialogBuilder(getContext());
        // Cancelling with back or an outside tap is passed to the dialog view's onCancel. The
        // listener below is attached after create, and each of its actions dismisses the dialog
        // itself.
        AlertDialog dialog = adb.setView(connectWifiDialog)
                .setCancelable(true)
                .setOnCancelListener(dialog1 -> connectWifiDialog.onCancel()).create();

        connectWifiDialog.setConnectWifiDialogListener(new ConnectWifiDialog.ConnectWifiDialogListener() {
            @Override
            public void onConnectWifiButtonClicked() {
                launchConnectWifiFlow();
                dialog.dismiss();
            }

            @Override
            public void onDismissOptionClicked() {
                // Only this option stores the acknowledgement under "connect_to_wifi" and logs
                // Onboarding_Dismissed; the X button below just hides this card.
                SharedPrefUtils.storeUserAcknowledgedOnboardingPrompt(getContext(), "connect_to_wifi", true);

                setVisibility(GONE);

                logAnalytics(AnalyticsEvent.Onboarding_Dismissed);

                dialog.dismiss();
            }

            @Override
            public void onXButtonClicked() {
                setVisibility(GONE);
                dialog.dismiss();
            }
        });

        UiUtils.showPaddedDialog(dialog);
    }

    private void launchConnectWifiFlow() {
        // The context must be an SSSimpleBaseActivity; any other host makes this cast throw
        // ClassCastException.
        SSSimpleBaseActivity baseActivity = (SSSimpleBaseActivity) getContext();
        Intent wifiNetworksSetupIntent = WifiNetworksSetupActivity.create(baseActivity);
        baseActivity.startActivity(wifiNetworksSetupIntent);
    }

    @Override
    public boolean hideOnboardingPrompt() {
        dismissCard();
        return true;
    }

    @Override
    public void logAnalytics(AnalyticsEvent analyticsEvent) {
        // A new bundle is built for each event, so the onboarding name and view label go with
        // every logged event.
        Bundle bundle = new Bundle();
        bundle.putString("Onboarding_Name", "connect_to_wifi");
        bundle.putString("Onboarding_View", "card");
        Analytics.logEvent(analyticsEvent, bundle);
    }
}
